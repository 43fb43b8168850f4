/*
 * Callbacks for push connection state changes, each received message, and connection errors.
 */
package com.dallenor.core.common.push.callback;

/**
 * 推送连接事件监听
 */
public interface PushListener {

    void onConnecting();

    void onDisconnecting();

    void onClosing();

    void onConnected();

    void onClosed();

    void onReceive(Object message);

    void onException(Throwable throwable);
}
