/*
 * Builds MaterialProgressDialog instances through either the chained Builder or the deprecated
 * newInstance overloads. Each path ends in the four-argument newInstance, which constructs the
 * dialog and passes on a title or message only when it is non-empty. The result is returned as the
 * ProgressDialog interface.
 */
package com.dallenor.core.component.view.progressdialog;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 用工厂模式构造等待框
 */
public final class ProgressDialogFactory {

    private ProgressDialogFactory() {
//        private constructor to prevent initializing utils class.
    }

    public static final class Builder {

        /**
         * Defaults to false, so unless canFinish(true) is called a back press does not finish the
         * activity.
         */
        private boolean mFinish;
        private Activity mActivity;

        private String mTitle;
        private String mMessage;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * @param canFinish 按返回键时是否关闭当前Activity
         */
        public Builder canFinish(boolean canFinish) {
            mFinish = canFinish;
            return this;
        }

        public Builder setTitle(String titleText) {
            mTitle = titleText;
            return this;
        }

        public Builder setMessage(String messageText) {
            mMessage = messageText;
            return this;
        }

        /**
         * Can be called more than once; each call creates a new dialog from the builder's current
         * values.
         */
        public ProgressDialog build() {
            return newInstance(mActivity, mFinish, mTitle, mMessage);
        }
    }

    @Deprecated
    public static ProgressDialog newInstance(Activity activity, String messageText) {
        // Passes no title and canFinish false, so a back press only closes the dialog.
        return newInstance(activity, false, null, messageText);
    }

    @Deprecated
    public static ProgressDialog newInstance(Activity activity, boolean canFinish, String messageText) {
        return newInstance(activity, canFinish, null, messageText);
    }

    /**
     * 创建默认等待框对象
     */
    @Deprecated
    public static ProgressDialog newInstance(Activity activity, boolean canFinish, String titleText,
                                             String messageText) {
        ProgressDialog progressDialog = new MaterialProgressDialog(activity, canFinish);
        // Null or empty strings are not passed on, so the dialog keeps its own defaults for them.
        if (!TextUtils.isEmpty(titleText)) {
            progressDialog.setTitle(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            progressDialog.setMessage(messageText);
        }
        return progressDialog;
    }

}
