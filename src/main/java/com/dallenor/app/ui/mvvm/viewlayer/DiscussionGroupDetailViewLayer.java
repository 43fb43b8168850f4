/*
 * Drives the discussion group detail screen. It sets the activity's content view, turns the
 * toolbar into an action bar with up navigation, builds a member grid over the view model's list,
 * and keeps one shared alert dialog. View-model state is pushed into the view through callbacks
 * registered in initDataBinding: progress-dialog visibility, the manager flag, the member list,
 * notify status, group name and nickname. The grid's add and delete buttons, the clickable rows
 * and the do-not-disturb switch call the view model's start and modify methods. Clearing history
 * and quitting the group both go through a confirmation dialog. onDetach removes all six callbacks
 * from initDataBinding and unbinds the five click events.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.dallenor.app.ui.adapter.DiscussionGroupMemberGridViewAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IDiscussionGroupDetailViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupDetailViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityDiscussionGroupDetailBinding;
import mobi.obreto.gsp.ui.dialog.AlertDialog;

public class DiscussionGroupDetailViewLayer extends ViewLayer<DiscussionGroupDetailViewModel> {

    /**
     * One dialog serves both the clear and the quit flows; each flow resets its content and
     * buttons before showing, so the dialog always shows the most recently opened flow.
     */
    private AlertDialog alertDialog;

    private AppCompatActivity mActivity;
    private IDiscussionGroupDetailViewModel mViewModel;
    private ActivityDiscussionGroupDetailBinding mBinding;
    /**
     * Handles returned by ViewEventAdapter.onClick; each one is unbound in onDetach.
     */
    private IEvent mClear,mDelete;
    /**
     * 进度框
     */
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;
    private ProgressDialog mProgressDialog;
    /**
     * 群成员列表
     */
    private DiscussionGroupMemberGridViewAdapter mAdapter;
    private ListAdapterChanged mListAdapterChanged;
    private NotifyStatusCallBack mNotifyStatusCallBack;
    private GroupNameCallBack mGroupNameCallBack;
    private GroupNickNameCallBack mGroupNickNameCallBack;
    /**
     * Each callback is kept in a field so onDetach can remove the same instance that was added.
     */
    private ManagerCallBack managerCallBack;


    private IEvent mAllMembersCommand, mGroupName, mNickName;

    @Override
    protected void onAttach(DiscussionGroupDetailViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_discussion_group_detail);
        mActivity.setSupportActionBar(mBinding.toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line before.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initView must run first: initDataBinding wraps mProgressDialog and mAdapter in
        // callbacks, and initEventBinding sets listeners on mAdapter.
        initView();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        mViewModel.progressDialogStatus().removeOnPropertyChangedCallback(mProgressDialogVisibilityStatus);
        mViewModel.list().removeOnListChangedCallback(mListAdapterChanged);
        mViewModel.notifyStatus().removeOnPropertyChangedCallback(mNotifyStatusCallBack);
        mViewModel.managerStatus().removeOnPropertyChangedCallback(managerCallBack);
        mViewModel.groupName().removeOnPropertyChangedCallback(mGroupNameCallBack);
        mViewModel.groupNickName().removeOnPropertyChangedCallback(mGroupNickNameCallBack);
        mAllMembersCommand.unbind();
        mGroupName.unbind();
        mNickName.unbind();
        mClear.unbind();
        mDelete.unbind();
        mBinding.unbind();
    }

    protected void initView() {
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        // The adapter is built directly over the view model's list; the ListAdapterChanged
        // registered later makes it refresh when that list changes.
        mAdapter = new DiscussionGroupMemberGridViewAdapter(mActivity, mViewModel.list());
        mBinding.discussionGroupMembersGridView.setAdapter(mAdapter);
        // The null check keeps a single dialog instance if initView runs again on the same layer.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(mActivity);
        }
    }

    private void initDataBinding() {
        // Progress visibility changes in the view model show or hide the dialog created in
        // initView.
        mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(mProgressDialog);
        mViewModel.progressDialogStatus().addOnPropertyChangedCallback(mProgressDialogVisibilityStatus);

        managerCallBack = new ManagerCallBack();
        // Android property callbacks do not fire on registration, so each of these callbacks
        // updates the view only when the value changes after this point.
        mViewModel.managerStatus().addOnPropertyChangedCallback(managerCallBack);

        mListAdapterChanged = new ListAdapterChanged(mAdapter);
        mViewModel.list().addOnListChangedCallback(mListAdapterChanged);

        mNotifyStatusCallBack = new NotifyStatusCallBack();
        mViewModel.notifyStatus().addOnPropertyChangedCallback(mNotifyStatusCallBack);

        mGroupNameCallBack = new GroupNameCallBack();
        mViewModel.groupName().addOnPropertyChangedCallback(mGroupNameCallBack);

        mGroupNickNameCallBack = new GroupNickNameCallBack();
        mViewModel.groupNickName().addOnPropertyChangedCallback(mGroupNickNameCallBack);
    }

    private void initEventBinding() {
        // The grid adapter's add and delete buttons open the member-picker and member-removal
        // screens through the view model.
        mAdapter.setAddOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startSelectDiscussionGroupMemberActivity();
            }
        });

        mAdapter.setDeleteOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startTickMemberActivity();
            }
        });

        mAllMembersCommand = ViewEventAdapter.onClick(mBinding.allMembers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startMoreMembersActivity();
            }
        });

        mGroupName = ViewEventAdapter.onClick(mBinding.discussionGroupNameItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startSetDiscussionGroupNameActivity();
            }
        });

        mNickName = ViewEventAdapter.onClick(mBinding.groupNickNameItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startSetDiscussionGroupNickNameActivity();
            }
        });

        // Each toggle of the switch sends its new checked state straight to the view model.
        mBinding.notifyDisturbingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mViewModel.modifyDiscussionGroupNotifyStatus(isChecked);
            }
        });

        mClear = ViewEventAdapter.onClick(mBinding.clearRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear_dialog();
            }
        });
        mDelete = ViewEventAdapter.onClick(mBinding.quitediscuss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_dialog();
            }
        });
    }

    private void clear_dialog() {
        // A null content clears text that a previous delete dialog left in the shared dialog.
        alertDialog.setContent(null);
        alertDialog.setPositiveButton(mActivity.getString(R.string.clear_session_history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the view model clears the session, and only if it
                // is still showing.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                mViewModel.clearGroupChatSession();
            }
        });
        alertDialog.setNegativeButton(mActivity.getString(R.string.cancel), null);
        alertDialog.show();
    }

    private void delete_dialog() {
        // Unlike the clear flow, the quit flow sets a warning message before asking for
        // confirmation.
        alertDialog.setContent(mActivity.getString(R.string.group_delete_tip));
        alertDialog.setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the view model quits the group, and only if it is
                // still showing.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                mViewModel.quitDiscussionGroup();
            }
        });
        alertDialog.setNegativeButton(mActivity.getString(R.string.cancel), null);
        alertDialog.show();
    }

    private class NotifyStatusCallBack extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The cast assumes notifyStatus() is an ObservableBoolean; propertyId is ignored and
            // the current value is always read from the sender.
            ObservableBoolean observableField = (ObservableBoolean) sender;
            mBinding.setNotifyStatus(observableField.get());
        }
    }

    private class GroupNameCallBack extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Unchecked cast: the code assumes groupName() is an ObservableField<String>, and
            // whatever it holds, null included, goes into the binding.
            ObservableField<String> observableField = (ObservableField<String>) sender;
            mBinding.setGroupName(observableField.get());
        }
    }

    private class GroupNickNameCallBack extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Same unchecked cast as the group name callback, applied to the nickname field.
            ObservableField<String> observableField = (ObservableField<String>) sender;
            mBinding.setGroupNickName(observableField.get());
        }
    }

    private class ManagerCallBack extends Observable.OnPropertyChangedCallback{
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ObservableBoolean observableBoolean = (ObservableBoolean) sender;
            // Passes the current manager flag into the grid adapter each time the flag changes.
            mAdapter.setManager(observableBoolean.get());
        }
    }
}
