/*
 * Routes incoming push messages to processors keyed by message type. init creates a concurrent
 * map, lets the supplied registry fill it, and adds an inner listener whose onReceive calls
 * process. process casts the received object to a MessageResponse, reads the inner message's type
 * and hands that message to the matching processor.
 */
package com.dallenor.core.common.push.manager.impl;

import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.callback.PushListener;
import com.dallenor.core.common.push.manager.IMessageManager;
import com.dallenor.core.common.push.message.IMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.exception.InterfaceNotRegisterException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.MessageResponseProtos;

public class MessageManager implements IMessageManager {

    private AbstractPushClient mPushClient;

    /**
     * Created only in init, so process must not run before init. Being a ConcurrentHashMap, it
     * rejects null keys or processors the registry tries to add.
     */
    private Map<Integer, IMessageProcessor> mMap;

    public MessageManager() {
        mPushClient = DaggerApplication.getPushComponent().getPushClient();
    }

    @Override
    public void init(MessageProcessorRegistry registry) {
        mMap = new ConcurrentHashMap<>();
        registry.register(mMap);

        mPushClient.addPushListener(new MessageManagerListener());
    }

    @Override
    public void process(Object message) {
        // Anything other than a MessageResponse fails this cast with ClassCastException.
        MessageResponseProtos.MessageResponse mp = (MessageResponseProtos.MessageResponse)
                message;
        MessageProtos.Message msg = mp.getMsg();

        int msgType = msg.getMsgType();

        IMessageProcessor processor = mMap.get(msgType);

        if (null != processor) {
            processor.process(msg);
        } else {
            // A type with no processor throws; e.g. msgType 7 with no entry gives "Not register
            // msgType = 7". Called from onReceive, the exception propagates into the push client's
            // callback.
            throw new InterfaceNotRegisterException("Not register msgType = " + msgType);
        }
    }

    private class MessageManagerListener implements PushListener {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onDisconnecting() {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onClosed() {

        }

        @Override
        public void onClosing() {

        }

        @Override
        public void onException(Throwable throwable) {

        }

        @Override
        public void onReceive(Object message) {
            MessageManager.this.process(message);
        }
    }
}
