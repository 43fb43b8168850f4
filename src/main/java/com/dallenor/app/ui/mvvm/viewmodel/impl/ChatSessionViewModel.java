/*
 * Backs the chat session screen with data-binding observables: a title that tracks the push
 * connection status, private and public new-message flags, and a recommend-friend flag. Views
 * attach callbacks through the add...Callback methods. Status flows from a PushLogicListener onto
 * RxBus as CONNECT_STATUS events, and an RxBus subscription maps each status to a title string.
 * onAttach injects and builds all of this state, and onDetach undoes the registrations, so the
 * other methods must only be used between them.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.RecommendFriendActivity;
import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IChatSessionViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.logic.push.PushLogicListener;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

import rx.Subscription;
import rx.functions.Action1;

public class ChatSessionViewModel extends ViewModel<ChatSessionFragment> implements
        IChatSessionViewModel {

    private BaseFragment mFragment;
    private String uid;
    private ObservableField<String> mCurrentTitle;
    private ObservableBoolean mPrivateSessionNotify;
    private ObservableBoolean mPublicSessionNotify;
    private ObservableBoolean mRecommendFriend;

    private ChatSessionListener mChatSessionListener;
    /**
     * Maps each of three connection statuses to a display string resolved once from the fragment's
     * resources.
     */
    private Map<IPushLogic.Status, String> mChatSessionTitleMap;

    @Inject
    IPushLogic mPushLogic;
    private Subscription mChatSessionSub;
    private CountDownTimer mCountDownTimer;

    public ChatSessionViewModel(ChatSessionFragment container, ViewLayer vl) {
        super(container, vl);
        mFragment = container;
    }

    @Override
    protected void onAttach() {
        DaggerApplication.getAppComponent().inject(this);
        initData();
    }

    private void initData() {
        mChatSessionTitleMap = new HashMap<>();
        mChatSessionTitleMap.put(IPushLogic.Status.Disconnect, mFragment.getString(R.string.chat_not_connected));
        mChatSessionTitleMap.put(IPushLogic.Status.Connecting, mFragment.getString(R.string.connecting));
        mChatSessionTitleMap.put(IPushLogic.Status.Connected, mFragment.getString(R.string.session));

        // The title starts from the current status; a status with no map entry gives a null title.
        mCurrentTitle = new ObservableField<>(mChatSessionTitleMap.get(mPushLogic.getStatus()));
        mPrivateSessionNotify = new ObservableBoolean();
        mPublicSessionNotify = new ObservableBoolean();
        mRecommendFriend = new ObservableBoolean(false);

        mChatSessionListener = new ChatSessionListener();
        // The listener class is static and only posts to RxBus, so the push logic holds no
        // reference to this view model.
        mPushLogic.addListener(mChatSessionListener);

        mChatSessionSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (TextUtils.equals(busData.getType(), "CONNECT_STATUS")) {
                    // getData is used as the map key, so only an IPushLogic.Status finds an entry;
                    // for example, onConnected posts Connected and the title becomes the session
                    // string.
                    mCurrentTitle.set(mChatSessionTitleMap.get(busData.getData()));
                }
            }
        });

        // Ten seconds with 1-second ticks; onTick does nothing, and on finish both the stored
        // preference and the observable flag are set to false.
        mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                GSPSharedPreferences.getInstance().setRecommendFriend(false);
                mRecommendFriend.set(false);
            }
        };
    }

    @Override
    protected void onDetach() {
        // Each removal matches a registration from initData, so the shared push logic and RxBus
        // stop calling into this detached instance.
        mPushLogic.removeListener(mChatSessionListener);
        mCountDownTimer.cancel();
        mChatSessionSub.unsubscribe();
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void connectChatService() {
        // Only Disconnect triggers a connect, so a call while Connecting or Connected does not
        // start another connection.
        if (IPushLogic.Status.Disconnect == mPushLogic.getStatus()) {
            mPushLogic.connectChatServer();
        }
    }

    @Override
    public void addTitleChangedCallback(Observable.OnPropertyChangedCallback onTitleChangedCallback) {
        addObservableBinding(mCurrentTitle, onTitleChangedCallback);
    }

    @Override
    public void addPrivateSessionNotifyChangedCallback(Observable.OnPropertyChangedCallback onPrivateNotifyChangedCallback) {
        addObservableBinding(mPrivateSessionNotify, onPrivateNotifyChangedCallback);
    }

    @Override
    public void addPublicSessionNotifyChangedCallback(Observable.OnPropertyChangedCallback onPublicNotifyChangedCallback) {
        addObservableBinding(mPublicSessionNotify, onPublicNotifyChangedCallback);
    }

    @Override
    public void addRecommendFriendChangedCallback(Observable.OnPropertyChangedCallback onRecommendFriendChangedCallback) {
        addObservableBinding(mRecommendFriend, onRecommendFriendChangedCallback);
    }

    @Override
    public void refreshNotifyTip() {
        // Both flags are recomputed from the conversation manager on every call; ObservableBoolean
        // notifies callbacks only when the value actually changes.
        if (ITConversationManager.instance().doesPrivateSessionHaveNewMessage()) {
            mPrivateSessionNotify.set(true);
        } else {
            mPrivateSessionNotify.set(false);
        }
        if (ITConversationManager.instance().doesPublicSessionHaveNewMessage()) {
            mPublicSessionNotify.set(true);
        } else {
            mPublicSessionNotify.set(false);
        }
    }

    @Override
    public void handleRecommendFriend() {
    }

    @Override
    public void onRecommendFriendClick() {
        Intent intent = new Intent(mFragment.getContext(), RecommendFriendActivity.class);
        mFragment.startActivity(intent);
    }

    @Override
    public void onSearchChange(String cs) {
        // The search text is broadcast for other RxBus subscribers; this class's own subscription
        // reacts only to CONNECT_STATUS.
        RxBus.post(new BusData("SESSION_SEARCH_KEY", cs));
    }

    private static class ChatSessionListener implements PushLogicListener {
        @Override
        public void onConnecting() {
            RxBus.post(new BusData("CONNECT_STATUS", IPushLogic.Status.Connecting));
        }

        @Override
        public void onConnected() {
            RxBus.post(new BusData("CONNECT_STATUS", IPushLogic.Status.Connected));
        }

        @Override
        public void onDisconnect() {
            RxBus.post(new BusData("CONNECT_STATUS", IPushLogic.Status.Disconnect));
        }
    }

}
