/*
 * Builds a two-button dialog on an activity, shows it at once and returns it so the caller can
 * dismiss it later.
 */
package com.dallenor.core.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具类
 */
public final class AlertDialogUtils {

    private AlertDialogUtils() {
    }

    /**
     * Shows a title, a message and OK/Cancel buttons; a null listener only closes the dialog.
     */
    public static AlertDialog showNormalAlert(Activity activity, String title, String message,
                                              DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener,
                                              boolean cancelable) {
        // Button labels come from the platform's ok and cancel strings, so they follow the device
        // language; a false cancelable keeps the back key from closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }
}
