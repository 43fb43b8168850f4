/*
 * Handles a push saying that the sender accepted this user's friend request. It marks the sender
 * as FRIENDSHIP in the friend store, in the stored relationship and in the cache, and only then
 * posts the RxBus event, so listeners reload data that is already updated.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * The user this one asked (from) accepted: they become friends, and an open contact page reloads
 * on RxBus "acceptfriend".
 */
public class AcceptFriendMessageProcessor extends BaseMessageProcessor {

    IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    @Override
    public void process(MessageProtos.Message message) {
        // The ack goes out first, so it is sent even if a later step throws.
        sendAckMsg(String.valueOf(message.getMsgId()));
        String uid = message.getFrom();
        FriendEntity friend = mContactLogic.syncGetFriendFromLocal(uid);
        if (friend == null) {
            // The network is asked only when no local record exists.
            friend = mContactLogic.syncGetFriendFromNet(uid);
        }
        friend.setFriendShip(FriendShip.FRIENDSHIP);
        mContactLogic.syncSaveFriend(friend);
        mContactLogic.syncUpdateFriendShip(uid, FriendShip.FRIENDSHIP);
        mContactLogic.addFriendCache(friend);
        RxBus.post(new BusData("acceptfriend", uid));
    }
}
