package com.dallenor.core.common.push.impl;

import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import testsupport.Accounts;
import testsupport.AppRule;
import testsupport.Peer;

import static org.junit.Assert.assertEquals;

/** The app's push socket (as PushApplication wires it) against the stand-in's push server. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    @Rule
    public AppRule app = new AppRule();

    private static IAuthManager auth() {
        return DaggerApplication.getPushComponent().getAuthManager();
    }

    @Test
    public void signsInWithItsTokenAndGetsAFriendsMessage() throws Exception {
        long me = app.server.register("86", "13800000001", "secret1", "Me");
        long friend = app.server.register("86", "13800000002", "secret2", "Friend");
        app.server.befriend(me, friend);
        Accounts.signIn("86", "13800000001", "secret1");

        DaggerApplication.getPushComponent().getConnectionManager().connect();
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return auth().getStatus() == IAuthManager.Status.AuthSuccess;
            }
        });

        try (Peer peer = Peer.connect(app.server, friend)) {
            peer.send(Message.newBuilder().setMsgType(ITMessage.MessageType.TEXT.getValue())
                    .setChatType(ITMessage.ChatType.SINGLE_CHAT.ordinal()).setFrom(String.valueOf(friend))
                    .setTo(String.valueOf(me)).setMsgId(4242).setContent("hello")
                    .setTimestamp(System.currentTimeMillis()).build());
        }
        final ITMessage[] received = {null};
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                received[0] = ITConversationManager.instance().queryMessageByMsgId("4242");
                return received[0] != null;
            }
        });
        assertEquals(String.valueOf(friend), received[0].from);
        assertEquals(String.valueOf(me), received[0].to);
        assertEquals("hello", ((TextMessageBody) received[0].getBody()).getMessage());
    }
}
