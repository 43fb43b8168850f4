/*
 * Ties a VoteEntity to a photo's pid, which cannot change after construction.
 */
package com.dallenor.core.entity;

public class PhotoVoteEntity extends VoteEntity {

    private String pid;

    public PhotoVoteEntity(String voteId, String pid) {
        super(voteId);
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }
}
