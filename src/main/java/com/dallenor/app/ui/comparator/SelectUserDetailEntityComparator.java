/*
 * Sorts selected users by upper-cased nickname, through a single shared comparator used by the
 * static sort.
 */
package com.dallenor.app.ui.comparator;

import android.text.TextUtils;

import com.dallenor.core.entity.SelectUserDetailEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectUserDetailEntityComparator implements Comparator<SelectUserDetailEntity> {
    private static SelectUserDetailEntityComparator mComparator = new SelectUserDetailEntityComparator();

    private SelectUserDetailEntityComparator(){}

    public static void sort(List list) {
        Collections.sort(list, mComparator);
    }

    @Override
    public int compare(SelectUserDetailEntity lhs, SelectUserDetailEntity rhs) {
        String str1 = lhs.getNick().toUpperCase();
        String str2 = rhs.getNick().toUpperCase();
        // An empty nickname goes after any non-empty one, and two empty ones compare equal.
        if (TextUtils.isEmpty(str1)) {
            return TextUtils.isEmpty(str2) ? 0 : 1;
        }
        if (TextUtils.isEmpty(str2)) {
            return -1;
        }
        // Only the sign of compareTo is kept, so "ANN" against "ZOE" returns -1 instead of the raw
        // -25.
        if (str1.compareTo(str2) > 0) {
            return 1;
        } else if (str1.compareTo(str2) < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
