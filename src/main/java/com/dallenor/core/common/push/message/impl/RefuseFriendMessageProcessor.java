/*
 * Acknowledges a refusal push and sets the friendship with the sender back to IDLE through the
 * contact logic.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.logic.IContactLogic;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * The user this one asked (from) refused: the pending request is dropped.
 */
public class RefuseFriendMessageProcessor extends BaseMessageProcessor {

    /**
     * This is read from the app graph when the processor is built, so the graph must already exist
     * by then.
     */
    IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    @Override
    public void process(MessageProtos.Message message) {
        sendAckMsg(String.valueOf(message.getMsgId()));
        mContactLogic.syncUpdateFriendShip(message.getFrom(), FriendShip.IDLE);
    }
}
