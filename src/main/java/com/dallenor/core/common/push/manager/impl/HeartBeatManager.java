/*
 * Schedules periodic heartbeat messages over the push client while the user is authenticated.
 * After init adds an inner listener, auth success starts a repeating RTC_WAKEUP alarm whose
 * PendingIntent broadcasts ACTION_SEND_HEARTBEAT. Before that, a HeartBeatReceiver built with this
 * manager is registered at runtime for that action. A closed connection cancels the alarm and
 * unregisters the receiver. sendHeartBeat holds a partial wake lock while it builds a message
 * carrying only the message type and chat type and sends it. An atomic flag records the receiver's
 * registration, so repeated start or stop calls register or unregister it at most once.
 */
package com.dallenor.core.common.push.manager.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.callback.AuthListener;
import com.dallenor.core.common.push.callback.PushListener;
import com.dallenor.core.common.push.component.receiver.HeartBeatReceiver;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.manager.IHeartBeatManager;
import com.dallenor.core.component.application.DaggerApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.MessageRequestProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.NetworkUtils;

public class HeartBeatManager implements IHeartBeatManager {

    /**
     * Seconds; startHeartBeat multiplies by 1000, so 240 s becomes 240000 ms, well within int
     * range.
     */
    private static final int HEARTBEAT_INTERVAL = 4 * 60;

    private static final String WAKELOCK = "HeartBeatWakeLock";

    /**
     * Equal to HEARTBEAT_INTERVAL, so the Wi-Fi branch in startHeartBeat yields the same period.
     */
    private static final int WIFI_HEARTBEAT_INTERVAL = 4 * 60;

    private Context mContext;

    private AlarmManager mAlarmManager;

    private PowerManager mPowerManager;

    private AbstractPushClient mPushClient;

    private IAuthManager mAuthManager;

    private HeartBeatReceiver mHeartBeatReceiver;

    // 接收发送心跳数据的广播
    private PendingIntent mPendingIntent;

    // 是否已经注册广播
    private AtomicBoolean mReceiverRegistered;

    public HeartBeatManager(Context context) {
        mContext = context;

        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

        mPushClient = DaggerApplication.getPushComponent().getPushClient();
        mAuthManager = DaggerApplication.getPushComponent().getAuthManager();
        // The same PendingIntent, request code 0 and flags 0, is used both to set and to cancel
        // the alarm, so the cancel matches what startHeartBeat scheduled.
        mPendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ITActions
                .ACTION_SEND_HEARTBEAT), 0);

        mReceiverRegistered = new AtomicBoolean();

        mHeartBeatReceiver = new HeartBeatReceiver(this);
    }

    @Override
    public void init() {
        HeartBeatManagerListener listener = new HeartBeatManagerListener();
        mPushClient.addPushListener(listener);
        mAuthManager.addAuthListener(listener);
    }

    @Override
    public void startHeartBeat() {
        // The receiver is registered before the alarm is set, so the first broadcast already has a
        // receiver.
        registerReceiver();
        int interval = HEARTBEAT_INTERVAL;
        if (NetworkUtils.isWifi(mContext)) {
            interval = WIFI_HEARTBEAT_INTERVAL;
        }
        //  利用 AlarmManager 周期性地发送心跳包
        mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +
                interval * 1000, interval * 1000, mPendingIntent);
    }

    @Override
    public void stopHeartBeat() {
        unregisterReceiver();
        mAlarmManager.cancel(mPendingIntent);
    }

    private void registerReceiver() {
        if (true == mReceiverRegistered.get()) {
            return;
        }

        IntentFilter filter = new IntentFilter(ITActions.ACTION_SEND_HEARTBEAT);
        mContext.registerReceiver(mHeartBeatReceiver, filter);
        mReceiverRegistered.set(true);
    }

    private void unregisterReceiver() {
        if (!mReceiverRegistered.get()) {
            return;
        }

        mContext.unregisterReceiver(mHeartBeatReceiver);
        mReceiverRegistered.set(false);
    }

    @Override
    public void sendHeartBeat() {
        // 在发生心跳包时申请 PowerManager.WakeLock，在后台保持 CPU 运行
        PowerManager.WakeLock wakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                WAKELOCK);
        // The lock is acquired without a timeout; the finally block releases it even if building
        // or sending throws.
        wakeLock.acquire();

        try {
            ITMessage heartbeatMessage = ITMessage.createHeartbeatMessage();
            heartbeatMessage.from = GSPSharedPreferences.getInstance().getUid();

            MessageProtos.Message.Builder msgBuilder = MessageProtos.Message.newBuilder();
            msgBuilder.setMsgType(heartbeatMessage.type.getValue());
            // The enum's ordinal is sent, so reordering the chat type constants changes the value
            // on the wire.
            msgBuilder.setChatType(heartbeatMessage.chatType.ordinal());

            MessageProtos.Message msg = msgBuilder.build();
            MessageRequestProtos.MessageRequest mr = MessageRequestProtos.MessageRequest
                    .newBuilder().setMsg(msg).build();

            mPushClient.sendMessage(mr);
        } finally {
            wakeLock.release();
        }
    }

    private class HeartBeatManagerListener implements PushListener, AuthListener {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onDisconnecting() {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onClosed() {
            // Closing stops both the alarm and the receiver, so no heartbeats are attempted until
            // the next auth success.
            HeartBeatManager.this.stopHeartBeat();
        }

        @Override
        public void onClosing() {

        }

        @Override
        public void onException(Throwable throwable) {

        }

        @Override
        public void onReceive(Object message) {

        }

        @Override
        public void onAuthSuccess() {
            // Each auth success, including after a reconnect, restarts the heartbeat; the
            // registration flag and the alarm replacement keep this from duplicating.
            HeartBeatManager.this.startHeartBeat();
        }

        @Override
        public void onAuthError() {

        }

        @Override
        public void onKickOut() {

        }
    }
}
