package com.dallenor.core.common.push.manager;

import com.dallenor.core.common.push.message.IMessageProcessor;

import java.util.Map;

/**
 * 消息分发管理
 */
public interface IMessageManager {

    void init(MessageProcessorRegistry registry);

    void process(Object message);

    /**
     * Fills the table of processors, keyed by message type value.
     */
    interface MessageProcessorRegistry {
        void register(Map<Integer, IMessageProcessor> messageProcessors);
    }
}
