/*
 * Backs the new-friend screen. It pages incoming friend requests from the contact logic into an
 * observable list, tracks the load-more footer state, and lets the user open, accept or ignore a
 * request. Each async call goes through a ProxyLogicCallBack tied to the activity's lifecycle
 * observable. Accepting first settles the friendship and then removes the request through the same
 * delete path that ignoring uses. After each list change, listChanged sets a boolean that tells
 * the view whether to show the empty-list guide.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.app.ui.activity.NewFriendActivity;
import com.dallenor.app.ui.activity.SearchFriendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.INewFriendViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class NewFriendViewModel extends ViewModel<NewFriendActivity> implements INewFriendViewModel {
    /**
     * Requests shown by the view. It is created in onAttach, so it is null until the view model is
     * attached.
     */
    private ObservableArrayList<FriendEntity> mList;
    private ObservableField<LoadingFooter.State> mState;
    /**
     * Page counter handed out by getNextPage. It is reset to 1 when page 1 loads successfully.
     */
    private int mPage;

    /**
     * True while the list is empty. The view subscribes to it through addNewFriendGuideCallback.
     */
    private AlwaysObservableBoolean mNewFriendGuide;
    private IContactLogic mContactLogic;

    public NewFriendViewModel(NewFriendActivity newFriendActivity, ViewLayer viewLayer) {
        super(newFriendActivity, viewLayer);

        // Taken from the application component in the constructor, so it is already set before
        // onAttach or any load.
        mContactLogic = DaggerApplication.getAppComponent().getContactLogic();
    }

    @Override
    protected void onAttach() {
        mList = new ObservableArrayList<>();
        // Starts as Loading, so the footer shows the loading state before the first response
        // arrives.
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        mNewFriendGuide = new AlwaysObservableBoolean();
        mPage = 1;
    }

    @Override
    public void loadNewFriend(final int page) {
        mState.set(LoadingFooter.State.Loading);
        mContactLogic.asyncGetNewFriendList(page, new ProxyLogicCallBack<List<FriendEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<FriendEntity> newFriends) {
                // Page 1 acts as a refresh: old items are dropped and the counter is reset, so the
                // next getNextPage returns 2. Any other page appends to the list.
                if (page == 1) {
                    mList.clear();
                    mPage = 1;
                }
                // An empty page marks the end. For example, if page 3 returns no items, the footer
                // becomes TheEnd and the list keeps pages 1 and 2.
                if (newFriends.isEmpty()) {
                    mState.set(LoadingFooter.State.TheEnd);
                } else {
                    mState.set(LoadingFooter.State.Idle);
                    mList.addAll(newFriends);
                }
                listChanged();
            }

            @Override
            protected void onProxyError(Object o) {
                // A failure sets the same TheEnd state as an empty page and leaves the list as it
                // was.
                mState.set(LoadingFooter.State.TheEnd);
            }
        });
    }


    @Override
    public ObservableArrayList<FriendEntity> getList() {
        return mList;
    }

    @Override
    public ObservableField<LoadingFooter.State> getState() {
        return mState;
    }

    @Override
    public int getNextPage() {
        // Pre-increments, so the first call after a page-1 load returns 2 and each later call
        // returns one more, whether or not the previous page succeeded.
        return ++mPage;
    }

    /**
     * Deletes the request on the server and, only once that succeeds, removes it from the local
     * list. The entity must carry user info with a uid.
     */
    private void deleteNewFriend(final FriendEntity friendEntity) {
        mContactLogic.asyncDeleteNewFriend(friendEntity.getUserInfo().getUid(), new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void aVoid) {
                // ObservableArrayList.remove(Object) matches by equals, so the entity must be in
                // mList or equal to an entry there.
                mList.remove(friendEntity);
                listChanged();
                // An ignored request resets the local friendship to IDLE; an accepted one stays.
                if (friendEntity.getFriendShip() != FriendShip.FRIENDSHIP) {
                    mContactLogic.syncUpdateFriendShip(friendEntity.getUserInfo().getUid(), FriendShip.IDLE);
                }
            }

            @Override
            protected void onProxyError(Object o) {
                super.onProxyError(o);
            }
        });
    }

    @Override
    public void onItemClick(FriendEntity friendEntity) {
        // Opens the requester's contact details, passing its uid under the key "userId".
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", friendEntity.getUserInfo().getUid());
    }

    @Override
    public void OnClickAccept(final FriendEntity friendEntity) {
        mContactLogic.asyncDealFriendShip(friendEntity.getUserInfo().getUid(), new ProxyLogicCallBack<FriendShip>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(FriendShip friendShip) {
                // The server's resulting friendship is stored before deletion, so deleteNewFriend
                // sees FRIENDSHIP and skips the reset to IDLE.
                friendEntity.setFriendShip(friendShip);
                deleteNewFriend(friendEntity);
                listChanged();
            }

            @Override
            protected void onProxyError(Object o) {
                super.onProxyError(o);
                // On failure the request stays in the list and only a toast is shown.
                ToastUtils.showShort(R.string.accept_friend_failed);
            }
        });
    }

    @Override
    public void OnClickIgnore(FriendEntity friendEntity) {
        // No friendship call is made here, so deleteNewFriend resets the state to IDLE unless it
        // was already FRIENDSHIP.
        deleteNewFriend(friendEntity);
    }

    /**
     * Keeps the guide flag equal to mList.isEmpty(). It is called after each change this class
     * makes to the list.
     */
    private void listChanged() {
        if (mList.isEmpty()) {
            mNewFriendGuide.set(true);
        } else {
            mNewFriendGuide.set(false);
        }
    }

    @Override
    public void addNewFriendGuideCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        // mNewFriendGuide is created in onAttach, so this must be called after attachment.
        addObservableBinding(mNewFriendGuide, onPropertyChangedCallback);
    }

    @Override
    public void onClickSearch() {
        // Starts the search screen with a plain explicit intent that carries no extras.
        Intent intent = new Intent(getContainer(), SearchFriendActivity.class);
        getContainer().startActivity(intent);
    }
}
