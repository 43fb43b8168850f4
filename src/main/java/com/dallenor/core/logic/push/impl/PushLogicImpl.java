/*
 * Connects the push client and auth manager to one shared connection status and a list of
 * listeners. Starting the push service sets Connecting, a successful sign-in sets Connected and
 * starts an offline-message sync, and a closed connection sets Disconnect; the push client's
 * onConnecting, onAuthSuccess and onClosed each also notify every listener. Messages are sent off
 * the caller's thread through the push client, and the result is written back to the message row
 * through the content provider without overwriting a FAIL that a delivery receipt stored first.
 * Photo notification queries go straight to the message DAO.
 */
package com.dallenor.core.logic.push.impl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import bolts.Continuation;
import bolts.Task;

import com.dallenor.core.access.db.IMessageDao;
import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.callback.AuthListener;
import com.dallenor.core.common.push.callback.PushListener;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.util.PushServiceUtil;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.convert.MessageConvert;
import com.dallenor.core.entity.UnreadPhotoMsgEntity;
import com.dallenor.core.logic.base.BaseLogic;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.logic.push.PushLogicListener;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.chat.proto.MessageRequestProtos;
import mobi.obreto.gsp.chat.provider.ITContentProvider;

public class PushLogicImpl extends BaseLogic implements IPushLogic, AuthListener, PushListener {

    /**
     * Left non-private because the generated members injector assigns it directly during the
     * inject call in the constructor.
     */
    @Inject
    IMessageDao mMessageDao;

    /**
     * Copy-on-write, so each notification loop walks a snapshot and a listener may add or remove
     * listeners from inside a callback without a ConcurrentModificationException.
     */
    private List<PushLogicListener> listeners;

    /**
     * Atomic so that a status set by a push or auth callback on one thread is seen by getStatus or
     * isConnected on another.
     */
    private AtomicReference<Status> status;

    private AbstractPushClient mPushClient;
    private IAuthManager mAuthManager;


    public PushLogicImpl(Context context) {
        super(context);

        // Runs before anything else so mMessageDao is set before the photo methods can use it.
        DaggerApplication.getAppComponent().inject(this);
        mPushClient = DaggerApplication.getPushComponent().getPushClient();
        mAuthManager = DaggerApplication.getPushComponent().getAuthManager();
        mPushClient.addPushListener(this);
        mAuthManager.addAuthListener(this);

        listeners = new CopyOnWriteArrayList<>();
        status = new AtomicReference<>(Status.Disconnect);
    }

    @Override
    public void connectChatServer() {
        // Only starts the service; the status becomes Connected later, in onAuthSuccess, not when
        // this returns.
        PushServiceUtil.startPushService();
        setStatus(Status.Connecting);
    }

    @Override
    public void disConnectChatServer() {
        // Sets Disconnect without notifying listeners; onDisconnect reaches them only through
        // onClosed.
        PushServiceUtil.stopPushService();
        setStatus(Status.Disconnect);
    }

    @Override
    public void addListener(PushLogicListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(PushLogicListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendMessage(final ITMessage message, final ITCallBack callBack) {
        // The caller is not blocked, and the callback runs on the Bolts background executor, so
        // any UI work in it must be posted to the main thread.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A resent message starts afresh: the FAIL stored by an earlier try must not count
                // as this send's refusal.
                updateStoredStatus(message.msgId, ITMessage.Status.CREATE, "status=?");
                // An exception from conversion or from the push client faults the task, which the
                // continuation turns into FAIL.
                sendMessageInternal(message);
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // For example, a non-FREE_SMS message whose send did not throw becomes SUCCESS and
                // gets onSuccess, unless its stored row already reads FAIL.
                if (!task.isFaulted()) {
                    // FREE_SMS is left INPROGRESS after a successful hand-off rather than SUCCESS;
                    // every other type is marked SUCCESS.
                    if (message.type == ITMessage.MessageType.FREE_SMS) {
                        message.status = ITMessage.Status.INPROGRESS;
                    } else {
                        message.status = ITMessage.Status.SUCCESS;
                    }
                    // The server's refusal (a delivery receipt) can come back before this runs: a
                    // message it marked failed stays failed.
                    ITMessage stored = ITConversationManager.instance().queryMessageByMsgId(message.msgId);
                    // A null result, meaning no stored row for this id, is treated as a success.
                    if (stored != null && stored.status == ITMessage.Status.FAIL) {
                        message.status = ITMessage.Status.FAIL;
                        // Code -1 with a null text marks a refusal by the server; a send exception
                        // also uses -1 but passes the exception's message.
                        callBack.onError(-1, null);
                    } else {
                        callBack.onSuccess();
                    }
                } else {
                    message.status = ITMessage.Status.FAIL;
                    // The message text may be null if the exception carried none.
                    callBack.onError(-1, task.getError().getMessage());
                }

                // The stored status is the enum ordinal, so reordering ITMessage.Status constants
                // changes what saved rows mean. A receipt's FAIL stored since the check above stays.
                updateStoredStatus(message.msgId, message.status, "status!=?");
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Sets the stored message's status where its current one compares with FAIL as the condition
     * says.
     */
    private void updateStoredStatus(String msgId, ITMessage.Status status, String condition) {
        ContentValues values = new ContentValues();
        values.put("status", status.ordinal());
        // The second selection argument is always FAIL's ordinal, so the condition must hold
        // exactly one placeholder compared against FAIL; a null msgId turns into the string "null"
        // through the concatenation.
        getContext().getContentResolver().update(ITContentProvider.Message.CONTENT_URI, values, "msg_id=? AND " + condition,
                new String[]{"" + msgId, String.valueOf(ITMessage.Status.FAIL.ordinal())});
    }

    private void sendMessageInternal(ITMessage message) throws Exception {
        // Builds the protobuf request from the message; any exception here or in sending
        // propagates to fault the background task.
        MessageRequestProtos.MessageRequest request = MessageConvert.message2protoMessage(message);
        mPushClient.sendMessage(request);
    }


    private void setStatus(Status newStatus) {
        status.set(newStatus);
    }

    @Override
    public Status getStatus() {
        return status.get();
    }

    @Override
    public boolean isConnected() {
        // True only after authentication succeeds, not merely when the transport connects.
        return status.get() == Status.Connected;
    }

    @Override
    public int getPhotoNotifyCount() {
        // All three photo methods read or reset state held by the DAO, not by this class.
        return mMessageDao.getPhotoNotifyCount();
    }

    @Override
    public void resetPhotoNotifyCount() {
        mMessageDao.resetPhotoNotifyCount();
    }

    @Override
    public List<UnreadPhotoMsgEntity> getPhotoUnread() {
        return mMessageDao.getPhotoUnread();
    }

    @Override
    public void onConnecting() {
        // Status is set before listeners run, so a listener that reads getStatus sees Connecting.
        setStatus(Status.Connecting);

        for (PushLogicListener listener : listeners) {
            listener.onConnecting();
        }
    }

    @Override
    public void onAuthSuccess() {
        // Set before the sync service starts and listeners are told, so both see isConnected
        // return true.
        setStatus(Status.Connected);
        // Once signed in, the discussion groups and the messages missed in them are fetched.
        getContext().startService(new Intent(getContext(), ITService.class).setAction(ITActions.ACTION_SYNC_OFFLINE_MESSAGES));

        for (PushLogicListener listener : listeners) {
            listener.onConnected();
        }
    }

    /**
     * An auth failure leaves the status as it was, for example still Connecting, and notifies no
     * one.
     */
    @Override
    public void onAuthError() {
    }

    @Override
    public void onClosed() {
        // The only place listeners hear onDisconnect; the push client's onDisconnecting and
        // onKickOut change nothing.
        setStatus(Status.Disconnect);

        for (PushLogicListener listener : listeners) {
            listener.onDisconnect();
        }
    }

    @Override
    public void onClosing() {
    }

    /**
     * The push client's own connected event does not change the status; Connected waits for
     * onAuthSuccess.
     */
    @Override
    public void onConnected() {//no use
    }

    @Override
    public void onDisconnecting() {//no use

    }

    @Override
    public void onKickOut() {//no use

    }

    @Override
    public void onException(Throwable e) {
        //no use

    }

    @Override
    public void onReceive(Object o) {//no use

    }


}
