/*
 * Settings screen for one friend, run on the contact details view model. onAttach sets the content
 * view, toolbar and up button, and puts the "nickname" intent extra into the name view. It also
 * registers a progress-dialog callback and a nickname callback, then binds five rows to this
 * class's onClick. onClick compares the clicked view with each row and calls the matching
 * view-model action. onDetach releases the five click events and the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.view.View;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IContactDetailsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactDetailsViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityUserSettingBinding;

/**
 * A friend's settings on the contact details view model: remark name, send the contact card,
 * block, report and delete.
 */
public class UserSettingViewLayer extends ViewLayer<ContactDetailsViewModel> implements View.OnClickListener {
    private BaseAppCompatActivity mActivity;
    private IContactDetailsViewModel mViewModel;
    private ActivityUserSettingBinding mBinding;
    /**
     * One event handle per row, each released in onDetach.
     */
    private IEvent mRemarkClick, mPcardClick, mBlackClick, mComplaintClick, mDeleteClick;

    @Override
    protected void onAttach(ContactDetailsViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_user_setting);
        mActivity.setSupportActionBar(mBinding.toolbar);
        // The up arrow needs the toolbar set on the line above as support action bar.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The name shown is the one the details screen passed; a saved remark replaces it.
        mBinding.nickName.setText(mActivity.getIntent().getStringExtra("nickname"));
        initDataBinding();
        initEventBinding();
    }

    private void initDataBinding() {
        // Progress dialog shows and hides as the view model's progress status changes.
        mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus(
                ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading))));
        mViewModel.addNickNameChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The sender is the view model's nickname field, so a saved remark replaces the
                // name taken from the intent.
                mBinding.nickName.setText(((ObservableField<String>) sender).get());
            }
        });
    }

    private void initEventBinding() {
        // All five rows share this object as listener; onClick tells them apart.
        mRemarkClick = ViewEventAdapter.onClick(mBinding.avatarLl, this);
        mPcardClick = ViewEventAdapter.onClick(mBinding.pcardLl, this);
        mBlackClick = ViewEventAdapter.onClick(mBinding.blackLl, this);
        mComplaintClick = ViewEventAdapter.onClick(mBinding.complaintLl, this);
        mDeleteClick = ViewEventAdapter.onClick(mBinding.deleteLl, this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference against the binding's rows; any other view falls through
        // and does nothing.
        if (view == mBinding.avatarLl) {
            mViewModel.handleRemark();
        } else if (view == mBinding.pcardLl) {
            mViewModel.handlePcard();
        } else if (view == mBinding.blackLl) {
            mViewModel.handleBlock();
        } else if (view == mBinding.complaintLl) {
            mViewModel.handleComplaint();
        } else if (view == mBinding.deleteLl) {
            // The delete row calls deleteFriend2 on the view model.
            mViewModel.deleteFriend2();
        }
    }

    @Override
    protected void onDetach() {
        // Each row's event is released before the binding itself.
        mRemarkClick.unbind();
        mPcardClick.unbind();
        mBlackClick.unbind();
        mComplaintClick.unbind();
        mDeleteClick.unbind();
        mBinding.unbind();
    }
}
