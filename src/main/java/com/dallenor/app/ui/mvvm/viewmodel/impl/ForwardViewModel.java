/*
 * Base for view models that forward content into a chat. handleForward reads a bundle, picks a
 * message kind from its forwardType and builds a text, contact card, image or command message
 * addressed to chatTo. Every built message gets the chat type, the stored user id as sender and
 * the target. It is then added to the conversation manager and handed to the subclass's
 * sendMsgInBackground, which does the actual sending.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import java.io.File;
import java.util.Hashtable;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.PCardMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.common.utils.FileUtils;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.common.utils.photo.CompressPicture;

public abstract class ForwardViewModel<Container> extends ViewModel<Container> {

    /**
     * ViewModel Constructor
     *
     * @param container the view container of view model
     */
    public ForwardViewModel(Container container) {
        super(container);
    }

    /**
     * ViewModel Constructor
     *
     * @param container the view container of view model
     * @param viewLayer the view layer of view model
     */
    public ForwardViewModel(Container container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    protected void handleForward(Bundle bundle, String chatTo, ITMessage.ChatType chatType) {
        if (bundle != null) {
            // Types handled are 0 for text, 4 for contact card, 1 for image, 3 for a news item
            // and 5 for a game. A missing key gives -1 and shows the error toast. A null bundle
            // does nothing.
            int forwardType = bundle.getInt("forwardType", -1);
            switch (forwardType) {
                case 0:
                    String text = bundle.getString("text");
                    // Empty text is skipped silently, with no toast.
                    if (!TextUtils.isEmpty(text)) {
                        sendText(text, chatTo, chatType);
                    }
                    break;
                case 4:
                    String uid = bundle.getString("uid");
                    String icon = bundle.getString("icon");
                    String name = bundle.getString("name");
                    // getLong gives 0 for a missing phone, so String.valueOf yields "0" and the
                    // card always carries a phone entry.
                    long phone = bundle.getLong("phone");
                    sendPCard(uid, icon, name, String.valueOf(phone), chatTo, chatType);
                    break;
                case 1:
                    String savePath = bundle.getString("savePath");
                    String image = bundle.getString("image");
                    // image wins over savePath; if both are empty, nothing is sent and no toast is
                    // shown.
                    if (!TextUtils.isEmpty(image)) {
                        sendPicture(image, chatTo, chatType);
                    } else if (!TextUtils.isEmpty(savePath)) {
                        sendPicture(savePath, chatTo, chatType);
                    }
                    break;
                case 3:
                    // News sends up to four fields, including url; games below send title, excerpt
                    // and image only.
                    sendCmd("news", bundle, chatTo, chatType, "title", "excerpt", "image", "url");
                    break;
                case 5:
                    sendCmd("game", bundle, chatTo, chatType, "title", "excerpt", "image");
                    break;
                default:
                    ToastUtils.showShort(R.string.forwarding_error);
                    break;
            }
        }
    }


    /**
     * Subclasses decide how and on which thread a built message is sent; each send helper calls
     * this after adding the message to the conversation.
     */
    public abstract void sendMsgInBackground(ITMessage message);

    /**
     * A CMD message of the action with the bundle's fields, as ChatActivity sends news and games;
     * empty fields are left out.
     */
    private void sendCmd(String action, Bundle bundle, String chatTo, ITMessage.ChatType chatType, String... keys) {
        ITMessage message = ITMessage.createSendMessage(ITMessage.MessageType.CMD);
        message.chatType = chatType;
        message.from = GSPSharedPreferences.getInstance().getUid();
        CmdMessageBody body = new CmdMessageBody(action);
        // Param names match the bundle keys one to one, so "title" in the bundle becomes "title"
        // in the body.
        for (String key : keys) {
            if (!TextUtils.isEmpty(bundle.getString(key))) {
                body.getParams().put(key, bundle.getString(key));
            }
        }
        message.addBody(body);
        message.to = chatTo;
        ITConversationManager.instance().addMessage(message);
        sendMsgInBackground(message);
    }

    private void sendPCard(String uid, String icon, String name, String phone, String chatTo, ITMessage.ChatType chatType) {
        ITMessage message = ITMessage.createSendMessage(ITMessage.MessageType.CARD);
        message.chatType = chatType;
        message.from = GSPSharedPreferences.getInstance().getUid();
        PCardMessageBody body = new PCardMessageBody();
        Hashtable<String, String> params = body.getParams();
        // Only uid is put unconditionally; icon, name and phone are added only when non-empty.
        params.put("uid", uid);
        if (!TextUtils.isEmpty(icon)) {
            params.put("icon", icon);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        message.addBody(body);
        message.to = chatTo;
        ITConversationManager.instance().addMessage(message);
        sendMsgInBackground(message);
    }

    private void sendPicture(String picPath, String chatTo, ITMessage.ChatType chatType) {
        ImageMessageBody body = null;
        // Remote pictures are not downloaded: the body keeps the URL and only picks a thumbnail
        // URL.
        if (picPath.startsWith("http://")) {
            //网络图片
            body = new ImageMessageBody(picPath);
            if (picPath.endsWith(".gif")) {
                body.type = 1;
                body.thumbnailUrl = picPath;
            } else {
                body.type = 0;
                // Non-GIF remote images point their thumbnail at the same URL with "_240_320"
                // appended, so a path ending a.jpg becomes one ending a.jpg_240_320.
                body.thumbnailUrl = picPath + "_240_320";
            }
        } else {
            int type = FileUtils.getImageType(picPath);
            // Hashing the path gives a stable name, so the same source path always maps to the
            // same full-size and thumbnail file names, and repeats overwrite them.
            String fileName = new Md5FileNameGenerator().generate(picPath);
            if (type == 0) {
                String compresePath = PathUtils.imagePath + fileName;
                // Skips compressing when the source already is the compressed copy, which would
                // otherwise read and write the same file.
                if (!picPath.equals(compresePath)) {
                    // Scaled to fit 768 by 1280 into the image cache folder; the body below points
                    // at that copy, not at the source.
                    CompressPicture.instance().compressWithBounds(compresePath, picPath, 768.0F, 1280.0F);
                }

                body = new ImageMessageBody(new File(compresePath));

                //缩略图
                String toPath = PathUtils.thumbImagePath + fileName;
                // The thumbnail is always rebuilt from the source within 240 by 320, even when the
                // full-size step was skipped.
                CompressPicture.instance().compressWithBounds(toPath, picPath, 240.0F, 320.0F);
                body.thumbnailUrl = toPath;
                body.type = type;
            } else if (type == 1) {
                body = new ImageMessageBody(new File(picPath));
                body.type = type;
                body.thumbnailUrl = picPath;
            } else {
                Logger.w("picPath=" + picPath + " 不是正确的图片");
                // Any other type is logged and dropped, so no message is created or added.
                return;
            }
        }
        ITMessage message = ITMessage.createSendMessage(ITMessage.MessageType.IMAGE);
        message.chatType = chatType;
        message.from = GSPSharedPreferences.getInstance().getUid();
        message.to = chatTo;
        message.addBody(body);
        ITConversationManager.instance().addMessage(message);
        sendMsgInBackground(message);
    }

    private void sendText(String text, String chatTo, ITMessage.ChatType chatType) {
        // Repeats the empty check from handleForward, so direct calls with empty text also send
        // nothing.
        if (!TextUtils.isEmpty(text)) {
            ITMessage message = ITMessage.createSendMessage(ITMessage.MessageType.TEXT);
            message.chatType = chatType;
            message.from = GSPSharedPreferences.getInstance().getUid();
            TextMessageBody body = new TextMessageBody(text);
            message.addBody(body);
            message.to = chatTo;
            ITConversationManager.instance().addMessage(message);
            sendMsgInBackground(message);
        }
    }

}
