/*
 * RecyclerView that keeps header and footer view lists and wraps any adapter in
 * HeaderAndFooterRecyclerViewAdapter while either list is non-empty. It owns a LoadingFooter that
 * the constructor adds as the first footer. A scroll listener records the last visible position
 * and calls the OnLoadNextListener when scrolling stops at the end while the footer is Idle.
 */
package com.dallenor.core.component.view.pageview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

public class PageRecyclerView extends RecyclerView implements PageView {
  private LoadingFooter mLoadingFooter;
  private OnLoadNextListener mLoadNextListener;
  private ArrayList<View> mHeaderViewInfos = new ArrayList<>();

  private ArrayList<View> mFooterViewInfos = new ArrayList<>();

  public PageRecyclerView(Context context) {
    this(context, null);
  }

  public PageRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    mLoadingFooter = new LoadingFooter(context);
    // Starting in Loading stops the scroll listener from requesting a page until a caller sets
    // Idle.
    mLoadingFooter.setState(LoadingFooter.State.Loading);
    // No adapter exists yet, so the footer only enters the list. Because that list is now
    // non-empty, setAdapter wraps the adapter.
    addFooterView(mLoadingFooter.getLoadingView());
    super.addOnScrollListener(new OnScrollListener() {
      int[] lastPositions;
      // Written by onScrolled and read when scrolling stops. It stays 0 until the first scroll and
      // isn't updated for other layout managers.
      int lastVisibleItemPosition;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only Idle gets past this check, so no load request is sent while the footer is Loading,
        // TheEnd or Loaded.
        if ((mLoadingFooter.getState() == LoadingFooter.State.Loading)
            || (mLoadingFooter.getState() == LoadingFooter.State.TheEnd)
            || (mLoadingFooter.getState() == LoadingFooter.State.Loaded)) {
          return;
        }

        LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // Fires when items are on screen, scrolling has stopped and the last visible position is
        // the last item. For example, totalItemCount 21 and lastVisibleItemPosition 20 give 20 >=
        // 20.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
            && lastVisibleItemPosition >= totalItemCount - 1) {

          if (mLoadNextListener != null) {
            mLoadNextListener.onLoadNext();
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
          lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
          StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
          // Allocated once, sized by the span count at the first scroll, and reused after that.
          if (lastPositions == null) {
            lastPositions = new int[staggeredManager.getSpanCount()];
          }
          staggeredManager.findLastVisibleItemPositions(lastPositions);
          lastVisibleItemPosition = findMax(lastPositions);
        }
      }

      // Returns the highest position across the spans; for example, [5, 7, 6] gives 7.
      private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
          if (value > max) {
            max = value;
          }
        }
        return max;
      }
    });
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // The adapter is wrapped only when there is a header or footer to show; otherwise it is set
    // directly.
    if (mHeaderViewInfos.size() > 0 || mFooterViewInfos.size() > 0) {
      HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter =
              new HeaderAndFooterRecyclerViewAdapter(adapter, mHeaderViewInfos, mFooterViewInfos);
      super.setAdapter(headerAndFooterRecyclerViewAdapter);
      return;
    }
    super.setAdapter(adapter);
  }

  public void addHeaderView(View header) {
    // Null is ignored and duplicates aren't checked. With no adapter yet, the view waits in the
    // list for setAdapter. A plain adapter is wrapped once, and an adapter that is already wrapped
    // is only notified.
    if (header != null) {
      mHeaderViewInfos.add(header);
      Adapter adapter = getAdapter();
      if (adapter != null) {
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
          HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter =
                  new HeaderAndFooterRecyclerViewAdapter(adapter, mHeaderViewInfos, mFooterViewInfos);
          super.setAdapter(headerAndFooterRecyclerViewAdapter);
        } else {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  public boolean removeHeaderView(View v) {
    // Returns false without touching the list when no adapter is set, even if the view is in it.
    // Otherwise it removes the first match and notifies the adapter.
    if (mHeaderViewInfos.size() > 0 && getAdapter() != null) {
      boolean result = false;
      if (mHeaderViewInfos.remove(v)) {
        getAdapter().notifyDataSetChanged();
        result = true;
      }
      return result;
    }
    return false;
  }

  public int getHeaderViewsCount() {
    return mHeaderViewInfos.size();
  }

  public void addFooterView(View footer) {
    // Same rules as addHeaderView, applied to the footer list, which already holds the loading
    // footer.
    if (footer != null) {
      mFooterViewInfos.add(footer);
      Adapter adapter = getAdapter();
      if (adapter != null) {
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
          HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter =
                  new HeaderAndFooterRecyclerViewAdapter(adapter, mHeaderViewInfos, mFooterViewInfos);
          super.setAdapter(headerAndFooterRecyclerViewAdapter);
        } else {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  public boolean removeFooterView(View v) {
    if (mFooterViewInfos.size() > 0 && getAdapter() != null) {
      boolean result = false;
      if (mFooterViewInfos.remove(v)) {
        getAdapter().notifyDataSetChanged();
        result = true;
      }
      return result;
    }
    return false;
  }

  public int getFooterViewsCount() {
    return mFooterViewInfos.size();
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
