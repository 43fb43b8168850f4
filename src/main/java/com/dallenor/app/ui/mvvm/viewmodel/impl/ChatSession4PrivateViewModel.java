/*
 * Drives a private conversation list. A support-library cursor loader with id 0 receives a userId
 * and a search key in its arguments. Each cursor it finishes loading is republished through a
 * PublishSubject that the view gets from cursorOb. initLoader reuses an existing loader with that
 * id, while both restartLoader overloads replace it; one sends an empty key and the other the
 * given key. Item clicks open a chat, news or notice screen depending on the conversation's type.
 * Deleting clears and removes the conversation and, for discussion chats, also removes the
 * discussion group record.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.NoticeActivity;
import com.dallenor.app.ui.fragment.ChatSession4PrivateFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IChatSession4PrivateViewModel;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;

import javax.inject.Inject;

import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.ui.activity.NewsActivity;
import mobi.obreto.gsp.ui.model.Conversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ChatSession4PrivateViewModel
        extends ViewModel<ChatSession4PrivateFragment>
        implements IChatSession4PrivateViewModel,
        LoaderManager.LoaderCallbacks<Cursor> {

    @Inject
    IDiscussDao mDiscussDao;

    private PublishSubject<Cursor> mCursor;

    /**
     * Refers to the same object as the container, typed as BaseFragment.
     */
    private BaseFragment mFragment;

    public ChatSession4PrivateViewModel(ChatSession4PrivateFragment container, ViewLayer layer) {
        super(container, layer);
        mFragment = container;
    }

    @Override
    protected void onAttach() {
        // Injection runs here, so mDiscussDao is null until onAttach.
        DaggerApplication.getAppComponent().inject(this);
        // The subject exists only after onAttach, so the loader callbacks and cursorOb need
        // onAttach to have run first.
        mCursor = PublishSubject.create();
        mCursor.subscribeOn(AndroidSchedulers.mainThread());
        mCursor.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void initLoader(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", str);
        bundle.putString("key", "");
        // With id 0 already present, LoaderManager keeps the existing loader and its original
        // arguments instead of applying this bundle.
        mFragment.getLoaderManager().initLoader(0, bundle, this);

    }

    @Override
    public void restartLoader(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", str);
        bundle.putString("key", "");
        getContainer().getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public void restartLoader(String str, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", str);
        bundle.putString("key", key);
        getContainer().getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public Observable<Cursor> cursorOb() {
        return mCursor;
    }

    @Override
    public Bundle getForwardBundle() {
        // Private sessions carry no forward bundle, so callers always get null.
        return null;
    }

    @Override
    public void forward(String str) {

    }

    @Override
    public void onItemClick(Conversation conversation) {
        //聊天页面
        Intent intent = new Intent(mFragment.getActivity(), ChatActivity.class);
        // Discussion chats open ChatActivity with chat_type and gid. Otherwise cType 1 opens news,
        // cType 2 opens notices, and any other value opens ChatActivity with only userId and no
        // chat_type extra.
        if (conversation.chatType == ITMessage.ChatType.DISCUSS_CHAT.ordinal()) {
            intent.putExtra("chat_type", ITMessage.ChatType.DISCUSS_CHAT.ordinal());
            intent.putExtra("gid", conversation.toId);
        } else {
            if (conversation.cType == 1) {
                //打开新闻资讯页面
                intent = new Intent(mFragment.getActivity(), NewsActivity.class);
            } else if (conversation.cType == 2) {
                //打开官方账号聊天页面
                intent = new Intent(mFragment.getActivity(), NoticeActivity.class);
            } else {
                //其他聊天页面
                intent.putExtra("userId", conversation.toId);
            }
        }
        mFragment.startActivity(intent);
    }

    @Override
    public void deleteConversation(Conversation conversation) {
        // Only a positive local id reaches the conversation manager. The discussion group removal
        // below depends on chatType alone and runs even when _id is 0.
        if (conversation._id > 0) {
            ITConversationManager.instance().clearConversation(conversation._id);
            ITConversationManager.instance().deleteConversation(conversation._id);
        }
        if (conversation.chatType == ITMessage.ChatType.DISCUSS_CHAT.ordinal()) {
            mDiscussDao.deleteDiscussGroup_whendelete(conversation.toId);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The key is "" when the loader was started by initLoader or the one-argument
        // restartLoader.
        return ITConversationManager.instance().getPrivateConversationCursorLoaderbyKey(
                args.getString("userId"), args.getString("key"));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor from a finished load is dropped. onLoaderReset does emit null, though, so
        // subscribers must handle null anyway.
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
