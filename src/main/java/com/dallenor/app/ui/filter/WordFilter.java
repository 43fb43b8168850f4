/*
 * Filters a list in place by a text query. performFiltering builds the matching subset from a
 * snapshot of the list taken on first use, and publishResults replaces the target list's contents
 * with that subset. Subclasses supply getString, the text each item is matched against.
 */
package com.dallenor.app.ui.filter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public abstract class WordFilter<T> extends Filter {
    /**
     * Guards the snapshot, since Filter runs performFiltering on a worker thread.
     */
    private final Object mLock = new Object();
    /**
     * The full list, copied once on the first filter call; later changes made to the target list
     * are not reflected in it.
     */
    private List<T> mOriginalValues;
    private List<T> mTargetList;

    public WordFilter(List<T> list) {
        mTargetList = list;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        //save original values
        FilterResults results = new FilterResults();

        if (mOriginalValues == null) {
            synchronized (mLock) {
                mOriginalValues = new ArrayList<T>(mTargetList);
            }
        }

        // A null or empty query returns a copy of the full snapshot.
        if (prefix == null || prefix.length() == 0) {
            List<T> list;
            synchronized (mLock) {
                list = new ArrayList<T>(mOriginalValues);
            }
            results.values = list;
            results.count = list.size();
        } else {
            String prefixString = prefix.toString().toLowerCase();
            final List<T> values;
            synchronized (mLock) {
                values = new ArrayList<T>(mOriginalValues);
            }
            final int count = values.size();
            final List<T> newValues = new ArrayList<T>();

            for (int i = 0; i < count; i++) {
                final T value = values.get(i);
                final String valueText = getString(value).toLowerCase();

                // First match against the whole, non-splitted value
                if (!TextUtils.isEmpty(valueText)) {
                    // Items with empty text are skipped. Matching is a case-insensitive substring
                    // test, so the query "SMI" matches "joan smith".
                    if (valueText.indexOf(prefixString) == -1) {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
                        // Start at index 0, in case valueText starts with
                        // space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].indexOf(prefixString) != -1) {
                                newValues.add(value);
                                break;
                            }
                        }
                    } else {
                        newValues.add(value);
                    }
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        //noinspection unchecked
        List<T> list = (List<T>) results.values;
        // Changes the list given to the constructor in place; no adapter is notified here.
        mTargetList.clear();
        mTargetList.addAll(list);
    }

    public abstract String getString(T value);
}
