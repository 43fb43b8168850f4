/*
 * Holds the push login Status, drives login and logout, and keeps the AuthListener registrations
 * that callers add and remove.
 */
package com.dallenor.core.common.push.manager;

import com.dallenor.core.common.push.callback.AuthListener;

/**
 * 推送登录管理
 */
public interface IAuthManager {

    enum Status {
        UnAuth,
        AuthSuccess,
        AuthError,
        KickOut
    }

    Status getStatus();

    void setStatus(Status status);

    void init();

    void login();

    void logout();

    void addAuthListener(AuthListener listener);

    void removeAuthListener(AuthListener listener);

    void clear();
}
