package com.dallenor.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dallenor.app.ui.activity.ContactDetailsActivity;

public final class StartActivityUtil {

    private StartActivityUtil() {
    }

    /**
     * The system page of this app, where a permission that was always denied can be granted.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens a user's details; the uid travels under the given extra key.
     */
    public static void startContactDetailsActivity(Context context, String key, String uid) {
        Intent intent = new Intent(context, ContactDetailsActivity.class);
        intent.putExtra(key, uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
