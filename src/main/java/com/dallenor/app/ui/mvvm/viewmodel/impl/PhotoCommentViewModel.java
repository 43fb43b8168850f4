/*
 * Backs a photo's comment screen. It pages comments for the activity's photo id into an observable
 * list, tracks the footer state, posts new comments, and shows the empty-list guide through a
 * boolean flag. loadHomePage and loadNext both call loadComment with mPage, first resetting it to
 * 1 or advancing it. A posted comment is built locally from the current user and inserted at the
 * top instead of triggering a reload. It is then posted on RxBus under the "POST_PHOTO_COMMENT"
 * type, where any subscriber to that type receives it.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.app.ui.activity.PhotoCommentActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoCommentViewModel;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.convert.ConvertLogicUtil;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class PhotoCommentViewModel extends ViewModel<PhotoCommentActivity> implements IPhotoCommentViewModel {
    private ObservableField<LoadingFooter.State> mState;
    private ObservableArrayList<PhotoCommentEntity> mList;

    private IPhotoWallLogic mPhotoWallLogic;
    private IAccountLogic mAccountLogic;
    /**
     * Last page requested. loadNext advances it before the request, so it counts up even when that
     * request fails.
     */
    private int mPage;
    private AlwaysObservableBoolean mPhotoCommentGuide;

    public PhotoCommentViewModel(PhotoCommentActivity Activity, ViewLayer viewLayer) {
        super(Activity, viewLayer);

        // Both logic objects come from the application component in the constructor, so they are
        // set before onAttach.
        mPhotoWallLogic = DaggerApplication.getAppComponent().getPhotoWallLogic();
        mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();
    }

    @Override
    protected void onAttach() {
        mList = new ObservableArrayList<>();
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        mPage = 1;
        mPhotoCommentGuide = new AlwaysObservableBoolean();
    }

    private void loadComment(final int page) {
        mState.set(LoadingFooter.State.Loading);
        // The photo id is read from the activity on each call.
        mPhotoWallLogic.getCommentList(page, getContainer().getPid(), new ProxyLogicCallBack<List<PhotoCommentEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<PhotoCommentEntity> photoCommentEntities) {
                // Only the list is cleared here, because mPage was already set to 1 by
                // loadHomePage before the call.
                if (page == 1) {
                    mList.clear();
                }
                // An empty page ends paging. For example, after two full pages, loadNext asks for
                // page 3, gets nothing, and the footer becomes TheEnd while the list is kept.
                if (photoCommentEntities.isEmpty()) {
                    mState.set(LoadingFooter.State.TheEnd);
                } else {
                    mState.set(LoadingFooter.State.Idle);
                    mList.addAll(photoCommentEntities);
                }
                listChanged();
            }

            @Override
            protected void onProxyError(Object o) {
                // A failure also sets TheEnd and leaves the list unchanged.
                mState.set(LoadingFooter.State.TheEnd);
            }
        });
    }

    @Override
    public void loadHomePage() {
        mPage = 1;
        loadComment(mPage);
    }

    @Override
    public void postSuccess(String speaking) {
        mAccountLogic.getCurrentUser();
        // The comment is built from the current user's uid and the photo id, so getCurrentUser
        // must return a user with user info here.
        PhotoCommentEntity entity = new PhotoCommentEntity(mAccountLogic.getCurrentUser().getUserInfo().getUid(), getContainer().getPid());
        entity.setContent(speaking);
        entity.setTime(System.currentTimeMillis());
        entity.setUser(ConvertLogicUtil.friendEntityToCommentUser(mAccountLogic.getCurrentUser()));
        // Inserting at index 0 makes the new comment appear first without a reload.
        mList.add(0, entity);
        listChanged();
        BusData data = new BusData();
        data.setType("POST_PHOTO_COMMENT");
        data.setData(entity);
        // Subscribers receive the same entity object that was put into the list.
        RxBus.post(data);
    }

    @Override
    public void loadNext() {
        mPage += 1;
        loadComment(mPage);
    }

    @Override
    public void onItemClick(PhotoCommentEntity commentEntity) {
        // Opens the commenter's profile, passing the comment's uid under the key "userId".
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", commentEntity.getUid());
    }

    @Override
    public void postComment(final String speaking) {
        // Reports the outcome with a toast; only a posted comment is added by postSuccess.
        mPhotoWallLogic.postComment(getContainer().getPicUid(), getContainer().getPid(), speaking, new ProxyLogicCallBack<Void>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void aVoid) {
                ToastUtils.showShort(R.string.comment_post_success);
                postSuccess(speaking);
            }

            @Override
            protected void onProxyError(Object o) {
                // On failure nothing is added to the list and no bus event is sent.
                ToastUtils.showLong("post failed");
            }
        });
    }

    @Override
    public ObservableField<LoadingFooter.State> getState() {
        return mState;
    }

    @Override
    public ObservableArrayList<PhotoCommentEntity> getList() {
        return mList;
    }

    /**
     * Sets the guide flag to whether mList is empty. It is called after each load and post that
     * changes the list.
     */
    private void listChanged() {
        if (mList.isEmpty()) {
            mPhotoCommentGuide.set(true);
        } else {
            mPhotoCommentGuide.set(false);
        }
    }

    @Override
    public void addPhotoCommentGuideCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        // The flag is created in onAttach, so this must be called after attachment.
        addObservableBinding(mPhotoCommentGuide, onPropertyChangedCallback);
    }
}
