/*
 * Describes a paged, bindable list of PhotoVoteEntity items. loadHomePage and loadNext fill
 * getList and getState exposes the LoadingFooter state. Item clicks and guide-callback
 * registration complete the contract.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.entity.PhotoVoteEntity;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IPhotoVoteViewModel extends IBindViewModel {

    ObservableArrayList<PhotoVoteEntity> getList();

    ObservableField<LoadingFooter.State> getState();

    void loadHomePage();

    void loadNext();

    void onItemClick(PhotoVoteEntity  photoVoteEntity);

    void addPhotoVoteGuideCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
