/*
 * Handles a photo comment or like notice. It acknowledges the message, copies the decoded content
 * fields into an UnreadPhotoMsgEntity and saves that entity through the photo wall DAO.
 */
package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;

import java.util.Hashtable;

import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * Someone commented on (type 1) or liked (type 2) one of this user's photos, content
 * "type=..&uid=..&pid=..&url=<thumb>&content=<comment>": stored for the unread-photo screen.
 */
public class PhotoMessageProcessor extends BaseMessageProcessor {

    @Override
    public void process(MessageProtos.Message message) {
        sendAckMsg(String.valueOf(message.getMsgId()));
        Hashtable<String, String> params = decodeContent(message.getContent());
        UnreadPhotoMsgEntity entity = new UnreadPhotoMsgEntity();
        String type = params.get("type");
        // A missing type is stored as 0; a type that is present must parse as an integer.
        entity.setType(type == null ? 0 : Integer.parseInt(type));
        entity.setUid(params.get("uid"));
        entity.setPid(params.get("pid"));
        entity.setThumbUrl(params.get("url"));
        entity.setContent(params.get("content"));
        // A timestamp of zero or less is replaced by the local clock at the moment the message is
        // handled.
        entity.setTime(message.getTimestamp() > 0 ? message.getTimestamp() : System.currentTimeMillis());
        DaggerApplication.getAppComponent().getPhotoWallDao().savePhotoNotify(entity);
    }
}
