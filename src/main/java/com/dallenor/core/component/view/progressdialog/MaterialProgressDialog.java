/*
 * Shows a centered, full-width waiting dialog with an optional title and message. setTitle and
 * setMessage only store the strings. onCreate inflates the layout and copies them into the views,
 * so they must be set before the dialog is first created. A back press cancels the dialog and,
 * when the constructor was given true, also finishes the owning activity.
 */
package com.dallenor.core.component.view.progressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ProgressDialogBinding;

/**
 * 等待框，可设置标题和消息
 */
public class MaterialProgressDialog extends Dialog implements ProgressDialog {

    private ProgressDialogBinding mBinding;

    /**
     * When true, a back press also finishes mActivity after the dialog is cancelled.
     */
    private boolean mFinish;
    private Activity mActivity;
    private String mTitle;
    private String mMessage;

    public MaterialProgressDialog(Activity activity, boolean canFinish) {
        super(activity, R.style.Theme_AppCompat_Light_Dialog);
        mActivity = activity;
        mFinish = canFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = (ProgressDialogBinding) TypeFaceDataBindingUtil.inflate(getLayoutInflater(), R.layout.progress_dialog);
        setContentView(mBinding.getRoot());
        // The title view is made visible only for a non-empty title; a null or empty title leaves
        // the view as the layout defines it.
        if (!TextUtils.isEmpty(mTitle)) {
            mBinding.title.setText(mTitle);
            mBinding.title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            mBinding.message.setText(mMessage);
        }
        // Back still closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // 居中，宽度铺满
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mFinish) {
            mActivity.finish();
        }
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

}
