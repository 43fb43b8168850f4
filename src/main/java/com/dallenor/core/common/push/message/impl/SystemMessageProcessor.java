/*
 * Handles system pushes whose content is URL-encoded key=value pairs joined by "&". Action 1
 * builds a local system message, optionally after loading its icon through Universal Image Loader,
 * then saves it and notifies. Action 52 stores a photo block time. Actions 53 and 54 store a photo
 * notice only after its image has loaded, and 53 first removes the photo through the photo-wall
 * logic. Acks are sent only for actions 52, 53 and 54.
 */
package com.dallenor.core.common.push.message.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.msgBody.SysPushMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * 系统消息处理器
 */
public class SystemMessageProcessor extends BaseMessageProcessor {

    /**
     * Resolved from the application component when the processor is built; it is used only by
     * action 53.
     */
    IPhotoWallLogic mPhotoWallLogic = DaggerApplication.getAppComponent().getPhotoWallLogic();
    /**
     * 1、系统推送消息，52、相册限制时间，53/54、相册图片通知
     * @param message
     */
    @Override
    public void process(MessageProtos.Message message) {
        String content = message.getContent();
        // Empty content returns before any ack or parsing.
        if (TextUtils.isEmpty(content)) return;

        String[] a = content.split("&");
        Hashtable<String, String> parms = new Hashtable<String, String>();
        for (String temp : a) {
            String[] parm = temp.split("=", 2);
            if (parm == null || parm.length != 2) {
                continue;
            }

            try {
                // A split limit of 2 keeps a later "=" inside the value, and a repeated key keeps
                // its last value.
                parms.put(parm[0], URLDecoder.decode(parm[1], "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // A missing or non-numeric action makes Integer.parseInt throw NumberFormatException.
        int action = Integer.parseInt(parms.get("action"));
        if (action == 1) {

            String title = parms.get("title");
            String icon = parms.get("icon");
            String msg = parms.get("msg");

            // The system message has an empty sender and the push's recipient as its receiver; it
            // is not sent through addMessage2Conversation.
            final ITMessage itMessage = ITMessage.createSysMessage("", message.getTo());
            final SysPushMessageBody sysPushMsgBody = new SysPushMessageBody(action);
            sysPushMsgBody.setMsg(msg);
            sysPushMsgBody.setTitle(title);
            itMessage.addBody(sysPushMsgBody);

            // With an icon, saving and notifying wait for the image load callback; without one,
            // the message is saved and notified at once.
            if (!TextUtils.isEmpty(icon)) {
                ImageLoadingListener opts = new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed icon load still delivers the message, just without an icon.
                        sysPushMsgBody.setIcon(null);
                        ITNotifier.instance().notifyMsg(itMessage);
                        saveMessageToDB(itMessage);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The icon path points at the image loader's disk-cache file for this URI.
                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                        sysPushMsgBody.setIcon(file.getAbsolutePath());
                        ITNotifier.instance().notifyMsg(itMessage);
                        saveMessageToDB(itMessage);
                    }
                };
                ImageLoader.getInstance().loadImage(icon, opts);
            } else {
                saveMessageToDB(itMessage);
                ITNotifier.instance().notifyMsg(itMessage);
            }


        } else if (action == 2) {
            // 不做处理
        }else if (action == 52){
            // For action 52, the "until" value must be present and numeric. A value of 0 or less
            // is acked but stores nothing and adds no message.
            sendAckMsg(String.valueOf(message.getMsgId()));
            long value = Long.parseLong(parms.get("until"));
            if( value > 0) {
                GSPSharedPreferences.getInstance().setPhotoBlockTime(value);
                ITMessage itMessage = addMessage2Conversation(message);
                ITNotifier.instance().notifyMsg(itMessage);
            }

        }else if(action == 53 || action == 54){
            // Both pid and url must be non-empty; otherwise the push is acked and dropped.
            sendAckMsg(String.valueOf(message.getMsgId()));
            final String pid = parms.get("pid");
            final String url = parms.get("url");
            if(!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(url)){
                if(action == 53){
                    // Action 53 removes the photo first. The notice is added only if the removal
                    // succeeds and the image then loads, so either failure leaves no message.
                    mPhotoWallLogic.removedPhoto(pid, new SimpleLogicCallBack<Void>(){
                        @Override
                        public void onSuccess(Void data){
                            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener(){
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ITMessage itMessage = addMessage2Conversation(message);
                                    ITNotifier.instance().notifyMsg(itMessage);
                                    Intent intent = new Intent(ACTION_SYS_NOTIFY_BROADCAST);
                                    intent.putExtra("pid", pid);
                                    intent.putExtra("action", 53);
                                    // Unlike the other processors' broadcasts, this one is sent
                                    // unordered and carries the pid with action 53.
                                    getContext().sendBroadcast(intent);
                                }
                            });

                        }
                    });

                }else{
                    // Action 54 only preloads the image and then adds the notice; no photo is
                    // removed and nothing is broadcast.
                    ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ITMessage itMessage = addMessage2Conversation(message);
                                ITNotifier.instance().notifyMsg(itMessage);
                        }
                    });
                }
            }

        }


    }

}
