/*
 * Loads recommended friends for the stored user id and session token into an observable list that
 * the activity listens to, and opens a contact's details page on item click. loadRecommendFriend
 * raises the progress flag and fills the list from its callbacks. A database result replaces the
 * list and hides the progress, a network result replaces it again without touching the flag, and
 * an error only hides the progress. onAttach must have created the list and the flag before
 * callbacks are added or a load starts.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.dallenor.app.ui.activity.RecommendFriendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IRecommendFriendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

public class RecommendFriendViewModel extends ViewModel<RecommendFriendActivity> implements IRecommendFriendViewModel {
    private ObservableArrayList<FriendEntity> mFriendEntities;
    /**
     * Resolved from the app component when the object is built, before onAttach runs.
     */
    private IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();
    private AlwaysObservableBoolean mProgressDialogStatus;
    /**
     * Same object as the container, kept under its BaseAppCompatActivity type for the lifecycle
     * observable and for starting activities.
     */
    private BaseAppCompatActivity mAppCompatActivity;

    public RecommendFriendViewModel(RecommendFriendActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        mAppCompatActivity = container;
    }

    @Override
    protected void onAttach() {
        initData();
    }

    private void initData() {
        mFriendEntities = new ObservableArrayList<>();
        mProgressDialogStatus = new AlwaysObservableBoolean(false);
    }

    @Override
    public void addFriendEntitiesChangedCallback(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mFriendEntities, callback);
    }

    @Override
    public void addProgressDialogStatusChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialogStatus, callback);
    }

    @Override
    public void loadRecommendFriend() {
        mProgressDialogStatus.set(true);
        mContactLogic.asyncLoadRecommendFriends(GSPSharedPreferences.getInstance().getUid(),
                GSPSharedPreferences.getInstance().getToken(),
                new ProxyLogicCallBack<List<FriendEntity>>(mAppCompatActivity.getLifecycleObservable()) {
                    @Override
                    protected void onProxyDBSuccess(List<FriendEntity> entity) {
                        // Local data ends the wait, so the dialog is hidden even if the network
                        // result arrives later.
                        mProgressDialogStatus.set(false);
                        mFriendEntities.clear();
                        mFriendEntities.addAll(entity);
                    }

                    @Override
                    protected void onProxyNetSuccess(List<FriendEntity> entity) {
                        // The network result overwrites the database list; clear and then addAll
                        // notify listeners with a removal followed by an insertion.
                        mFriendEntities.clear();
                        mFriendEntities.addAll(entity);
                    }

                    @Override
                    protected void onProxyError(Object errorObj) {
                        // On error only the dialog is hidden, and the list keeps whatever it held
                        // before.
                        mProgressDialogStatus.set(false);
                    }
                });
    }

    @Override
    public List<FriendEntity> getRecommendFriendList() {
        // Returns the live observable list rather than a copy, so callers see later reloads.
        return mFriendEntities;
    }

    @Override
    public void onItemClick(FriendEntity entity) {
        // Opens the details screen with the friend's uid passed under the "userId" key.
        StartActivityUtil.startContactDetailsActivity(mAppCompatActivity, "userId", entity.getUserInfo().getUid());
    }
}
