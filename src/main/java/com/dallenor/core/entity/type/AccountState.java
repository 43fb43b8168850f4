package com.dallenor.core.entity.type;

/**
 * Stored and sent as the ordinal (UserInfo.stat): 0 not set, 1 a normal account, 2 a cancelled
 * account (the splash screen wipes the saved account when it reads 2).
 */
public enum AccountState {
    EMPTY, OFFICIAL, CANCELLED;

    /**
     * Unknown codes fall back to EMPTY instead of throwing.
     */
    public static AccountState valueOf(int state) {
        switch (state) {
            case 1:
                return OFFICIAL;
            case 2:
                return CANCELLED;
            default:
                return EMPTY;
        }
    }
}
