/*
 * Builds the screen from the activity_set_nickname layout and binds it to an
 * EditProfileNickNameViewModel. Text typed into the edit field is pushed to setNickName on each
 * change, and the complete view's click triggers updateNickName. A ProgressDialogVisibilityStatus
 * callback links the view model's progressDialogStatus property to a loading dialog. Setup happens
 * in onAttach in a fixed order, and onDetach releases each registration, which assumes onAttach
 * has already filled every field.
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
import mobi.obreto.gsp.databinding.ActivitySetNicknameBinding;

public class EditProfileNickNameViewLayer extends ViewLayer<EditProfileNickNameViewModel> {

    /**
     * Passed to an InputFilter.LengthFilter, so input over 32 characters is cut to the first 32.
     */
    private static final int MAX_WORD_COUNT = 32;

    private IEditProfileNickNameViewModel mViewModel;

    private AppCompatActivity mActivity;
    private ActivitySetNicknameBinding mBind;

    private ProgressDialog mProgressDialog;
    private ProgressDialogVisibilityStatus mProgressDialogVisibilityStatus;

    private IEvent mTextChanged;
    private IEvent mComplete;

    @Override
    protected void onAttach(EditProfileNickNameViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // The cast has to match the binding class generated for activity_set_nickname; mBind must
        // be set before any init step reads its views.
        mBind = (ActivitySetNicknameBinding) TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_set_nickname);

        mActivity.setSupportActionBar(mBind.toolbar);

        initView();
        // Runs after initView because it needs the dialog that initView built; run earlier, the
        // callback would wrap null.
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        // Unregisters the exact instance that was added, so the view model no longer calls into
        // this layer's dialog after detach.
        mViewModel.progressDialogStatus().removeOnPropertyChangedCallback(mProgressDialogVisibilityStatus);

        mTextChanged.unbind();
        mComplete.unbind();

        // Unbinding comes last, after the event adapters that still refer to its views have been
        // released.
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
