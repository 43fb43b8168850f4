/*
 * Stand-in for me.yokeyword:indexablerecyclerview (not served): a list of the header adapters'
 * rows followed by the IndexableAdapter's entities grouped under their index letters, with an
 * index bar at the right edge. Touching the bar scrolls to that group and shows its letter in an
 * overlay.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexableLayout extends FrameLayout {
    private final RecyclerView mRecycler;
    private final IndexBar mIndexBar;
    private final TextView mOverlay;
    private final RowsAdapter mRows = new RowsAdapter();
    private final List<IndexableHeaderAdapter> mHeaders = new ArrayList<>();
    private IndexableAdapter mAdapter;
    private int mCompareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mRecycler.setAdapter(mRows);
        addView(mRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
        setOverlayStyle_MaterialDesign(Color.GRAY);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        adapter.setCompareMode(mCompareMode);
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        adapter.mLayout = this;
        mHeaders.add(adapter);
        refresh();
    }

    /** The letter overlay becomes a circle of this colour. */
    public void setOverlayStyle_MaterialDesign(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        mOverlay.setBackground(circle);
    }

    /** 0 sorts each group's entities by letter only (keeping their order), any other value by their whole spelling. */
    public void setCompareMode(int mode) {
        // In the library, mode 2 leaves each group's entities in their given order; in this stub
        // every mode other than 0, including 2, sorts them by their whole spelling, as mode 1
        // does.
        mCompareMode = mode;
        if (mAdapter != null) {
            mAdapter.setCompareMode(mode);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Rebuilds the rows from the headers and the adapter's last indexing. */
    void refresh() {
        List<EntityWrapper> rows = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (IndexableHeaderAdapter header : mHeaders) {
            if (header.getIndex() != null) {
                labels.add(header.getIndex());
                positions.add(rows.size());
                rows.add(new EntityWrapper(header.getIndex(), header.getIndexTitle(), null, null,
                        EntityWrapper.TYPE_TITLE, null, -1));
            }
            List datas = header.getDatas();
            for (int i = 0; datas != null && i < datas.size(); i++) {
                rows.add(new EntityWrapper(header.getIndex(), header.getIndexTitle(), null, datas.get(i),
                        header.getItemViewType(), header, i));
            }
        }
        if (mAdapter != null) {
            for (Object o : mAdapter.getWrappers()) {
                EntityWrapper wrapper = (EntityWrapper) o;
                if (wrapper.isTitle()) {
                    labels.add(wrapper.getIndex());
                    positions.add(rows.size());
                }
                rows.add(wrapper);
            }
        }
        mRows.mRows = rows;
        mRows.notifyDataSetChanged();
        mIndexBar.mLabels = labels;
        mIndexBar.mPositions = positions;
        mIndexBar.invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<EntityWrapper> mRows = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : mHeaders) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EntityWrapper row = mRows.get(position);
            if (row.isTitle()) {
                mAdapter.onBindTitleViewHolder(holder, row.getIndexTitle());
            } else if (row.mHeader == null) {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.getData());
            } else {
                row.mHeader.onBindContentViewHolder(holder, row.getData());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableHeaderAdapter.OnItemHeaderClickListener listener = row.mHeader.getListener();
                        if (listener != null) {
                            listener.onItemClick(v, row.mHeaderPosition, row.getData());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    private class IndexBar extends View {
        List<String> mLabels = new ArrayList<>();
        List<Integer> mPositions = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mLabels.isEmpty()) {
                return;
            }
            float step = (float) getHeight() / mLabels.size();
            for (int i = 0; i < mLabels.size(); i++) {
                canvas.drawText(mLabels.get(i), getWidth() / 2f, step * i + step / 2 + mPaint.getTextSize() / 3, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLabels.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int i = (int) (event.getY() / getHeight() * mLabels.size());
                    i = Math.max(0, Math.min(mLabels.size() - 1, i));
                    int position = mPositions.get(i);
                    RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecycler.scrollToPosition(position);
                    }
                    mOverlay.setText(mLabels.get(i));
                    mOverlay.setVisibility(VISIBLE);
                    return true;
                default:
                    mOverlay.setVisibility(GONE);
                    return true;
            }
        }
    }
}
