/*
 * Orders discuss-group members by their upper-cased nickname, through a single shared comparator
 * used by the static sort.
 */
package com.dallenor.app.ui.comparator;

import android.text.TextUtils;

import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.util.NumberUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiscussMemberComparator implements Comparator<DiscussGroupEntity.DiscussMember> {
    private static DiscussMemberComparator mComparator = new DiscussMemberComparator();

    private DiscussMemberComparator(){}

    public static void sort(List list) {
        Collections.sort(list, mComparator);
    }

    @Override
    public int compare(DiscussGroupEntity.DiscussMember lhs, DiscussGroupEntity.DiscussMember rhs) {
        String str1 = lhs.getNickInDiscuss().toUpperCase();
        String str2 = rhs.getNickInDiscuss().toUpperCase();
        // Empty nicknames sort after non-empty ones, and two empty ones compare equal.
        if (TextUtils.isEmpty(str1)) {
            return TextUtils.isEmpty(str2) ? 0 : 1;
        }
        if (TextUtils.isEmpty(str2)) {
            return -1;
        }
        //数字往后放
        if (NumberUtil.isNumber(str1.charAt(0)) && !NumberUtil.isNumber(str2.charAt(0))) {
            return 1;
        }
        if (NumberUtil.isNumber(str2.charAt(0)) && !NumberUtil.isNumber(str1.charAt(0))) {
            return -1;
        }
        //英文往前放
        if (str1.compareTo(str2) > 0) {
            return 1;
        } else if (str1.compareTo(str2) < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
