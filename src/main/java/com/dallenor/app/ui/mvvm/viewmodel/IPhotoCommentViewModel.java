/*
 * Specifies a paged, bindable list of PhotoCommentEntity items. loadHomePage and loadNext fill
 * getList while getState reports the LoadingFooter state, and postComment sends text content. A
 * guide callback registered with addPhotoCommentGuideCallBack receives property changes from the
 * implementation.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IPhotoCommentViewModel extends IBindViewModel {

    ObservableArrayList<PhotoCommentEntity> getList();

    ObservableField<LoadingFooter.State> getState();

    void loadHomePage();

    void loadNext();

    void postComment(String content);

    void onItemClick(PhotoCommentEntity commentEntity);

    void postSuccess(String pictureId);

    void addPhotoCommentGuideCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
