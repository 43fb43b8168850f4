/*
 * Runs a paged friend search against the server and exposes the result list and a loading-footer
 * state for the activity to bind. searchFriend starts again at page 1 with a new non-empty key,
 * and loadNextPage advances the page counter. Both go through loadPage, which shows the
 * container's progress dialog and fills the list from the callback. Page 1 replaces the list and
 * later pages append to it, while an empty page or an error sets the footer to TheEnd.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.dallenor.app.ui.activity.SearchFriendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.ISearchFriendViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

public class SearchFriendViewModel extends ViewModel<SearchFriendActivity> implements ISearchFriendViewModel {
    private ObservableArrayList<UserInfoEntity> mList;
    private ObservableField<LoadingFooter.State> mState;
    /**
     * One-based number of the page last requested; loadNextPage increments it before asking.
     */
    private int mPage;
    /**
     * Key used by loadNextPage; it holds the value set in onAttach until searchFriend replaces it.
     */
    private String mKey;

    private IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();

    public SearchFriendViewModel(SearchFriendActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        mList = new ObservableArrayList<>();
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        mPage = 1;
        mKey = "jordan";
    }

    /**
     * The page is captured as a final parameter, so the callback compares the page that was
     * actually requested, even if mPage has moved on since.
     */
    private void loadPage(final int page) {
        getContainer().showProgressDialog();
        mState.set(LoadingFooter.State.Loading);
        // 从服务器获取搜索列表
        mContactLogic.asyncSearchFriendFromNet(mKey, page, new ProxyLogicCallBack<List<UserInfoEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<UserInfoEntity> entity) {
                // Only the first page clears the list: a search fills page 1 from empty, then
                // loadNextPage appends page 2 after it.
                if (page == 1) {
                    mList.clear();
                }

                // An empty page means there are no more results; the items already shown stay and
                // the footer shows the end.
                if (entity.isEmpty()) {
                    mState.set(LoadingFooter.State.TheEnd);
                } else {
                    mState.set(LoadingFooter.State.Idle);
                    mList.addAll(entity);
                }

                getContainer().dismissProgressDialog();
            }

            @Override
            protected void onProxyError(Object errorObj) {
                // An error also ends paging by setting TheEnd, and the list keeps its current
                // items.
                mState.set(LoadingFooter.State.TheEnd);
                getContainer().dismissProgressDialog();
            }
        });
    }

    @Override
    public ObservableArrayList<UserInfoEntity> getList() {
        return mList;
    }

    @Override
    public ObservableField<LoadingFooter.State> getState() {
        return mState;
    }

    @Override
    public void searchFriend(String key) {
        // A null or empty key is ignored, so the previous key, page and results stay as they were.
        if (!TextUtils.isEmpty(key)) {
            mKey = key;
            mPage = 1;
            loadPage(mPage);
        }
    }

    @Override
    public void loadNextPage() {
        // The counter advances before the request, so if the last page requested was 2, this call
        // requests page 3.
        mPage++;
        loadPage(mPage);
    }

    @Override
    public void onItemClick(UserInfoEntity userInfoEntity) {
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", userInfoEntity.getUid());
    }
}
