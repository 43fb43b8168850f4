package com.dallenor.core.entity.login;

/**
 * Type 1: signs in again with the uid and token saved at the last sign-in.
 */
public class CacheLoginEntity extends BaseLoginEntity {

    private String uid;

    private String token;

    public CacheLoginEntity(String uid, String token) {
        type = LOGIN_TYPE_CACHE;
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
