/*
 * Handles the delivery result for a message this client sent, found locally by the incoming
 * message id. Codes 30000–30003 and 404 post a system error message into the matching
 * conversation, mark the original FAIL, and send an ordered delivery-ack broadcast. Any other code
 * is applied only to FREE_SMS messages: it stores SUCCESS or FAIL, adjusts the free-SMS counters
 * in shared preferences, and broadcasts the SMS result. The discussion sync id is updated before
 * the lookup, so it still runs when no local message matches.
 */
package com.dallenor.core.common.push.message.impl;

import android.content.ContentValues;
import android.content.Intent;

import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.msgBody.SystemErrorMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

public class DeliveryMessageProcessor extends BaseMessageProcessor {


    @Override
    public void process(MessageProtos.Message message) {
        updateDiscussGroupSyncId(message);
        // The local store is queried by a string id, so the numeric protobuf id is turned into
        // text by concatenation.
        String id = message.getMsgId() + "";
        ITMessage itMessage     = ITConversationManager.instance().queryMessageByMsgId(id);
        // An id with no local message ends processing here, with nothing updated, stored or
        // broadcast.
        if (itMessage == null) {
            return;
        }
        ITMessage errorMessage  = null;
        // The argument order depends on chat type: discussion chats pass from then to, and all
        // other chats swap them. The error message is built before the code is checked, so it is
        // created even when it is never stored.
        if (itMessage.chatType == ITMessage.ChatType.DISCUSS_CHAT) {
            errorMessage = ITMessage.createSysErrorMessage(itMessage.from, itMessage.to);
        } else {
            errorMessage = ITMessage.createSysErrorMessage(itMessage.to, itMessage.from);
        }
        // These four codes and 404 below run identical steps; only the codes that reach each
        // branch differ.
        if (message.getCode() == 30001 || message.getCode() == 30000||message.getCode()==30003
                ||message.getCode()==30002) {
            // Chat types other than single and discussion get no error message, but the original
            // is still marked FAIL below.
            if (itMessage.chatType == ITMessage.ChatType.SINGLE_CHAT) {
                errorMessage.addBody(new SystemErrorMessageBody(message.getCode()));
                ITConversationManager.instance().addMessage(errorMessage);
                ITNotifier.instance().notifyMsg(errorMessage);
            } else if (itMessage.chatType == ITMessage.ChatType.DISCUSS_CHAT) {
                errorMessage.addBody(new SystemErrorMessageBody(message.getCode()));
                // Only this branch sets the chat type on the error message explicitly; the
                // single-chat branch leaves it as the factory set it.
                errorMessage.chatType = ITMessage.ChatType.DISCUSS_CHAT;
                ITConversationManager.instance().addMessage(errorMessage);
                ITNotifier.instance().notifyMsg(errorMessage);
            }

            ContentValues values = new ContentValues();
            // Status is stored as the enum ordinal, so reordering ITMessage.Status changes what
            // stored rows and broadcast receivers read.
            values.put("status", ITMessage.Status.FAIL.ordinal());
            ITConversationManager.instance().updateMessage(itMessage.msgId, values);

            Intent intent = new Intent(ACTION_DELIVERY_ACK_MSG_BROADCAST);
            intent.putExtra("id",itMessage.msgId);
            intent.putExtra("status",ITMessage.Status.FAIL.ordinal());
            // Receivers get the message's msgId under "id" and the FAIL ordinal under "status".
            getContext().sendOrderedBroadcast(intent,null);

        } else if (message.getCode() == 404) {
            if (itMessage.chatType == ITMessage.ChatType.SINGLE_CHAT) {
                errorMessage.addBody(new SystemErrorMessageBody(message.getCode()));
                ITConversationManager.instance().addMessage(errorMessage);
                ITNotifier.instance().notifyMsg(errorMessage);
            } else if (itMessage.chatType == ITMessage.ChatType.DISCUSS_CHAT) {
                errorMessage.addBody(new SystemErrorMessageBody(message.getCode()));
                errorMessage.chatType = ITMessage.ChatType.DISCUSS_CHAT;
                ITConversationManager.instance().addMessage(errorMessage);
                ITNotifier.instance().notifyMsg(errorMessage);
            }

            ContentValues values = new ContentValues();
            values.put("status", ITMessage.Status.FAIL.ordinal());
            ITConversationManager.instance().updateMessage(itMessage.msgId, values);

            Intent intent = new Intent(ACTION_DELIVERY_ACK_MSG_BROADCAST);
            intent.putExtra("id",itMessage.msgId);
            intent.putExtra("status",ITMessage.Status.FAIL.ordinal());
            getContext().sendOrderedBroadcast(intent,null);

        } else {

            // For any other result code, only FREE_SMS messages are updated; other message types
            // get no status change and no broadcast.
            switch (itMessage.type)
            {
                case FREE_SMS:
                    Intent intent = new Intent(ACTION_SMS_STAT_BROADCAST);
                    int code = message.getCode();
                    intent.putExtra("result", code);
                    intent.putExtra("userId", message.getTo());
                    // This broadcast carries the local id field, not msgId, along with the raw
                    // result code and the recipient from the push.
                    intent.putExtra("id", itMessage.id);

                    if (ProtoConstant.SUCCESS_CODE == code) //成功
                    {
                        itMessage.status = ITMessage.Status.SUCCESS;

                        // On success the left count is decremented only while positive, and the
                        // used count always goes up. For example, left 0 and used 5 become left 0
                        // and used 6.
                        int smsleft = GSPSharedPreferences.getInstance().getFreeSmsLeftCount();
                        int smsused = GSPSharedPreferences.getInstance().getFreeSmsUsedCount();
                        if (smsleft > 0) {
                            smsleft--;
                            GSPSharedPreferences.getInstance().setFreeSmsLeftCount(smsleft);

                        }

                        smsused += 1;
                        GSPSharedPreferences.getInstance().setFreeSmsUsedCount(smsused);
                    }
                    else //失败
                    {
                        itMessage.status = ITMessage.Status.FAIL;
                    }

                    // The status is saved for both outcomes before the SMS result broadcast goes
                    // out.
                    ContentValues values = new ContentValues();
                    values.put("status", itMessage.status.ordinal());
                    ITConversationManager.instance().updateMessage(itMessage.msgId, values);

                    getContext().sendOrderedBroadcast(intent,null);
                    break;
                default:
                    break;
            }

        }
    }
}
