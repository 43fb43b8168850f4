/*
 * Broadcast receiver that, on each broadcast it is registered for, asks the heartbeat manager
 * given to its constructor to send a heartbeat; the Intent's contents are not read.
 */
package com.dallenor.core.common.push.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallenor.core.common.push.manager.IHeartBeatManager;

/**
 * 心跳Receiver
 */
public class HeartBeatReceiver extends BroadcastReceiver {

    private IHeartBeatManager mHeartBeatManager;

    public HeartBeatReceiver(IHeartBeatManager heartBeatManager) {
        mHeartBeatManager = heartBeatManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mHeartBeatManager.sendHeartBeat();//心跳
    }
}
