/*
 * Stand-in for me.yokeyword:indexablerecyclerview (not served): rows shown above the indexed list.
 * With an index, the rows get a title row of their own and an entry in the index bar.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class IndexableHeaderAdapter<T> {
    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;
    private OnItemHeaderClickListener<T> mListener;
    IndexableLayout mLayout;

    public interface OnItemHeaderClickListener<T> {
        /** position counts within this header's rows. */
        void onItemClick(View v, int position, T entity);
    }

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas;
    }

    /** The view type of this header's rows; it must differ from other headers' types. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        mListener = listener;
    }

    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.refresh();
        }
    }

    String getIndex() {
        return mIndex;
    }

    String getIndexTitle() {
        return mIndexTitle == null ? mIndex : mIndexTitle;
    }

    List<T> getDatas() {
        return mDatas;
    }

    OnItemHeaderClickListener<T> getListener() {
        return mListener;
    }
}
