/*
 * Shows a searchable list of users whose rows can be selected, using the discussion-member row
 * layout. bindDatas supplies the full list, bindQueryText the typed text, and a Filter narrows
 * rows by pinyin prefix or nickname substring. A query that comes before data is kept lowercased
 * in mQueryText and applied when data is bound. Tapping a row's select button flips the select
 * flag on the entity itself. The choice therefore survives later filtering and shows in the list
 * the caller passed in, and each tap is reported to the OnSelectCountChangedListener.
 */
package com.dallenor.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dallenor.app.ui.adapter.SelectDiscussionGroupMemberAbleAdapter;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.ImageSizeUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.install.ListUtils;

/**
 * 类描述：通讯录搜索Fragment
 */

public class SearchDiscussiionContactFragment extends Fragment {

    private RecyclerView mRecyclerView;

    private SearchAdapter mAdapter;

    /**
     * Full list from bindDatas, the same list object the caller passed; filtering never narrows
     * it.
     */
    private List<SelectUserDetailEntity> mDatas;

    private ImageLoader mImageLoader;

    private DisplayImageOptions mOptions;

    /**
     * Target size passed with each avatar load in onBindViewHolder.
     */
    private ImageSize mImageSize;

    private TextView mTvNoResult;

    /**
     * Query held only while no data is bound; it is stored already lowercased.
     */
    private String mQueryText;

    /**
     * Told after every selection toggle. It must be set before any select button is tapped, since
     * the click handler calls it directly.
     */
    private SelectDiscussionGroupMemberAbleAdapter.OnSelectCountChangedListener mSelectCountChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        mImageLoader = ImageLoaderUtil.getImageLoader();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
        mImageSize = ImageSizeUtil.getImageSize64();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setSelectCountChangedListener(SelectDiscussionGroupMemberAbleAdapter.OnSelectCountChangedListener selectCountChangedListener) {
        this.mSelectCountChangedListener = selectCountChangedListener;
    }

    /**
     * Needs onCreateView to have run. A list equal to the current one under List.equals, compared
     * element by element, is ignored, so no adapter is rebuilt and a held query is not re-applied.
     * Otherwise a fresh adapter replaces the old one and any held query is applied.
     */
    public void bindDatas(List<SelectUserDetailEntity> datas) {
        if (datas.equals(this.mDatas)) {
            return;
        }
        // Must come before creating the adapter, whose constructor copies mDatas.
        this.mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) mAdapter.getFilter().filter(mQueryText);
    }

    public void bindQueryText(String query) {
        // Before data arrives the query is only remembered; after that, each non-empty query
        // filters at once.
        if (mDatas == null) {
            mQueryText = query.toLowerCase();
            return;
        }
        // An empty query leaves the last filtered rows unchanged.
        if (!TextUtils.isEmpty(query)) {
            mAdapter.getFilter().filter(query.toLowerCase());
        }
    }


    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ContentVH> implements Filterable {

        /**
         * Rows now shown: references into mDatas, so a toggle made here changes the caller's
         * entities too.
         */
        private List<SelectUserDetailEntity> items = new ArrayList<>();

        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public ContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
            final ContentVH holder = new ContentVH(LayoutInflater.from(getActivity()).
                    inflate(R.layout.row_discussion_member_list, parent, false));
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final ContentVH holder, int position) {
            // Final so that the click handler below toggles this row's entity.
            final SelectUserDetailEntity user = items.get(position);
            ImageLoaderUtil.displayImage(user.getIcon(), holder.avatar, mOptions, mImageSize, R.drawable.default_avatar);
            if (!TextUtils.isEmpty(user.getNick())) {
                holder.nickname.setText(user.getNick());
            } else {
                holder.nickname.setText(R.string.none);
            }
            // State is taken from the entity on every bind, so a recycled row shows the right
            // selection, and a disabled button takes no taps.
            holder.select.setSelected(user.getSelect());
            holder.select.setEnabled(user.getEnabled());
            // A new listener is set on each bind so that it refers to the entity now in this
            // holder. The entity gets the inverse of the button's current state, and the button
            // then copies it back: an unselected row becomes selected on the entity first, and the
            // button follows.
            ViewEventAdapter.onClick(holder.select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    user.setSelect(!holder.select.isSelected());
                    holder.select.setSelected(user.getSelect());
                    mSelectCountChangedListener.onSelectCountChanged();
                }
            });
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<SelectUserDetailEntity> tempList = new ArrayList<>();

                    for (SelectUserDetailEntity item : mDatas) {
                        if (item.getPinyin().startsWith(constraint.toString()) || item.getNick().toLowerCase().contains(constraint))
                            tempList.add(item);
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    List<SelectUserDetailEntity> tempList = (ArrayList<SelectUserDetailEntity>) results.values;
                    if (ListUtils.isEmpty(tempList)) {
                        items.clear();
                    } else {
                        items.clear();
                        items.addAll(tempList);
                    }
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        private class ContentVH extends RecyclerView.ViewHolder {

            ImageView avatar;

            TextView nickname;

            ImageButton select;

            public ContentVH(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                nickname = (TextView) itemView.findViewById(R.id.nickname);
                select = (ImageButton) itemView.findViewById(R.id.select);
            }
        }
    }
}
