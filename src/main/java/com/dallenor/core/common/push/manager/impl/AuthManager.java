/*
 * Tracks whether the push connection is authenticated and tells registered AuthListeners when that
 * changes. Once init has added an inner push listener, every connect event makes login build an
 * AUTH message from the stored uid, token, area, location and the device IMEI/IMSI, and send it
 * through the shared push client. The outcome reaches this class only through setStatus, which
 * ignores repeats and fans each change out to listeners. A closed connection drops the status back
 * to UnAuth without notifying anyone. Status sits in an AtomicReference and listeners in a
 * copy-on-write list, so both can be touched from other threads.
 */
package com.dallenor.core.common.push.manager.impl;

import android.text.TextUtils;
import android.util.Log;

import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.callback.AuthListener;
import com.dallenor.core.common.push.callback.PushListener;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.component.application.DaggerApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.MessageRequestProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SystemUtils;

public class AuthManager implements IAuthManager {

    private AtomicReference<Status> mStatus;
    private List<AuthListener> mList;
    private AbstractPushClient mPushClient;

    public AuthManager() {
        mStatus = new AtomicReference<>(Status.UnAuth);
        mList = new CopyOnWriteArrayList<>();
        mPushClient = DaggerApplication.getPushComponent().getPushClient();
    }

    @Override
    public Status getStatus() {
        return mStatus.get();
    }

    @Override
    public void setStatus(Status status) {

        // A status equal to the current one returns here, so listeners hear each transition once;
        // e.g. two AuthSuccess calls in a row notify only on the first. Passing UnAuth while
        // already UnAuth also returns here instead of throwing.
        if (mStatus.get().equals(status)) {
            return;
        }

        if (Status.AuthSuccess.equals(status)) {
            onAuthSuccess();
        } else if (Status.AuthError.equals(status)) {
            onAuthError();
        } else if (Status.KickOut.equals(status)) {
            onKickOut();
        } else {
            throw new UnsupportedOperationException("Unsupported");
        }
    }

    @Override
    public void init() {
        // init must run before connecting for connect events to trigger login automatically;
        // without it, login runs only when called directly.
        mPushClient.addPushListener(new AuthManagerListener());
    }

    /**
     * 当连接成功时进行登录操作
     */
    @Override
    public void login() {

        String uid = GSPSharedPreferences.getInstance().getUid();
        String token = GSPSharedPreferences.getInstance().getToken();
        String area = GSPSharedPreferences.getInstance().getArea();
        String location = GSPSharedPreferences.getInstance().getLocation();
        String imei = SystemUtils.getImei();
        String imsi = SystemUtils.getImsi();

        MessageProtos.Message msg = MessageProtos.Message.newBuilder()
                .setMsgType(ITMessage.MessageType.AUTH.getValue())
                .setFrom(uid)
                .setContent(String.format("token=%s&ver=%s&plat=2&area=%s&imei=%s&imsi=%s", token,
                        ProtoConstant.ProtocolVersion, area, imei, imsi)
                        + (TextUtils.isEmpty(location) ? "" : "&location=" + location))
                .setTimestamp(System.currentTimeMillis())
                .build();

        MessageRequestProtos.MessageRequest request = MessageRequestProtos.MessageRequest.newBuilder().setMsg(msg).build();

        // login changes no status itself; the status only moves when setStatus is called
        // afterwards.
        mPushClient.sendMessage(request);
    }

    @Override
    public void logout() {

    }

    @Override
    public void addAuthListener(AuthListener listener) {
        mList.add(listener);
    }

    @Override
    public void removeAuthListener(AuthListener listener) {
        mList.remove(listener);
    }

    @Override
    public void clear() {
        // This also drops listeners that ConnectionManager and HeartBeatManager add in their init,
        // so they stop hearing auth events.
        mList.clear();
    }

    private void onAuthSuccess() {
        // The status is stored before listeners run, so a listener that calls getStatus already
        // sees the new value.
        mStatus.set(Status.AuthSuccess);

        // The loop walks a snapshot of the copy-on-write list, so a listener that adds or removes
        // listeners does not disturb this pass.
        for (AuthListener listener : mList) {
            listener.onAuthSuccess();
        }
    }

    private void onAuthError() {
        mStatus.set(Status.AuthError);

        for (AuthListener listener : mList) {
            listener.onAuthError();
        }
    }

    private void onKickOut() {
        mStatus.set(Status.KickOut);

        for (AuthListener listener : mList) {
            listener.onKickOut();
        }
    }

    private class AuthManagerListener implements PushListener {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onDisconnecting() {

        }

        @Override
        public void onConnected() {
            // Every successful connection, reconnections included, sends a fresh AUTH message.
            AuthManager.this.login();
        }

        @Override
        public void onClosed() {
            // This sets the field directly because setStatus would throw for UnAuth. As a result,
            // listeners are not told about this reset.
            mStatus.set(Status.UnAuth);
        }

        @Override
        public void onClosing() {

        }

        @Override
        public void onReceive(Object message) {

            Log.i("wlf", "onReceive: " + message.toString());
        }

        @Override
        public void onException(Throwable throwable) {
            Log.i("wlf", "onException: " + throwable.toString());
        }
    }
}
