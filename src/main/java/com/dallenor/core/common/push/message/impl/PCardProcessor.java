/*
 * Updates the discussion sync id, acks the push, stores it in its conversation through
 * addMessage2Conversation, and raises a notification for the stored message.
 */
package com.dallenor.core.common.push.message.impl;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.proto.MessageProtos;

public class PCardProcessor extends BaseMessageProcessor {
    @Override
    public void process(MessageProtos.Message message) {
        updateDiscussGroupSyncId(message);
        // 发送ack包
        sendAckMsg(String.valueOf(message.getMsgId()));
        ITMessage itMessage = addMessage2Conversation(message);
        ITNotifier.instance().notifyMsg(itMessage);

    }
}
