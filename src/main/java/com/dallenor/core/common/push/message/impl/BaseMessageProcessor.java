package com.dallenor.core.common.push.message.impl;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dallenor.core.common.push.message.IMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;

import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.MessageRequestProtos;
import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * Shared steps of the push message processors, and the broadcast actions the screens listen
 * for. Broadcasts carry the message's row id as the int extra "id" (ACTION_DELIVERY_ACK_MSG
 * carries the msgId string instead).
 */
public abstract class BaseMessageProcessor implements IMessageProcessor {

    private static final String PREFIX = "mobi.obreto.gsp.broadcast.";

    public static final String ACTION_NEW_MSG_BROADCAST = PREFIX + "NEW_MSG";
    public static final String ACTION_READ_ACK_MSG_BROADCAST = PREFIX + "READ_ACK_MSG";
    public static final String ACTION_DELIVERY_ACK_MSG_BROADCAST = PREFIX + "DELIVERY_ACK_MSG";
    public static final String ACTION_SEND_MESSAGE_BROADCAST = PREFIX + "SEND_MESSAGE";
    public static final String ACTION_RECEIVE_FILE_BROADCAST = PREFIX + "RECEIVE_FILE";
    public static final String ACTION_CLEAR_MESSAGE_BROADCAST = PREFIX + "CLEAR_MESSAGE";
    public static final String ACTION_SMS_STAT_BROADCAST = PREFIX + "SMS_STAT";
    public static final String ACTION_LIVE_ROOM_BROADCAST = PREFIX + "LIVE_ROOM";
    public static final String ACTION_MODIFY_DISCUSS_NAME_BROADCAST = PREFIX + "MODIFY_DISCUSS_NAME";
    public static final String ACTION_QUIT_DISCUSS_BROADCAST = PREFIX + "QUIT_DISCUSS";
    public static final String ACTION_GEN_DISCUSS_INFO_BROADCAST = PREFIX + "GEN_DISCUSS_INFO";
    public static final String ACTION_GEN_DISCUSS_ICON_BROADCAST = PREFIX + "GEN_DISCUSS_ICON";
    public static final String ACTION_SYS_NOTIFY_BROADCAST = PREFIX + "SYS_NOTIFY";
    public static final String ACTION_RECOMMEND_FRIEND_BROADCAST = PREFIX + "RECOMMEND_FRIEND";
    public static final String ACTION_UPDATE_PACKAGE_BROADCAST = PREFIX + "UPDATE_PACKAGE";

    protected Context getContext() {
        return DaggerApplication.getAppComponent().getApplicationContext();
    }

    /**
     * Acknowledges a received message (type ACK, msgId of the message) so the server drops it
     * from the offline store.
     */
    protected void sendAckMsg(String msgId) {
        ITMessage ack = ITMessage.createAckMessage(msgId, GSPSharedPreferences.getInstance().getUid());
        MessageProtos.Message msg = MessageProtos.Message.newBuilder()
                .setMsgType(ack.type.getValue())
                .setChatType(ack.chatType.ordinal())
                .setFrom(ack.from)
                .setMsgId(Long.parseLong(ack.msgId))
                .build();
        DaggerApplication.getPushComponent().getPushClient()
                .sendMessage(MessageRequestProtos.MessageRequest.newBuilder().setMsg(msg).build());
    }

    /**
     * A discussion's sync id is the id of its newest message; offline sync resumes after it.
     */
    protected void updateDiscussGroupSyncId(MessageProtos.Message message) {
        if (message.getChatType() == ITMessage.ChatType.DISCUSS_CHAT.ordinal() && message.getMsgId() != 0) {
            DaggerApplication.getAppComponent().getDiscussDao()
                    .updateDiscussGroupSyncId(message.getTo(), String.valueOf(message.getMsgId()));
        }
    }

    protected ITMessage decodeMessage(MessageProtos.Message message) {
        return ITConversationManager.instance().protoMessage2message(message);
    }

    /**
     * Files the message in its conversation; the caller announces it.
     */
    protected void addITMessage2Conversation(ITMessage message) {
        ITConversationManager.instance().addMessage(message);
    }

    /**
     * Decodes and files the message, then announces it with ACTION_NEW_MSG_BROADCAST.
     */
    protected ITMessage addMessage2Conversation(MessageProtos.Message message) {
        ITMessage itMessage = ITConversationManager.instance().addMessage2Conversation(message);
        Intent intent = new Intent(ACTION_NEW_MSG_BROADCAST);
        intent.putExtra("id", itMessage.id);
        getContext().sendOrderedBroadcast(intent, null);
        return itMessage;
    }

    /**
     * Stores the message outside any conversation: it is shown only as a notification.
     */
    protected void saveMessageToDB(ITMessage message) {
        Uri uri = getContext().getContentResolver().insert(ITContentProvider.Message.CONTENT_URI,
                ITConversation.messageValues(message));
        message.id = (int) ContentUris.parseId(uri);
    }

    /**
     * "k=v&k=v" content with URL-encoded values, e.g. "gid=3&total=9" gives {gid=3, total=9}.
     */
    protected static Hashtable<String, String> decodeContent(String content) {
        Hashtable<String, String> params = new Hashtable<>();
        for (String pair : content.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                try {
                    params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }
}
