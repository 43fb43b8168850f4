/*
 * Static helpers that set an action bar title on either the support ActionBar or the platform
 * ActionBar. SpannableString titles keep their spans except on one device and API combination,
 * where the plain text is used instead. The CharSequence overloads pass the text on as a String.
 */
package com.dallenor.core.component.typeface;

import android.os.Build;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;

public class ActionBarHelper {

    private static final String TAG = ActionBarHelper.class.getSimpleName();

    public static void setTitle(ActionBar supportActionBar, SpannableString val) {
        // LG devices on API 16 get the plain text title
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN &&
                Build.MANUFACTURER
                        .toUpperCase()
                        .equals("LGE")) {
            supportActionBar.setTitle(val.toString());
            return;
        }

        supportActionBar.setTitle(val);
    }

    public static void setTitle(ActionBar supportActionBar, CharSequence val) {
        // This overload is chosen only when the argument's static type is not SpannableString.
        // Calling toString() drops any styling spans.
        supportActionBar.setTitle(val.toString());
    }

    public static void setTitle(android.app.ActionBar supportActionBar, SpannableString val) {
        // LG devices on API 16 get the plain text title
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN &&
                Build.MANUFACTURER
                        .toUpperCase()
                        .equals("LGE")) {
            supportActionBar.setTitle(val.toString());
            return;
        }

        supportActionBar.setTitle(val);
    }

    public static void setTitle(android.app.ActionBar supportActionBar, CharSequence val) {
        // Same as the support overload: the title is reduced to plain text.
        supportActionBar.setTitle(val.toString());
    }
}
