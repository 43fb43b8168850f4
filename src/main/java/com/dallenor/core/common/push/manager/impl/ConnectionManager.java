/*
 * Drives connecting and automatic reconnection of the shared push client. connect runs in a
 * background bolts task. It skips the attempt when there is no network and closes the client once
 * the attempt counter passes its limit. Otherwise it clears the close and kick-out flags and
 * connects to the configured chat server. The inner listener added in init reacts to events: a
 * close reconnects unless a close was requested or a kick-out happened, an auth error reconnects,
 * and auth success resets the counter. init must run before connect, because connect uses the
 * fields init creates.
 */
package com.dallenor.core.common.push.manager.impl;

import bolts.Task;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.callback.AuthListener;
import com.dallenor.core.common.push.callback.PushListener;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.manager.IConnectionManager;
import com.dallenor.core.component.application.DaggerApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.NetworkUtils;

public class ConnectionManager implements IConnectionManager {

    /**
     * Because isMaxCount uses a strict comparison, counter values 0 to 3 let an attempt through,
     * each incrementing it. At 4 the fifth call closes the client and resets the counter to 0.
     */
    private static final int MAX_COUNT = 3;

    private AtomicInteger mCount;
    private AtomicBoolean mClose;
    private AtomicBoolean mKickOut;

    private AbstractPushClient mPushClient;
    private IAuthManager mAuthManager;

    @Override
    public void init() {
        mCount = new AtomicInteger();
        mClose = new AtomicBoolean();
        mKickOut = new AtomicBoolean();
        mPushClient = DaggerApplication.getPushComponent().getPushClient();
        mAuthManager = DaggerApplication.getPushComponent().getAuthManager();
        ConnectionManagerListener listener = new ConnectionManagerListener();
        mPushClient.addPushListener(listener);
        mAuthManager.addAuthListener(listener);
    }

    @Override
    public void connect() {

        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                if (!NetworkUtils.isNetworkAvailable(DallenorApplication.getInstance()
                        .getApplicationContext())) {

                    Logger.d("Network not available");

                    return null;
                }

                // Attempts skipped for lack of network never reach this check, so they do not
                // count toward the limit.
                if (isMaxCount()) {
                    mPushClient.close();

                    return null;
                }

                // Both flags are cleared before connecting so that a later close of this new
                // connection can trigger reconnection again.
                mClose.set(false);
                mKickOut.set(false);

                try {
                    mPushClient.connect(ProtoConstant.CHAT_SERVER_IP, ProtoConstant
                            .CHAT_SERVER_PORT);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // A RuntimeException schedules another background attempt. That attempt passes
                    // through isMaxCount again, so repeated failures are stopped once the limit is
                    // reached.
                    connect();
                }
                return null;
            }
        });
    }

    @Override
    public void close() {
        mPushClient.close();
    }

    private boolean isMaxCount() {
        // Trace: count 3 gives 3 < 3 false, so the count becomes 4 and the attempt proceeds. On
        // the next call, 3 < 4 is true, so the count becomes 0 and the client is closed.
        if (MAX_COUNT < mCount.get()) {
            mCount.set(0);
            return true;
        } else {
            mCount.getAndIncrement();
            return false;
        }
    }

    private class ConnectionManagerListener implements PushListener, AuthListener {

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
            // onClosing sets mClose and onKickOut sets mKickOut, so closes preceded by either
            // event do not reconnect.
            if (!mClose.get() && !mKickOut.get()) {
                connect();
            }
        }

        @Override
        public void onClosing() {
            mClose.set(true);
        }

        @Override
        public void onException(Throwable throwable) {

        }

        @Override
        public void onReceive(Object message) {

        }

        @Override
        public void onAuthSuccess() {
            // Resetting here makes the limit count only the attempts made since the last
            // successful authentication.
            mCount.set(0);
        }

        @Override
        public void onAuthError() {
            // Each auth error leads to a new connect attempt, which also counts toward MAX_COUNT.
            connect();
        }

        @Override
        public void onKickOut() {
            mKickOut.set(true);
        }
    }
}
