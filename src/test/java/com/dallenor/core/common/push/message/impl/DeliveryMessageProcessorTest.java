/*
 * Feeds delivery receipts straight into the push component's message manager and checks what
 * happens to a message already stored as sent. sent builds a text message from the stored uid to a
 * target, marks it successful and stores it. receipt wraps a DELIVERY message carrying that
 * message's id, target and a code. last and status then read the results back from the
 * conversation manager.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.MessageResponseProtos.MessageResponse;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;

/** Delivery receipts (DELIVERY, 2) as the push socket hands them on: what each code does to a sent message. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMessageProcessorTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * The message is stored as SUCCESS, so any FAIL seen later must come from the receipt.
     */
    private static ITMessage sent(ITMessage.ChatType chatType, String to) {
        ITMessage message = ITMessage.createSendMessage(ITMessage.MessageType.TEXT);
        message.chatType = chatType;
        message.from = GSPSharedPreferences.getInstance().getUid();
        message.to = to;
        message.addBody(new TextMessageBody("hi"));
        message.status = ITMessage.Status.SUCCESS;
        ITConversationManager.instance().addMessage(message);
        return message;
    }

    private static void receipt(ITMessage message, int code) {
        // msgId is parsed as a long, so the message needs the numeric id createSendMessage gives
        // it.
        DaggerApplication.getPushComponent().getMessageManager().process(MessageResponse.newBuilder()
                .setMsg(Message.newBuilder().setMsgType(ITMessage.MessageType.DELIVERY.getValue())
                        .setMsgId(Long.parseLong(message.msgId)).setTo(message.to).setCode(code)).build());
    }

    /** The newest row of the conversation with that id. */
    private static ITMessage last(ITMessage.ChatType chatType, String to) {
        // Finds the conversation by target and chat-type ordinal, then loads the message with its
        // last id, so rows added after the sent message are seen.
        return ITConversationManager.instance().queryMessageById(
                ITConversationManager.instance().getConversation(to, chatType.ordinal()).getLastMsgId());
    }

    private static ITMessage.Status status(ITMessage message) {
        return ITConversationManager.instance().queryMessageByMsgId(message.msgId).status;
    }

    @Test
    public void anUnknownCodeFailsTheMessageWithItsRow() {
        // A uid is stored first, so sent messages get a sender.
        GSPSharedPreferences.getInstance().setUid("10001");
        // 30000-30003 and 200 are ChatJobsTest's; an unknown code still fails the message, with its row
        ITMessage unsupported = sent(ITMessage.ChatType.DISCUSS_CHAT, "7");

        // With code 404, the message turns FAIL and a new row explaining why becomes the newest in
        // the same discussion.
        receipt(unsupported, 404);
        assertEquals(ITMessage.Status.FAIL, status(unsupported));
        ITMessage why = last(ITMessage.ChatType.DISCUSS_CHAT, "7");
        assertEquals(ITMessage.ChatType.DISCUSS_CHAT, why.chatType);
        // The row's digest is the not-supported text, which marks it as the explanation row.
        assertEquals(AppRule.app().getString(R.string.not_support_msg), CommonUtils.getMessageDigest(why, AppRule.app()));

        // A receipt for a message no longer stored, its history cleared, is let go.
        ITMessage cleared = ITMessage.createSendMessage(ITMessage.MessageType.TEXT);
        cleared.to = "7";
        // The cleared message was never added to the conversation manager, so the newest row must
        // still be the explanation row, with no second one added.
        receipt(cleared, 404);
        assertEquals(why.msgId, last(ITMessage.ChatType.DISCUSS_CHAT, "7").msgId);
    }
}
