/*
 * Positions fall into three ranges: header views first, then the wrapped adapter's rows shifted by
 * the header count, then footer views. A header or footer gets a view type that carries its index
 * in its list, so onCreateViewHolder finds the view from the type alone. Header and footer views
 * are used as they are and never bound. Only the wrapped rows reach the inner adapter, with the
 * header count taken off the position.
 */
package com.dallenor.core.component.view.pageview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows header views before and footer views after the rows of the wrapped adapter. The view
 * lists are shared with the owner, who calls notifyDataSetChanged after changing them; changes
 * of the wrapped adapter are passed on with the header count added.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of header i and footer i; the wrapped adapter's own types must stay below them.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header types run from Integer.MIN_VALUE upward by header index. Footer types start at
     * MIN_VALUE / 2 = -1073741824. The two ranges stay apart while there are fewer than 2^30
     * headers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private final ArrayList<View> mHeaderViews;
    private final ArrayList<View> mFooterViews;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter, ArrayList<View> headerViews,
                                              ArrayList<View> footerViews) {
        mInnerAdapter = innerAdapter;
        mHeaderViews = headerViews;
        mFooterViews = footerViews;
        // The inner adapter reports changes in its own positions, and each one is shifted by the
        // header count read when it arrives. For example, with 2 headers an insert at inner
        // position 0 is reported at position 2.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh covers every position, so it is passed on without shifting.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView moves one item at a time.
                notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 1 header, 5 rows and 2 footers give 8 positions.
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        int rows = mInnerAdapter.getItemCount();
        // With 1 header and 5 rows, position 0 gives TYPE_HEADER, and position 3 gives the inner
        // type of row 2.
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        if (position < headers + rows) {
            return mInnerAdapter.getItemViewType(position - headers);
        }
        // With 1 header and 5 rows, position 7 gives TYPE_FOOTER + 1, which is the second footer.
        return TYPE_FOOTER + position - headers - rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reverses the encoding of getItemViewType. Any type outside the header and footer
        // ranges goes to the inner adapter, so the inner adapter's own types must avoid both
        // ranges.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = mHeaderViews.size();
        // Header and footer positions fall outside this range, and their views are shown
        // unchanged.
        if (position >= headers && position < headers + mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // A header or footer spans the whole row.
            if (itemView.getLayoutParams() == null) {
                // Layout params are set only when the view has none, so params the owner gave the
                // view are kept.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
