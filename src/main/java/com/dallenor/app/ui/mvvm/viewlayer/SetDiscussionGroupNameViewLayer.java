/*
 * Drives the screen for renaming a discussion group. onAttach sets the layout and a toolbar with
 * an up button, caps the text field at MAX_WORD_COUNT characters, ties the progress dialog to the
 * view model's progressDialogStatus, and wires the text and complete events. Each edit is copied
 * into the view model's groupName, and the complete button calls setDiscussGroupName. onDetach
 * removes the dialog callback and unbinds both events and the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ISetDiscussionGroupNameViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNameViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySetDiscussionGroupNameBinding;

/**
 * 设置群名的加载ui
 */
public class SetDiscussionGroupNameViewLayer extends
        ViewLayer<SetDiscussionGroupNameViewModel> {
    private ProgressDialog mProgressDialog;
    private AppCompatActivity mActivity;
    private ActivitySetDiscussionGroupNameBinding mBind;
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;
    private ISetDiscussionGroupNameViewModel mViewModel;
    /**
     * LengthFilter counts chars rather than words, so a 40-character name pasted into an empty
     * field keeps only its first 32.
     */
    private static final int MAX_WORD_COUNT = 32;
    private IEvent mTextChanged;
    private IEvent mComplete;

    @Override
    protected void onAttach(SetDiscussionGroupNameViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBind = TypeFaceDataBindingUtil.setContentView(
                mActivity, R.layout.activity_set_discussion_group_name);
        mActivity.setSupportActionBar(mBind.toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initView has to run before initDataBinding, because initDataBinding wraps the progress
        // dialog that initView creates.
        initView();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        mViewModel.progressDialogStatus().removeOnPropertyChangedCallback(
                mProgressDialogVisibilityStatus);
        mTextChanged.unbind();
        mComplete.unbind();
        mBind.unbind();
    }

    private void initView() {
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity,
                mActivity.getString(R.string.loading));
        mBind.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                MAX_WORD_COUNT)});
    }

    private void initDataBinding() {
        mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(
                mProgressDialog);
        mViewModel.progressDialogStatus().addOnPropertyChangedCallback(
                mProgressDialogVisibilityStatus);
    }

    private void initEventBinding() {
        mTextChanged = EditTextEventAdapter.onTextChanged(mBind.editText,
                new OnTextChangedCallBack() {
                    @Override
                    public void onTextChanged(String s) {
                        // Each change overwrites groupName with the field's full current text, so
                        // the view model holds exactly what is shown, never more than 32
                        // characters.
                        mViewModel.groupName().set(s);
                    }
                });

        // Every tap triggers setDiscussGroupName; nothing here filters out repeated taps.
        mComplete = ViewEventAdapter.onClick(mBind.complete,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewModel.setDiscussGroupName();
                    }
                });

    }

}
