package com.dallenor.core.common.push.message.impl;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * 命令消息处理器 (news, personal card and game shares).
 */
public class CommandMessageProcessor extends BaseMessageProcessor {
    @Override
    public void process(MessageProtos.Message message) {
        // Same order as the other content processors: sync id, ack, then store, announce, notify.
        updateDiscussGroupSyncId(message);
        sendAckMsg(String.valueOf(message.getMsgId()));
        ITMessage itMessage = addMessage2Conversation(message);
        ITNotifier.instance().notifyMsg(itMessage);
    }
}
