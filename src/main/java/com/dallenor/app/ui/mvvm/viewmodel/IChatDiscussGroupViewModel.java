/*
 * Declares a view model that delivers Cursor results, handles delete and item clicks on discuss
 * groups, and carries forwarding data as a Bundle.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.database.Cursor;
import android.os.Bundle;

import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.mvvm.IBindViewModel;

import rx.Observable;

public interface IChatDiscussGroupViewModel extends IBindViewModel {
    void deleteConversation(int id);
    void onItemClick(DiscussGroupEntity discussGroupEntity);

    /**
     * Cursor values come through an RxJava Observable rather than a return value, so callers
     * subscribe to them.
     */
    Observable<Cursor> cursorOb();
    void initLoader(String key);
    void restartLoader(String key, String uid);
    void restartLoader(String arg);

    void forward(final String uid);

    Bundle getForwardBundle();
}
