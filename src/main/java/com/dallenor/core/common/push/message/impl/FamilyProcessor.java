/*
 * Handles contact and discussion-group change pushes after acking them. The content is read as
 * URL-encoded key=value pairs joined by "&". An exit action (3) on a discussion group (type 2)
 * deletes its conversation, group record and member rows locally. A contact change (type 1) is
 * posted on the RxBus under "updatefriend" with the raw message.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IDiscussGroupLogic;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;

import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos;

public class FamilyProcessor extends BaseMessageProcessor {

    IDiscussDao mDiscussDao = DaggerApplication.getAppComponent().getDiscussDao();
    IDiscussGroupLogic mDiscussGroupLogic = DaggerApplication.getAppComponent().getDiscussLogic();
    IAccountLogic mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

    @Override
    public void process(MessageProtos.Message message) {
        // 发送ack包
        sendAckMsg(String.valueOf(message.getMsgId()));

        String content = message.getContent();
        String[] a = content.split("&");
        Hashtable<String,String> parms = new Hashtable<String,String>();
        for (String temp : a) {
            // A split limit of 2 keeps any later "=" inside the value; pieces without "=" are
            // skipped.
            String[] parm = temp.split("=",2);
            if ( parm == null || parm.length != 2) {
                continue;
            }

            try {
                // Pairs are stored in a Hashtable, so a repeated key keeps the last value.
                parms.put(parm[0],URLDecoder.decode(parm[1],"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // type: 2 讨论组, 1 联系人
        int action = Integer.parseInt((String) parms.get("action"));
        // Like action above, type must be present and numeric. Integer.parseInt throws
        // NumberFormatException on null or other text, and that happens after the ack has already
        // been sent.
        int type = Integer.parseInt((String) parms.get("type"));
        String ids = (String) parms.get("ids");

        if(type== 2) {

            if(action==3) { //退出讨论组
                // 删除消息
                ITConversation conversation = ITConversationManager.instance().getConversation(ids, ITMessage.ChatType.DISCUSS_CHAT.ordinal());
                // The conversation is deleted and then cleared by the same id.
                if (conversation != null) {
                    ITConversationManager.instance().deleteConversation(conversation.getId());
                    ITConversationManager.instance().clearConversation(conversation.getId());
                }
                // ids is used as one group id to drop the group row and all of its member rows.
                mDiscussDao.deleteDiscussGroup(ids);
                mDiscussDao.deleteDiscussMember(ids);
            }
        }else if(type== 1) { // 联系人
            RxBus.post(new BusData("updatefriend",message));
        }

    }
}
