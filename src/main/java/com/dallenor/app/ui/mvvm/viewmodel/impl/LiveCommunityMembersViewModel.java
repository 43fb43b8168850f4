/*
 * Keeps a page counter, the member list, a loading-footer state and a refresh flag for the view
 * layer. A refresh resets the counter to 1 and replaces the list; each next-page call raises the
 * counter first and then appends. Every answer clears the refresh flag, and the footer shows
 * whether more pages may follow.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.dallenor.app.ui.activity.LiveCommunityMembersActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ILiveCommunityMembersViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.ILiveCommunityLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

/**
 * Pages through a live room's members. Page 1 replaces the list; an empty page ends it.
 */
public class LiveCommunityMembersViewModel extends ViewModel<LiveCommunityMembersActivity>
        implements ILiveCommunityMembersViewModel {

    private ILiveCommunityLogic mLiveCommunityLogic;
    private ObservableArrayList<FriendEntity> mMembers;
    private ObservableField<LoadingFooter.State> mState;
    private AlwaysObservableBoolean mRefreshStatus;
    /**
     * This is the last page asked for; onAttach starts it at 1.
     */
    private int mPage;

    public LiveCommunityMembersViewModel(LiveCommunityMembersActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mLiveCommunityLogic = DaggerApplication.getAppComponent().getLiveCommunityLogic();
    }

    @Override
    protected void onAttach() {
        mMembers = new ObservableArrayList<>();
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        mRefreshStatus = new AlwaysObservableBoolean(false);
        mPage = 1;
    }

    /**
     * The view layer answers a true refresh status by showing the spinner and refreshing.
     */
    @Override
    public void init() {
        mRefreshStatus.set(true);
    }

    @Override
    public void refreshMembers() {
        mPage = 1;
        loadMembers(mPage);
    }

    @Override
    public void loadNextPage() {
        // The counter is raised before the request, so two quick calls ask for two different
        // pages.
        loadMembers(++mPage);
    }

    private void loadMembers(final int page) {
        // The footer shows Loading for every request, including a refresh.
        mState.set(LoadingFooter.State.Loading);
        mLiveCommunityLogic.getLiveRoomMembers(getContainer().getGid(), page,
                new ProxyLogicCallBack<List<FriendEntity>>(getContainer().getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(List<FriendEntity> data) {
                        // Only a page 1 answer clears the list; other pages are appended in the
                        // order their answers arrive.
                        if (page == 1) {
                            mMembers.clear();
                        }
                        mMembers.addAll(data);
                        // An empty page, even page 1, marks the end; a page with any rows leaves
                        // the footer idle for another load.
                        mState.set(data.isEmpty() ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
                        mRefreshStatus.set(false);
                    }

                    @Override
                    protected void onProxyError(Object code) {
                        // Rolls the counter back so the failed page is asked for again. For
                        // example, if page 4 fails with mPage at 4, mPage becomes 3 and the next
                        // call asks for 4 again. If a refresh has since set mPage to 1, nothing is
                        // rolled back, and a failed page 1 is never rolled back.
                        if (page > 1 && mPage == page) {
                            mPage = page - 1;
                        }
                        mState.set(LoadingFooter.State.Loaded);
                        mRefreshStatus.set(false);
                    }
                });
    }

    @Override
    public void startMemberDetailActivity(String uid) {
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", uid);
    }

    @Override
    public ObservableArrayList<FriendEntity> memberList() {
        return mMembers;
    }

    @Override
    public void addLoadingFooterStateCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mState, onPropertyChangedCallback);
    }

    @Override
    public void addRefreshStatusCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mRefreshStatus, onPropertyChangedCallback);
    }

    @Override
    public void addMembersListChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback) {
        addObservableListBinding(mMembers, onListChangedCallback);
    }
}
