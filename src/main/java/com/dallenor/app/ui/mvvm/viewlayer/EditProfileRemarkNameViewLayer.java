/*
 * Builds the screen from the activity_set_remarkname layout and connects it to an
 * EditProfileNickNameViewModel. Text changes in the edit field are sent to setNickName, and a
 * click on the complete view calls updateNickName. A loading dialog follows the view model's
 * progressDialogStatus property through a registered callback. onAttach sets up the binding,
 * views, data binding and events in that order, and onDetach releases them again; onDetach relies
 * on fields that only onAttach sets.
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
import mobi.obreto.gsp.databinding.ActivitySetRemarknameBinding;

public class EditProfileRemarkNameViewLayer extends ViewLayer<EditProfileNickNameViewModel> {

    /**
     * Limit for the text field's LengthFilter; any longer input is trimmed to 32 characters.
     */
    private static final int MAX_WORD_COUNT = 32;

    private IEditProfileNickNameViewModel mViewModel;

    private AppCompatActivity mActivity;
    private ActivitySetRemarknameBinding mBind;

    private ProgressDialog mProgressDialog;
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;

    private IEvent mTextChanged;
    private IEvent mComplete;

    @Override
    protected void onAttach(EditProfileNickNameViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // The cast ties this layer to the binding generated for activity_set_remarkname; the
        // toolbar, edit field and complete view are all read from it.
        mBind = (ActivitySetRemarknameBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_set_remarkname);
        mActivity.setSupportActionBar(mBind.toolbar);

        initView();
        // The order matters: initDataBinding wraps the dialog that initView creates, and
        // initEventBinding needs the bound views.
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        // The registration is removed with the same instance that was added in initDataBinding.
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
                // Sends the whole current text on each change, so the view model always holds what
                // the field shows.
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
