package com.dallenor.core.common.push.message.impl;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * 图片消息处理器: the file is fetched later by ChatFileManager when the row is shown.
 */
public class ImageMessageProcessor extends BaseMessageProcessor {
    @Override
    public void process(MessageProtos.Message message) {
        // Same order as the other content processors: sync id, ack, then store, announce, notify.
        updateDiscussGroupSyncId(message);
        sendAckMsg(String.valueOf(message.getMsgId()));
        ITMessage itMessage = addMessage2Conversation(message);
        ITNotifier.instance().notifyMsg(itMessage);
    }
}
