/*
 * Support email screen for an AppCompatActivity. onAttach sets the content view and toolbar,
 * listens to showDialog, and binds the email field and the submit button to the view model. The
 * showDialog callback is a field created with the instance, so it exists before onAttach registers
 * it, and the same instance is removed in onDetach. When showDialog turns true a new dialog is
 * built and shown each time.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.content.DialogInterface;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dallenor.app.ui.mvvm.viewmodel.ISupportViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SupportViewModel;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySupportBinding;

/**
 * Support email form. The typed email goes to the view model; submit validates and sends it. When
 * the view model's showDialog turns true a confirmation dialog shows, and closing it closes the
 * screen.
 */
public class SupportViewLayer extends ViewLayer<SupportViewModel> {

    private ISupportViewModel mViewModel;
    private AppCompatActivity mActivity;
    private ActivitySupportBinding mBinding;
    /**
     * Event bindings for the email field and the submit button, released in onDetach.
     */
    private IEvent mEmail;
    private IEvent mComplete;

    @Override
    protected void onAttach(SupportViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_support);
        mActivity.setSupportActionBar(mBinding.toolbar);
        mViewModel.showDialog().addOnPropertyChangedCallback(mShowDialogCallBack);
        mEmail = EditTextEventAdapter.onTextChanged(mBinding.email, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                // Each change sends the field's full current text, so the view model always holds
                // the latest value.
                mViewModel.setSupportEmail(text);
            }
        });
        mComplete = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.submitSupportEmail();
            }
        });
    }

    private Observable.OnPropertyChangedCallback mShowDialogCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Only a change to true shows the dialog; a change back to false does nothing.
            if (((ObservableBoolean) sender).get()) {
                showDoneDialog();
            }
        }
    };

    private void showDoneDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(R.layout.dialog_support_email_done)
                .create();
        // Dismissal by the button, by back or by an outside touch all close the screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs however the dialog is dismissed, including through the button below.
                mViewModel.finishActivity();
            }
        });
        // show comes before findViewById because the dialog installs its content view when first
        // shown; before that the lookup would find nothing.
        dialog.show();
        dialog.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDetach() {
        // Removes the same callback instance that onAttach registered, then releases both events
        // and the binding.
        mViewModel.showDialog().removeOnPropertyChangedCallback(mShowDialogCallBack);
        mEmail.unbind();
        mComplete.unbind();
        mBinding.unbind();
    }
}
