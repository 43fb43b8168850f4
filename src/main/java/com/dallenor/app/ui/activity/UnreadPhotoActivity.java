/*
 * Shows unread photo notices without a view layer: the activity inflates the binding itself and
 * wires the view model's observable list to an UnreadPhotoAdapter. Two callbacks refresh the list
 * view. One passes list changes through ListAdapterChanged; the other redraws every row when the
 * view model's data observable changes. Row clicks pass the adapter's item to the view model.
 * loadMsg runs only after all this wiring, so the first results reach the adapter.
 */
package com.dallenor.app.ui.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.adapter.UnreadPhotoAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.viewmodel.IUnreadPhotoViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.UnreadPhotoViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityUnreadPhotoBinding;

/**
 * Lists the unread comments and likes on the user's photos.
 */
public class UnreadPhotoActivity extends BaseAppCompatActivity {

    private IUnreadPhotoViewModel mViewModel;
    private ActivityUnreadPhotoBinding mBinding;
    private UnreadPhotoAdapter mAdapter;
    private ListAdapterChanged mListChanged;
    private Observable.OnPropertyChangedCallback mDataChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new UnreadPhotoViewModel(this);
        mViewModel.bind();
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_unread_photo);
        setSupportActionBar(mBinding.toolbar);

        // The adapter keeps the list it is given and reads its rows from that list.
        mAdapter = new UnreadPhotoAdapter(this, mViewModel.getList());
        mBinding.listView.setAdapter(mAdapter);
        mListChanged = new ListAdapterChanged(mAdapter);
        mViewModel.getList().addOnListChangedCallback(mListChanged);
        mDataChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mAdapter.notifyDataSetChanged();
            }
        };
        mViewModel.getDataObservable().addOnPropertyChangedCallback(mDataChanged);
        mBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewModel.onItemClick(mAdapter.getItem(position));
            }
        });
        mViewModel.loadMsg();
    }

    @Override
    protected void onDestroy() {
        // Both callbacks hold the adapter. Removing them before the unbind calls stops later list
        // or data changes from reaching this screen after it is destroyed.
        mViewModel.getList().removeOnListChangedCallback(mListChanged);
        mViewModel.getDataObservable().removeOnPropertyChangedCallback(mDataChanged);
        mViewModel.unbind();
        mBinding.unbind();
        super.onDestroy();
    }
}
