/*
 * Builds the screen from the activity_set_location layout and drives an
 * EditProfileNickNameViewModel with it. Each edit of the text field goes to setNickName, and a tap
 * on the complete view calls updateNickName. A progress dialog is tied to the view model's
 * progressDialogStatus property through a callback. onAttach wires all of this in a fixed order,
 * and onDetach undoes it, so onDetach can only run after onAttach.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;

import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IEditProfileNickNameViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.EditProfileNickNameViewModel;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySetLocationBinding;

public class EditProfileLocationViewLayer extends ViewLayer<EditProfileNickNameViewModel> {

    /**
     * Length limit for the text field; with 32, pasting 40 characters keeps only the first 32.
     */
    private static final int MAX_WORD_COUNT = 32;

    private IEditProfileNickNameViewModel mViewModel;

    private AppCompatActivity mActivity;
    private ActivitySetLocationBinding mBind;

    private ProgressDialog mProgressDialog;
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;

    private IEvent mTextChanged;
    private IEvent mComplete;

    @Override
    protected void onAttach(EditProfileNickNameViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // The binding that comes back is cast to the generated type for activity_set_location, so
        // the layout and the cast must change together; each later step reads its views from
        // mBind.
        mBind = (ActivitySetLocationBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_set_location);
        mActivity.setSupportActionBar(mBind.toolbar);

        // initView must come before initDataBinding, because the visibility callback wraps
        // mProgressDialog, which initView creates.
        initView();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        // Removing the same callback instance that was added stops later status changes from
        // reaching this layer's dialog once it is detached.
        mViewModel.progressDialogStatus().removeOnPropertyChangedCallback(mProgressDialogVisibilityStatus);

        mTextChanged.unbind();
        mComplete.unbind();
        mBind.unbind();
    }

    private void initView() {
        mProgressDialog = ProgressDialogFactory.newInstance(mActivity, mActivity.getString(R.string.loading));
        mBind.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WORD_COUNT)});
    }

    private void initDataBinding() {
        mProgressDialogVisibilityStatus = new ProgressDialogVisibilityStatus(mProgressDialog);
        mViewModel.progressDialogStatus().addOnPropertyChangedCallback(mProgressDialogVisibilityStatus);
    }

    private void initEventBinding() {
        mTextChanged = EditTextEventAdapter.onTextChanged(mBind.editText, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                // Every change, including an empty field, is forwarded as the full current text
                // rather than a diff.
                mViewModel.setNickName(text);
            }
        });

        mComplete = ViewEventAdapter.onClick(mBind.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.updateNickName();
            }
        });
    }
}
