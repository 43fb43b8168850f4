/*
 * Handles one decoded push message of the type it is registered for.
 */
package com.dallenor.core.common.push.message;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * 消息处理器
 */
public interface IMessageProcessor {

    void process(MessageProtos.Message message);
}
