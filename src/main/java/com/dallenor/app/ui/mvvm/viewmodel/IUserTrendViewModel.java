/*
 * Defines the view model for a user's trend page. It holds a paged list of UserTrendEntity posts
 * with a LoadingFooter state, plus header values (display name, avatar, cover and unread count)
 * exposed as core observable types. Pages load from local storage or through loadHomePageFromNet
 * and loadNext. Many methods are click handlers that receive the clicked entity.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.mvvm.IBindViewModel;
import com.dallenor.core.mvvm.observable.AlwaysObservableInt;
import com.dallenor.core.mvvm.observable.AlwaysObservableString;

public interface IUserTrendViewModel extends IBindViewModel {

    ObservableArrayList<UserTrendEntity> getList();

    ObservableField<LoadingFooter.State> getState();

    void loadNext();

    void onClickOperation(UserTrendEntity entity);

    void onClickLike(UserTrendEntity entity);

    void onClickUnread();

    void onClickPhotoMenu();

    void onClickReUpload(UserTrendEntity entity);

    void onClickCover();

    void onClickShowMore(UserTrendEntity entity);

    void onClickPostComment(UserTrendEntity entity);

    void onClickPic(UserTrendEntity entity);

    void onClickPostLike(UserTrendEntity entity);

    void onChildClick(PhotoCommentEntity commentEntity);

    ObservableBoolean getDataObservable();

    AlwaysObservableString getDisplayName();

    AlwaysObservableString getAvatar();

    AlwaysObservableString getCover();

    AlwaysObservableInt getUnreadCount();

    void loadUserInfo();

    void loadUnReadMsg();

    /**
     * Takes an image path string, the same kind of value that startEditImageActivity and
     * startUploadPhotoActivity receive.
     */
    void setCover(String imagePath);

    /**
     * Stores the user id that getUid reads back; loadUserInfo and the other load methods take no
     * id argument.
     */
    void setUid(String uid);

    String getUid();

    void loadPageFromLocal();

    void startEditImageActivity(String path);

    void startUploadPhotoActivity(String path);

    boolean isAccount();

    void deletePhoto(UserTrendEntity entity);

    void reportPhoto(UserTrendEntity entity);

    void loadCover();

    void loadHomePageFromNet();

    void reloadUserTrendsFromLocal();

    void addUserTrendGuideCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
