/*
 * Backs the contact list screen. It keeps a full copy of the friend list loaded from the database
 * and a separate observable list shown to the view, which search text filters. onAttach builds all
 * observable state and registers an observer on the contact logic, so each change notification
 * reloads the list, and onDetach unregisters it. Because of this, onAttach must run before any
 * other method. When the fragment's arguments carry a "forwardBundle", item clicks forward that
 * content to the chosen friend instead of opening contact details.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.AddFriendActivity;
import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.GroupListActivity;
import com.dallenor.app.ui.activity.NewFriendActivity;
import com.dallenor.app.ui.activity.RecommendFriendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IContactListViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;
import com.dallenor.core.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.common.utils.ToastUtils;

/**
 * 功能：联系人列表界面 ViewModel
 */

public class ContactListViewModel extends ForwardViewModel<BaseFragment> implements
        IContactListViewModel {

    /**
     * mList is the displayed, possibly filtered list. mOriginList is the unfiltered source that
     * every search is applied to.
     */
    private ObservableArrayList<FriendEntity> mList;
    private List<FriendEntity> mOriginList;//原始数据
    private Bundle forwardBundle;
    /**
     * Guards against overlapping database loads. A call made while it is set is dropped rather
     * than queued, so an observer notification during a load does not start a second load.
     */
    private boolean isLoadingDB = false;
    private AlwaysObservableInt mUnreadCount;
    private AlwaysObservableBoolean isEmpty;

    private FriendListObserver friendListObserver;

    public ContactListViewModel(BaseFragment container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    /**
     * Set by the members injector during onAttach and null before it. mContactLogic, by contrast,
     * is fetched from the app component when the object is constructed.
     */
    @Inject
    IPushLogic mPushLogic;
    IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    @Override
    public Bundle getForwardBundle() {
        return forwardBundle;
    }

    @Override
    public void sendMsgInBackground(ITMessage msg) {
        // Both callbacks post to the container's handler, so the toasts run on that handler's
        // thread rather than on the thread that delivers the result.
        mPushLogic.sendMessage(msg, new ITCallBack() {
            @Override
            public void onSuccess() {
                getContainer().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.forwarding_success);
                    }
                });
            }

            @Override
            public void onError(int code, String str) {
                getContainer().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.forwarding_error);
                    }
                });
            }
        });
        // The ordered broadcast goes out as soon as the send is started, without waiting for
        // either callback. It carries the message id under "id".
        Intent intent = new Intent(BaseMessageProcessor.ACTION_SEND_MESSAGE_BROADCAST);
        intent.putExtra("id", msg.id);
        getContainer().getActivity().sendOrderedBroadcast(intent, null);
    }

    @Override
    protected void onAttach() {
        // Injection comes first so that mPushLogic is set before any message can be sent.
        DaggerApplication.getAppComponent().inject(this);
        mOriginList = new ArrayList<FriendEntity>();
        mList = new ObservableArrayList<>();
        friendListObserver = new FriendListObserver();
        mUnreadCount = new AlwaysObservableInt(0);
        isEmpty = new AlwaysObservableBoolean(false);
        // From here on, every notification from the contact logic calls loadFriendList through
        // FriendListObserver.
        mContactLogic.addObserver(friendListObserver);
        // forwardBundle stays null when there are no arguments or no "forwardBundle" entry, and
        // that null is what sends onItemClick down the details path.
        if (getContainer().getArguments() != null){
            forwardBundle = getContainer().getArguments().getBundle("forwardBundle");
        }
    }

    @Override
    protected void onDetach() {
        // Unregistering stops further reloads after detach and drops the logic's reference to this
        // observer.
        mContactLogic.removeObserver(friendListObserver);
        super.onDetach();
    }

    @Override
    public void loadFriendList() {
        if (!isLoadingDB) {
            isLoadingDB = true;
            mContactLogic.asyncLoadFriendListFromDB(new ProxyLogicCallBack<List<FriendEntity>>(getContainer().getLifecycleObservable()) {
                @Override
                protected void onProxySuccess(List<FriendEntity> friendEntities) {
                    // isEmpty follows the loaded result only. An empty database result shows the
                    // empty state, while a search that matches nothing does not.
                    if (friendEntities.isEmpty()) {
                        isEmpty.set(true);
                    } else {
                        isEmpty.set(false);
                    }
                    // Both lists are replaced with the unfiltered result, so after a reload mList
                    // shows everyone even if search text is still entered.
                    mOriginList.clear();
                    mOriginList.addAll(friendEntities);
                    mList.clear();
                    mList.addAll(friendEntities);
                    isLoadingDB = false;
                }

                @Override
                protected void onProxyError(Object o) {
                    // Clearing the flag lets a later call retry. The lists keep their previous
                    // contents, and the empty state is turned off.
                    isLoadingDB = false;
                    isEmpty.set(false);
                }
            });
        }
    }

    @Override
    public void loadNewFriendCount() {
        mContactLogic.asyncGetNewFriendCount(new ProxyLogicCallBack<Integer>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Integer integer) {
                mUnreadCount.set(integer);
            }
        });
    }

    @Override
    public void onSearchChange(String searchContent) {
        // Null or empty text restores the full list. Otherwise matching is a case-insensitive
        // substring test on the upper-cased display name. For example, "an" becomes "AN", and
        // "Daniel" becomes "DANIEL", which contains it and is kept.
        if (TextUtils.isEmpty(searchContent)) {
            mList.clear();
            mList.addAll(mOriginList);
        } else {
            String searchText = searchContent.toUpperCase();
            // Matches are collected first and then swapped into mList with one clear and one
            // addAll. Entries stay in mOriginList order.
            List<FriendEntity> temp = new ArrayList<>();
            for (FriendEntity entity : mOriginList) {
                String displayName = entity.getUserInfo().getDisplayName().toUpperCase();
                if (displayName.contains(searchText)) {
                    temp.add(entity);
                }
            }
            mList.clear();
            mList.addAll(temp);
        }
    }

    @Override
    public ObservableArrayList<FriendEntity> getList() {
        return mList;
    }

    @Override
    public AlwaysObservableInt getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public AlwaysObservableBoolean getIsEmpty() {
        return isEmpty;
    }

    @Override
    public void onClickNewFriend() {
        Intent intent = new Intent(getContainer().getActivity(), NewFriendActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickOfficial() {
        Intent intent = new Intent(getContainer().getActivity(), ChatActivity.class);
        intent.putExtra("userId", IAccountLogic.OFFICIAL_UID);
        // The chat type is passed as the enum's ordinal integer, not as the enum itself.
        intent.putExtra("chat_type", ITMessage.ChatType.SINGLE_CHAT.ordinal());
        getContainer().startActivity(intent);
    }

    @Override
    public void onClickAddFriend() {
        Intent intent = new Intent(getContainer().getActivity(), AddFriendActivity.class);
        getContainer().getActivity().startActivity(intent);
    }

    @Override
    public void onClickGroup() {
        Intent intent = new Intent(getContainer().getActivity(), GroupListActivity.class);
        getContainer().startActivity(intent);
    }

    @Override
    public void forward(String uid) {
        // Forwards to the given uid using the stored bundle, then finishes the host activity.
        handleForward(forwardBundle,uid, ITMessage.ChatType.SINGLE_CHAT);
        getContainer().getActivity().finish();
    }

    @Override
    public void onItemClick(FriendEntity entity) {
        // In forward mode the content is forwarded to the tapped friend. Unlike forward(uid), the
        // host activity is not finished here.
        if (forwardBundle != null) {
            handleForward(forwardBundle,entity.getUserInfo().getUid(), ITMessage.ChatType.SINGLE_CHAT);
        } else {
            StartActivityUtil.startContactDetailsActivity(getContainer().getContext(), "userId", entity.getUserInfo().getUid());
        }
    }

    @Override
    public void onClickAvatar(FriendEntity entity) {
        // Opens contact details whether or not forward mode is active.
        StartActivityUtil.startContactDetailsActivity(getContainer().getContext(), "userId", entity.getUserInfo().getUid());
    }

    @Override
    public void onClickRecommendFriend() {
        Intent intent = new Intent(getContainer().getActivity(), RecommendFriendActivity.class);
        getContainer().startActivity(intent);
    }

    /**
     * Ignores the notification's arguments and always triggers a full reload, which isLoadingDB
     * may skip if a load is already running.
     */
    private class FriendListObserver implements Observer {

        @Override
        public void update(Observable observable, Object obj) {
            loadFriendList();
        }
    }

}
