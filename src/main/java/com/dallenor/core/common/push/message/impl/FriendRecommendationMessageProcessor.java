/*
 * Handles a push that carries recommended friend ids. It acknowledges the message, splits the
 * comma-separated ids and, when at least one usable id remains, replaces the current user's stored
 * recommendation list, sets the preference flag and sends the recommend-friend broadcast. A
 * message with no usable ids is acknowledged but changes nothing.
 */
package com.dallenor.core.common.push.message.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.dallenor.core.component.application.DaggerApplication;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * A new list of recommended friends, content "ids=<uid>,<uid>,..": it replaces the stored list
 * and the session screen shows its hint (ACTION_RECOMMEND_FRIEND_BROADCAST).
 */
public class FriendRecommendationMessageProcessor extends BaseMessageProcessor {

    @Override
    public void process(MessageProtos.Message message) {
        sendAckMsg(String.valueOf(message.getMsgId()));
        List<String> ids = new ArrayList<>();
        String list = decodeContent(message.getContent()).get("ids");
        if (list != null) {
            for (String id : list.split(",")) {
                // Empty pieces from doubled commas are skipped, so "ids=a,,b" gives [a, b].
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        String uid = GSPSharedPreferences.getInstance().getUid();
        // The old list is deleted before the insert, so the new ids replace it instead of being
        // added to it.
        DaggerApplication.getAppComponent().getContactDao().deleteRecommendFriend(uid);
        DaggerApplication.getAppComponent().getContactDao().insertRecommendFriend(uid, ids);
        GSPSharedPreferences.getInstance().setRecommendFriend(true);
        getContext().sendBroadcast(new Intent(ACTION_RECOMMEND_FRIEND_BROADCAST));
    }
}
