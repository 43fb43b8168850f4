/*
 * Lists the relationship states between two users and converts stored integer codes into them.
 */
package com.dallenor.core.entity.type;

public enum  FriendShip {
    IDLE, WAIT, ACCEPT, FRIENDSHIP, SELF, BLACK,BLACK_FRIEND;

    public static FriendShip valueOf(int friendship) {
        switch (friendship) {
            case 0:
                return IDLE;
            case 1:
                return WAIT;
            case 2:
                return ACCEPT;
            case 3:
                return FRIENDSHIP;
            case 4:
                return SELF;
            case 5:
                return BLACK;
            case 6:
            	return BLACK_FRIEND;
            // Codes 0 to 6 follow declaration order, so 3 gives FRIENDSHIP; any other code, such
            // as -1 or 7, falls back to IDLE instead of throwing.
            default:
                return FriendShip.IDLE;
        }
    }
}
