package com.dallenor.core.common.push.message.impl;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
        Hashtable<String, String> params = new Hashtable<>();
        for (String pair : message.getContent().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                try {
                    params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        UnreadPhotoMsgEntity entity = new UnreadPhotoMsgEntity();
        String type = params.get("type");
        entity.setType(type == null ? 0 : Integer.parseInt(type));
        entity.setUid(params.get("uid"));
        entity.setPid(params.get("pid"));
        entity.setThumbUrl(params.get("url"));
        entity.setContent(params.get("content"));
        entity.setTime(message.getTimestamp() > 0 ? message.getTimestamp() : System.currentTimeMillis());
        DaggerApplication.getAppComponent().getPhotoWallDao().savePhotoNotify(entity);
    }
}
