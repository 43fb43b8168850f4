package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * Another user (from) asks to be friends: they are stored as a new friend waiting for this user
 * to accept (ACCEPT), unless they already are a friend or blocked.
 */
public class AddFriendMessageProcessor extends BaseMessageProcessor {

    IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    @Override
    public void process(MessageProtos.Message message) {
        sendAckMsg(String.valueOf(message.getMsgId()));
        String uid = message.getFrom();
        FriendEntity friend = mContactLogic.syncGetFriendFromNet(uid);
        FriendShip current = friend.getFriendShip();
        if (current == FriendShip.FRIENDSHIP || current == FriendShip.BLACK || current == FriendShip.BLACK_FRIEND) {
            return;
        }
        friend.setFriendShip(FriendShip.ACCEPT);
        mContactLogic.syncSaveNewFriend(friend);
    }
}
