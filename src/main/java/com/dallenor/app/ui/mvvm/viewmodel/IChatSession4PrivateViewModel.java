/*
 * Declares a view model for conversation rows that delivers Cursor results, handles delete and
 * click on a Conversation, and carries forwarding data as a Bundle.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.database.Cursor;
import android.os.Bundle;

import com.dallenor.core.mvvm.IBindViewModel;

import mobi.obreto.gsp.ui.model.Conversation;

import rx.Observable;

public interface IChatSession4PrivateViewModel extends IBindViewModel {
    void deleteConversation(Conversation conversation);
    void onItemClick(Conversation conversation);

    Observable<Cursor> cursorOb();
    void initLoader(String key);
    /**
     * Both restartLoader overloads take only strings, so callers must keep the uid-then-content
     * order of this two-argument form.
     */
    void restartLoader(String uid, String content);
    void restartLoader(String arg);

    void forward(final String uid);

    Bundle getForwardBundle();
}
