package com.dallenor.core.component.view.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

/**
 * ListView with a loading footer that asks the listener for the next page once scrolling stops
 * with the last row in sight, as PageRecyclerView does for a RecyclerView.
 */
public class PageListView extends ListView implements PageView, AbsListView.OnScrollListener {

    private LoadingFooter mLoadingFooter;
    private OnLoadNextListener mLoadNextListener;

    public PageListView(Context context) {
        this(context, null);
    }

    public PageListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLoadingFooter = new LoadingFooter(context);
        // Starting in Loading means no next-page request fires until the caller sets Idle.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        // ListView keeps the height of a hidden footer; a holder measures 0 while the footer is gone.
        FrameLayout holder = new FrameLayout(context);
        holder.addView(mLoadingFooter.getLoadingView());
        addFooterView(holder, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only Idle may ask for more. Loading, TheEnd and Loaded suppress the request.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        // The last row counts as seen when the last data row (before the footer) is on screen.
        int lastRow = getCount() - 1 - getFooterViewsCount();
        if (scrollState == SCROLL_STATE_IDLE && lastRow >= 0
                && getLastVisiblePosition() >= lastRow && mLoadNextListener != null) {
            mLoadNextListener.onLoadNext();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void setState(LoadingFooter.State state) {
        mLoadingFooter.setState(state);
    }

    @Override
    public void setState(LoadingFooter.State state, long delay) {
        mLoadingFooter.setState(state, delay);
    }

    @Override
    public void setLoadNextListener(OnLoadNextListener listener) {
        mLoadNextListener = listener;
    }
}
