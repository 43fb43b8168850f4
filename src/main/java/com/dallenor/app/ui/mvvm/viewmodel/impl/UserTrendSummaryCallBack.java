/*
 * Copies at most the first three trend entries into the view model's mUserTrendList, replacing its
 * contents, and sets mPhotoTitleStatus to whether any entry came back.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import java.util.List;

class UserTrendSummaryCallBack extends ProxyLogicCallBack<List<String>> {

    final ContactDetailsViewModel viewModel;

    UserTrendSummaryCallBack(ContactDetailsViewModel viewModel, TmLifecycleObservable lifecycleObservable) {
        super(lifecycleObservable);
        this.viewModel = viewModel;
    }

    @Override
    public void onProxySuccess(List<String> list) {
        // For example, five entries become a sub-list of the first three, and an empty list hides
        // the photo title.
        if (list.size() > 3) {
            list = list.subList(0, 3);
        }

        viewModel.mUserTrendList.clear();
        viewModel.mUserTrendList.addAll(list);

        if (list.isEmpty()) {
            viewModel.mPhotoTitleStatus.set(false);
        } else {
            viewModel.mPhotoTitleStatus.set(true);
        }
    }
}
