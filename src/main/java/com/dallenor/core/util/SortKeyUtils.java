/*
 * Returns a grouping label for a string: ContactLocaleUtils supplies it when that helper loads,
 * and otherwise the string's first character is used; null or empty input yields "*".
 */
package com.dallenor.core.util;

import android.text.TextUtils;

public class SortKeyUtils {
    static boolean isInit = false;
    static ContactLocaleUtils mContactLocaleUtils;

    public static String getLabel(final String origin) {
        if(!isInit){
            // The flag is set before the attempt, so a failed native load is never retried.
            isInit=true;
            try {
                mContactLocaleUtils = ContactLocaleUtils.getInstance();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                mContactLocaleUtils = null;
            }
        }
        if (TextUtils.isEmpty(origin))
            return "*";
        if (mContactLocaleUtils != null) {
            return mContactLocaleUtils.getLabel(origin);
        } else {
            return origin.substring(0, 1);
        }
    }
}
