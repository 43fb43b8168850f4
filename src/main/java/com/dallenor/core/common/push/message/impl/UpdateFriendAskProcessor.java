/*
 * Acknowledges a profile-change push, fetches the sender's contact record from the network and
 * saves it. The record goes into the friend cache only when the relationship is FRIENDSHIP.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * A contact (from) changed their profile: it is fetched again and stored.
 */
public class UpdateFriendAskProcessor extends BaseMessageProcessor {

    IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    @Override
    public void process(MessageProtos.Message message) {
        sendAckMsg(String.valueOf(message.getMsgId()));
        FriendEntity friend = mContactLogic.syncGetFriendFromNet(message.getFrom());
        mContactLogic.syncSaveFriend(friend);
        // Contacts in any other state are saved but not cached.
        if (friend.getFriendShip() == FriendShip.FRIENDSHIP) {
            mContactLogic.addFriendCache(friend);
        }
    }
}
