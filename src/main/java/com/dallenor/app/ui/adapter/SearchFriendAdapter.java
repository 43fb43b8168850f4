/*
 * Search-result version of FacebookFriendAdapter that colours the first case-insensitive match of
 * the search key in each name. setSearchKey stores the key and redraws, so the rows follow a new
 * key at once. An empty name, an empty key or no match leaves the name plain.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dallenor.core.entity.user.UserInfoEntity;

import java.util.List;
import java.util.Locale;

import mobi.obreto.gsp.R;

/**
 * Search results; the searched text is coloured in each name.
 */
public class SearchFriendAdapter extends FacebookFriendAdapter {
    private final Context mContext;
    private String mSearchKey;

    public SearchFriendAdapter(Context context, List<UserInfoEntity> list) {
        super(context, list);
        mContext = context;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence getDisplayName(UserInfoEntity user) {
        String name = user.getDisplayName();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mSearchKey)) {
            return name;
        }
        // Both strings are upper-cased in the default locale. For example, the name "Alice" and
        // the key "li" give "ALICE" and "LI", so start is 1 and the span covers positions 1 to 3.
        int start = name.toUpperCase(Locale.getDefault()).indexOf(mSearchKey.toUpperCase(Locale.getDefault()));
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.button_rect_color)),
                start, Math.min(start + mSearchKey.length(), name.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
