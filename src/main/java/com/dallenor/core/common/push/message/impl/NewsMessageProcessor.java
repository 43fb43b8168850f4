package com.dallenor.core.common.push.message.impl;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * 新闻消息处理器: filed under the news conversation when the sender is empty.
 */
public class NewsMessageProcessor extends BaseMessageProcessor {
    @Override
    public void process(MessageProtos.Message message) {
        // Same order as the other content processors: sync id, ack, then store, announce, notify.
        updateDiscussGroupSyncId(message);
        sendAckMsg(String.valueOf(message.getMsgId()));
        ITMessage itMessage = addMessage2Conversation(message);
        ITNotifier.instance().notifyMsg(itMessage);
    }
}
