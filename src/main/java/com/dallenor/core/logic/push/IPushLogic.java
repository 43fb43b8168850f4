/*
 * Declares the chat push connection: starting and stopping it, reporting its three-state status to
 * listeners, sending chat messages with a result callback, and reading and resetting
 * photo-notification counts and unread photo messages.
 */
package com.dallenor.core.logic.push;

import com.dallenor.core.entity.UnreadPhotoMsgEntity;

import java.util.List;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.callBack.ITCallBack;

public interface IPushLogic {
    /**
     * Starts as Disconnect; the implementation moves it through Connecting to Connected.
     */
    enum Status {
        Disconnect,
        Connecting,
        Connected
    }

    void connectChatServer();

    void disConnectChatServer();

    void addListener(PushLogicListener listener);

    void removeListener(PushLogicListener listener);

    void sendMessage(final ITMessage message, final ITCallBack callBack);

    Status getStatus();

    boolean isConnected();

    //start photo notification

    int getPhotoNotifyCount();

    void resetPhotoNotifyCount();

    List<UnreadPhotoMsgEntity> getPhotoUnread();

    //end photo notification
}
