/*
 * Shows the conversation with the system account as a message list, loading the newest messages
 * through a cursor loader and pulling older ones in with each swipe-to-refresh. initData chooses
 * how many messages to load first and starts loader 0. onCreateLoader reads mLoadCount every time
 * it runs, so onRefresh only has to raise that count and restart the loader. The first result
 * clears the unread count and scrolls to the last row; later results swap the cursor and stop the
 * refresh spinner. Tapping a URI notice whose next link is http or https opens WebActivity with
 * that link and its title.
 */
package com.dallenor.app.ui.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.dallenor.app.ui.adapter.NoticeAdapter;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.model.UriPush;
import mobi.obreto.gsp.chat.msgBody.SysPhotoMessageBody;
import mobi.obreto.gsp.chat.msgBody.UriMessageBody;
import mobi.obreto.gsp.ui.activity.WebActivity;

/**
 * 通知
 */

public class NoticeActivity extends BaseAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> ,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    private Toolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private ITConversation mConversation;
    private NoticeAdapter mNoticeAdapter;

    /**
     * True until the first load finishes; it selects the first-load branch in onLoadFinished.
     */
    private boolean mIsFirst;
    /**
     * Number of messages handed to the conversation's cursor loader; onRefresh grows it by
     * DEFAULT_COUNT and caps it at the message count.
     */
    private int mLoadCount;

    /**
     * Page size for the first load and for each refresh step.
     */
    private static final int DEFAULT_COUNT = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mListView = (ListView) findViewById(R.id.listView);

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }

    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initData(){
        mConversation = ITConversationManager.instance().getConversation(IAccountLogic.SYS_UID);
        // Opened from a system message's notification before any notice was filed: none yet.
        if (mConversation == null)
            mConversation = ITConversationManager.instance().createConversation(IAccountLogic.SYS_UID, ITMessage.ChatType.SINGLE_CHAT.ordinal(), 2);
        // Example: with 35 unread messages all 35 are loaded so none is skipped; with 12 messages
        // in all, 12 are loaded; with 100 messages and 5 unread, 20 are loaded.
        if (mConversation.getUnreadMsgCount() > DEFAULT_COUNT) {
            mLoadCount = mConversation.getUnreadMsgCount();
        } else if (mConversation.getMsgCount() <= DEFAULT_COUNT) {
            mLoadCount = mConversation.getMsgCount();
        } else {
            mLoadCount = DEFAULT_COUNT;
        }
        mNoticeAdapter = new NoticeAdapter(this, mConversation);
        mListView.setAdapter(mNoticeAdapter);
        mNoticeAdapter.setOnClickListener(this);


        // Set before initLoader so the first onLoadFinished resets the unread count and scrolls to
        // the bottom.
        mIsFirst = true;
        getLoaderManager().initLoader(0, null, this);

        ITNotifier.instance().cancelNotify(19);
    }


    @Override
    public void onRefresh() {
        // Once everything is loaded, the refresh gesture is switched off; nothing in this class
        // turns it on again.
        if (mLoadCount == mConversation.getMsgCount()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            // Example: with 100 messages and a count of 20 it becomes 40; from 95 it would reach
            // 115 and is capped at 100.
            mLoadCount += DEFAULT_COUNT;
            if (mLoadCount > mConversation.getMsgCount()) {
                mLoadCount = mConversation.getMsgCount();
            }
            // restartLoader makes onCreateLoader run again with the new count, where initLoader
            // would keep the existing loader.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.notice) {
            // The cast expects the clicked view's tag to hold the row's ITMessage.
            ITMessage message = (ITMessage) v.getTag();
            if (message.type == ITMessage.MessageType.SYS) {
                SysPhotoMessageBody body = (SysPhotoMessageBody) message.getBody();
                if (body.getAction() != 54 && body.getAction() != 53) {

                }
            } else if (message.type == ITMessage.MessageType.URI) {
                UriMessageBody uriBody = (UriMessageBody) message.getBody();
                // Only the next link of the message's URI is followed; when it is null the tap
                // does nothing.
                UriPush uriPush = uriBody.getUri().getNext();
                if (uriPush == null) {
                    return;
                }
                if (uriPush.getScheme() == UriPush.Scheme.INPROC || uriPush.getHost() == UriPush.Host.DALLENOR) {
                    if (uriPush.getPath() == UriPush.Path.Photo);
                } else if (uriPush.getScheme() == UriPush.Scheme.HTTP || uriPush.getScheme() == UriPush.Scheme.HTTPS) {
                    Intent intent = new Intent(this, WebActivity.class);
                    String title = (String) uriBody.getUri().getParams().get("title");
                    intent.putExtra("title", title);
                    intent.putExtra("url", uriPush.getUrl());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Runs on initLoader and on each restartLoader, so it always uses the current mLoadCount.
        return mConversation.getMsgCursorLoader(mLoadCount, mConversation.getMsgCount());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The first load marks the notices as read and jumps to the last row; later loads come
        // from refreshes, whose spinner must be stopped.
        if (mIsFirst) {
            mConversation.resetUnreadMsgCount();
            mNoticeAdapter.swapCursor(data);
            mListView.setSelection(data.getCount() - 1);
            mIsFirst = false;
        } else {
            mNoticeAdapter.swapCursor(data);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
