/*
 * Handles a push saying the server made the sender a friend. It acks the message, then records
 * FRIENDSHIP in the friend store, in the relationship table and in the cache.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * The server made this user and from friends without a request (e.g. matched contacts).
 */
public class AutoFriendMessageProcessor extends BaseMessageProcessor {

    IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    @Override
    public void process(MessageProtos.Message message) {
        sendAckMsg(String.valueOf(message.getMsgId()));
        // Unlike accepting a request, this always fetches the sender from the network and never
        // looks for a local record first.
        FriendEntity friend = mContactLogic.syncGetFriendFromNet(message.getFrom());
        friend.setFriendShip(FriendShip.FRIENDSHIP);
        mContactLogic.syncSaveFriend(friend);
        // The relationship is updated separately from saving the friend entity, as when a request
        // is accepted.
        mContactLogic.syncUpdateFriendShip(message.getFrom(), FriendShip.FRIENDSHIP);
        mContactLogic.addFriendCache(friend);
    }
}
