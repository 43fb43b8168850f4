/*
 * Lists public, group-chat conversations using the same pattern as the private list. A cursor
 * loader publishes each non-null cursor through a PublishSubject, and a reset publishes null. Here
 * the loader uses id 1 and gets only a userId argument. Every item click opens a group chat for
 * the conversation's toId. Deletion works from a numeric conversation id.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.fragment.ChatSession4PublicFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IChatSession4PublicViewModel;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.ui.model.Conversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ChatSession4PublicViewModel extends ViewModel<ChatSession4PublicFragment> implements IChatSession4PublicViewModel,
        LoaderManager.LoaderCallbacks<Cursor> {

    private PublishSubject<Cursor> mCursor;

    private BaseFragment mFragment;

    public ChatSession4PublicViewModel(ChatSession4PublicFragment container, ViewLayer layer) {
        super(container, layer);

        // Refers to the same object as the container, typed as BaseFragment.
        mFragment = container;
    }

    @Override
    protected void onAttach() {
        // The subject is created only here, so loader callbacks need onAttach to have run first.
        mCursor = PublishSubject.create();
        mCursor.subscribeOn(AndroidSchedulers.mainThread());
        mCursor.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void initLoader(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", str);
        // Loader id 1 with no key argument; an existing loader with that id is reused rather than
        // restarted.
        mFragment.getLoaderManager().initLoader(1, bundle, this);
    }

    @Override
    public Observable<Cursor> cursorOb() {
        return mCursor;
    }

    @Override
    public void onItemClick(Conversation conversation) {
        Intent intent = new Intent(mFragment.getActivity(), ChatActivity.class);
        intent.putExtra("chat_type", ITMessage.ChatType.GROUP_CHAT.ordinal());
        intent.putExtra("gid", conversation.toId);
        mFragment.startActivity(intent);
    }

    @Override
    public void deleteConversation(int index) {
        // Ids of 0 or below are ignored and nothing is cleared or deleted.
        if(index > 0) {
            ITConversationManager.instance().clearConversation(index);
            ITConversationManager.instance().deleteConversation(index);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ITConversationManager.instance().getPublicConversationCursorLoader(args.getString("userId"));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor from a finished load is dropped, but onLoaderReset below still emits null.
        if (data == null) {
            return;
        }
        mCursor.onNext(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mCursor.onNext(null);
    }
}
