package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * The server's answer to a friend request (code 200 sent, 400 refused), handed to the contact
 * screen waiting for it on RxBus "ASK".
 */
public class AddFriendAskProcessor extends BaseMessageProcessor {
    @Override
    public void process(MessageProtos.Message message) {
        RxBus.post(new BusData("ASK", message));
    }
}
