package com.dallenor.core.component.view.progressdialog;

/**
 * 等待框: what the screens and ProgressDialogVisibilityStatus call; MaterialProgressDialog is the
 * one made by ProgressDialogFactory.
 */
public interface ProgressDialog {

    void show();

    void dismiss();

    boolean isShowing();

    void setTitle(String title);

    void setMessage(String message);
}
