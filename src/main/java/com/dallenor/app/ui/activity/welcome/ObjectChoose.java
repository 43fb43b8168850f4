/*
 * Round-robin cursor over a list. next returns the current item, records its index as the last
 * index, and moves forward, wrapping to 0. With three items, next returns items 0, 1, 2, 0 in
 * turn. Before the first next, last returns item 0. An empty list throws on the first access.
 */
package com.dallenor.app.ui.activity.welcome;

import java.util.List;

public class ObjectChoose<T> {

    private List<T> mList;

    private int mCurrentIndex;

    private int mLastIndex;

    public ObjectChoose(List<T> list) {
        mList = list;
        mCurrentIndex = 0;
        mLastIndex = 0;
    }

    public T last() {
        return mList.get(mLastIndex);
    }

    public T next() {
        mLastIndex = mCurrentIndex;
        T object = mList.get(mCurrentIndex);
        mCurrentIndex++;
        // Wrapping as soon as the index reaches size means getCurrentIndex always returns a valid
        // index for the next call.
        if (mList.size() <= mCurrentIndex) {
            mCurrentIndex = 0;
        }
        return object;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getLastIndex() {
        return mLastIndex;
    }
}
