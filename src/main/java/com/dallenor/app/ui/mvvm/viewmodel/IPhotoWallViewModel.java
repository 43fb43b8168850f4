package com.dallenor.app.ui.mvvm.viewmodel;

import com.dallenor.core.entity.PhotoTagEntity;
import com.dallenor.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * The photo wall: one tab per tag, the filter shared by the tabs, and the "me" and map entries.
 */
public interface IPhotoWallViewModel extends IBindViewModel {

    List<PhotoTagEntity> getTabList();

    void onClickMe();

    void onClickLocation();

    void changeFilter(int filter);
}
