/*
 * Reacts to a kick-out push by setting the shared auth manager's status to KickOut; the message
 * contents are ignored and no ack is sent.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.message.IMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;

import mobi.obreto.gsp.chat.proto.MessageProtos;

public class KickOutMessageProcessor implements IMessageProcessor {

    private IAuthManager mAuthManager = DaggerApplication.getPushComponent().getAuthManager();

    @Override
    public void process(MessageProtos.Message message) {
        mAuthManager.setStatus(IAuthManager.Status.KickOut);
    }
}
