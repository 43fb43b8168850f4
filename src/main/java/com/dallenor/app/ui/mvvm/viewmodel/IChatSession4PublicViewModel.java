/*
 * Declares what the live room session list's view model offers: a start call taking a uid, an Rx
 * stream of cursors, a click on a conversation, and deletion by int id.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.database.Cursor;

import com.dallenor.core.mvvm.IBindViewModel;

import mobi.obreto.gsp.ui.model.Conversation;

import rx.Observable;

/**
 * The public (live room) session list.
 */
public interface IChatSession4PublicViewModel extends IBindViewModel {

    void initLoader(String uid);

    Observable<Cursor> cursorOb();

    void onItemClick(Conversation conversation);

    void deleteConversation(int id);
}
