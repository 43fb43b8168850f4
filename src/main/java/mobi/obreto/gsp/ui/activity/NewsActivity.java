/*
 * Shows the news conversation's messages as a list read through a cursor loader, with
 * pull-to-refresh widening the window. loadCount holds how many of the newest messages to load,
 * and onCreateLoader passes it together with the total count. The first finished load clears the
 * unread count and scrolls to the last row, and later loads only swap the cursor. Tapping a row
 * opens WebActivity with that article's URL, image, title and excerpt.
 */
package mobi.obreto.gsp.ui.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.logic.IAccountLogic;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.NewsMessageBody;
import mobi.obreto.gsp.ui.adapter.NewsAdapter;

public class NewsActivity extends BaseAppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener , AdapterView.OnItemClickListener{
    /**
     * Default page size. onRefresh adds a literal 20 rather than this constant.
     */
    private static final int DEFAULT_COUNT = 20;
    private ITConversation conversation;
    /**
     * Number of newest messages the loader fetches. It never exceeds the conversation's total
     * message count.
     */
    private int loadCount;
    private NewsAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private ListView listView;
    /**
     * True until the first load finishes, so the unread reset and the scroll to the bottom happen
     * only once.
     */
    private Boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.news_lv);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initData(){
        conversation = ITConversationManager.instance().
                getConversation(IAccountLogic.NEWS_UID, ITMessage.ChatType.SINGLE_CHAT.ordinal());
        // Opened from a news notification after the chats were cleared: no news yet.
        if (conversation == null)
            conversation = ITConversationManager.instance().createConversation(IAccountLogic.NEWS_UID, ITMessage.ChatType.SINGLE_CHAT.ordinal(), 1);
        // Example: 35 unread loads all 35. If there are 12 messages in total, 12 are loaded. With
        // 50 total and 3 unread, 20 are loaded.
        if(conversation.getUnreadMsgCount() > DEFAULT_COUNT){
            loadCount = conversation.getUnreadMsgCount();
        } else if(conversation.getMsgCount() <= DEFAULT_COUNT){
            loadCount = conversation.getMsgCount();
        } else {
            loadCount = DEFAULT_COUNT;
        }
        getLoaderManager().initLoader(0, null, this);
        mAdapter = new NewsAdapter(this, conversation);
        listView.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        listView.setOnItemClickListener(this);
        isFirst = true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads the last loadCount rows out of the conversation's total message count.
        return conversation.getMsgCursorLoader(loadCount, conversation.getMsgCount());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(isFirst){
            conversation.resetUnreadMsgCount();
            mAdapter.swapCursor(data);
            // Selects the last row, so the view opens at the newest message.
            listView.setSelection(data.getCount() - 1);
            isFirst = false;
        } else {
            mAdapter.swapCursor(data);
        }
        setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void setRefreshing(boolean refreshing) {
        mSwipeLayout.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        // Once every message is loaded, refreshing is turned off for good by disabling the swipe
        // layout.
        if(loadCount == conversation.getMsgCount()){
            setRefreshing(false);
            mSwipeLayout.setEnabled(false);
        } else {
            // Example: with 45 total and 40 loaded, this becomes 60 and is clamped to 45. The next
            // refresh then finds everything loaded and disables the swipe.
            loadCount += 20;
            if(loadCount > conversation.getMsgCount()){
                loadCount = conversation.getMsgCount();
            }
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is a cursor positioned on the tapped row. Its message body is expected
        // to be a NewsMessageBody.
        NewsMessageBody body = (NewsMessageBody) ITConversation.getMsgByCursor((Cursor) parent.getAdapter().getItem(position)).getBody();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.title_news));
        intent.putExtra("url", body.url);
        // The article fields and forwardType 3 travel in a nested "extra" bundle, separate from
        // the top-level title and url that WebActivity receives.
        Bundle extra = new Bundle();
        extra.putString("url", body.url);
        extra.putString("image", body.image);
        extra.putString("title", body.title);
        extra.putString("excerpt", body.excerpt);
        extra.putInt("forwardType", 3);
        intent.putExtra("extra", extra);
        startActivity(intent);
    }
}
