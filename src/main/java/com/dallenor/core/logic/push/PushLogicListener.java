/*
 * Callbacks fired on each change of the chat connection state.
 */
package com.dallenor.core.logic.push;

public interface PushLogicListener {
    void onConnected();

    void onConnecting();

    void onDisconnect();
}
