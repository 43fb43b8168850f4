/*
 * Defines the view model for a tab of PhotoWallDetailEntity posts. Entries fill getList in pages
 * through loadHomePage and loadNext, or through loadPhotoFromLocal, and getState drives the list's
 * loading footer. Many of the remaining methods are click handlers that receive the clicked
 * entity, alongside delete and report actions and bindable data and refresh flags.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.PhotoWallDetailEntity;
import com.dallenor.core.mvvm.IBindViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

public interface IPhotoWallTabViewModel extends IBindViewModel {

    ObservableArrayList<PhotoWallDetailEntity> getList();

    ObservableField<LoadingFooter.State> getState();

    void loadHomePage();

    void loadNext();

    void loadPhotoFromLocal();

    void onClickOperation(PhotoWallDetailEntity photoWallEntity);

    void onClickAvatar(PhotoWallDetailEntity photoWallEntity);

    void onClickLocation();

    void onClickLike(PhotoWallDetailEntity photoWallEntity);

    void onClickShowMore(PhotoWallDetailEntity photoWallEntity);

    void onClickPic(PhotoWallDetailEntity photoWallEntity);

    void onClickPostLike(PhotoWallDetailEntity photoWallEntity);

    void onClickPostComment(PhotoWallDetailEntity photoWallEntity);

    /**
     * Takes a PhotoCommentEntity rather than a post, so a click on a comment shown inside a post
     * is routed here.
     */
    void onChildClick(PhotoCommentEntity commentEntity);

    ObservableBoolean getDataObservable();

    AlwaysObservableBoolean getRefreshState();

    void deletePhoto(PhotoWallDetailEntity entity);

    void reportPhoto(PhotoWallDetailEntity entity);
}
