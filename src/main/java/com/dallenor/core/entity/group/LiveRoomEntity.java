package com.dallenor.core.entity.group;

/**
 * A live room, one row of the groups table. status 1 means the signed-in user follows the room,
 * 0 that he does not.
 */
public class LiveRoomEntity {

    public static final int STATUS_UNFOLLOWED = 0;
    public static final int STATUS_FOLLOWED = 1;

    public String gid;
    public String name;
    public String icon;
    public String tag;
    public String description;
    public String area;
    public int online;
    public int total;
    public int status;
}
