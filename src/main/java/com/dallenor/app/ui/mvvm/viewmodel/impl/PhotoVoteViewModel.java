/*
 * Drives a paged list of photo votes for the activity's photo id. onAttach creates the observable
 * list, footer state and guide flag. loadHomePage and loadNext then request pages from the photo
 * wall logic, and each successful reply updates the footer state, the list and the guide flag that
 * bound views observe.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.app.ui.activity.PhotoVoteActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoVoteViewModel;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.StartActivityUtil;

import java.util.List;

public class PhotoVoteViewModel extends ViewModel<PhotoVoteActivity> implements IPhotoVoteViewModel {
    private ObservableArrayList<PhotoVoteEntity> mList;
    private ObservableField<LoadingFooter.State> mState;
    private IPhotoWallLogic mPhotoWallLogic;
    /**
     * One-based page counter: loadHomePage resets it to 1, and loadNext advances it before
     * requesting.
     */
    private int mPage;
    private AlwaysObservableBoolean mPhotoVoteGuide;

    public PhotoVoteViewModel(PhotoVoteActivity activity, ViewLayer layer) {
        super(activity, layer);
        mPhotoWallLogic = DaggerApplication.getAppComponent().getPhotoWallLogic();
    }

    @Override
    protected void onAttach() {
        mList = new ObservableArrayList<>();
        mState = new ObservableField<>(LoadingFooter.State.Loading);
        mPhotoVoteGuide = new AlwaysObservableBoolean();
        mPage = 1;
    }

    private void loadComment(int page){
        mState.set(LoadingFooter.State.Loading);
        // The page argument, not mPage, decides clearing, so a reply for page 1 replaces the list
        // and later pages append; a home load followed by two loadNext calls requests pages 1, 2
        // and 3.
        mPhotoWallLogic.getVoteList(page, getContainer().getPid(), new ProxyLogicCallBack<List<PhotoVoteEntity>>(getContainer().getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(List<PhotoVoteEntity> photoVoteEntities) {
                if(page == 1){
                    mList.clear();
                }

                // An empty page marks the end of the data and leaves the list as it is; a
                // non-empty page sets Idle so more can be loaded.
                if( photoVoteEntities.isEmpty()){
                    mState.set(LoadingFooter.State.TheEnd);
                } else {
                    mState.set(LoadingFooter.State.Idle);
                    mList.addAll(photoVoteEntities);
                }

                listChanged();
            }

            @Override
            protected void onProxyError(Object data) {
                // Errors also show the end state; the list and the guide flag are left unchanged.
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
    public void loadNext() {
        // The counter advances even if this request fails, so the next loadNext asks for the page
        // after it.
        loadComment(++mPage);
    }

    @Override
    public void onItemClick(PhotoVoteEntity entity) {
        StartActivityUtil.startContactDetailsActivity(getContainer(), "userId", entity.getUid());
    }

    @Override
    public ObservableField<LoadingFooter.State> getState() {
        return mState;
    }

    @Override
    public ObservableArrayList<PhotoVoteEntity> getList() {
        return mList;
    }

    private void listChanged(){
        // The guide flag is true exactly when the list holds no votes, as after an empty first
        // page.
        if(mList.isEmpty()) {
            mPhotoVoteGuide.set(true);
        } else {
            mPhotoVoteGuide.set(false);
        }
    }

    @Override
    public void addPhotoVoteGuideCallBack(Observable.OnPropertyChangedCallback callBack) {
        addObservableBinding(mPhotoVoteGuide, callBack);
    }
}
