/*
 * Callbacks for the push login outcome: success, failure, kick-out.
 */
package com.dallenor.core.common.push.callback;

/**
 * 推送登录状态监听
 */
public interface AuthListener {

    void onAuthSuccess();

    void onAuthError();

    void onKickOut();
}
