/*
 * Sets the push auth status from the server's reply to the login.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.message.IMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;

import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;

/**
 * The server's answer to the login sent on connect: code 200 signs in, anything else fails.
 */
public class AuthMessageProcessor implements IMessageProcessor {

    /**
     * The push component supplies this at construction; setStatus is its only use here.
     */
    private IAuthManager mAuthManager = DaggerApplication.getPushComponent().getAuthManager();

    @Override
    public void process(MessageProtos.Message message) {
        // Only a code exactly equal to SUCCESS_CODE counts as signed in, and every other value
        // becomes AuthError.
        if (message.getCode() == ProtoConstant.SUCCESS_CODE) {
            mAuthManager.setStatus(IAuthManager.Status.AuthSuccess);
        } else {
            mAuthManager.setStatus(IAuthManager.Status.AuthError);
        }
    }
}
