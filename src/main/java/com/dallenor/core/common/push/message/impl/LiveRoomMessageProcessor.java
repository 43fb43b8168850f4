/*
 * Handles a push with a live room's member counts. It acknowledges the message and parses gid,
 * total and online. It updates and saves the stored room when one is found, then sends an ordered
 * broadcast with the three values whether or not the room was stored.
 */
package com.dallenor.core.common.push.message.impl;

import android.content.Intent;

import com.dallenor.core.entity.group.LiveRoomEntity;

import java.util.Hashtable;

import mobi.obreto.gsp.chat.ITGroupManager;
import mobi.obreto.gsp.chat.proto.MessageProtos;

/**
 * A live room's member counts changed, content "gid=..&total=..&online=..": the stored room is
 * updated and an open room chat retitled (ACTION_LIVE_ROOM_BROADCAST).
 */
public class LiveRoomMessageProcessor extends BaseMessageProcessor {

    @Override
    public void process(MessageProtos.Message message) {
        sendAckMsg(String.valueOf(message.getMsgId()));
        Hashtable<String, String> params = decodeContent(message.getContent());
        String gid = params.get("gid");
        // Without a gid there is nothing to update, so the message is only acknowledged.
        if (gid == null) {
            return;
        }
        // Both values must be present and numeric; for example, total=120 gives 120.
        int total = Integer.parseInt(params.get("total"));
        int online = Integer.parseInt(params.get("online"));
        LiveRoomEntity room = ITGroupManager.instance().getGroupByGid(gid);
        if (room != null) {
            room.total = total;
            room.online = online;
            ITGroupManager.instance().saveGroup(room);
        }
        Intent intent = new Intent(ACTION_LIVE_ROOM_BROADCAST);
        intent.putExtra("gid", gid);
        intent.putExtra("total", total);
        intent.putExtra("online", online);
        // Because the broadcast is ordered, receivers run one after another by priority, and one
        // of them can stop it from reaching the rest.
        getContext().sendOrderedBroadcast(intent, null);
    }
}
