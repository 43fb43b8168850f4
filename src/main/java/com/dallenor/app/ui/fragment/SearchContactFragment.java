/*
 * Shows a searchable list of friends. The host passes the full list to bindDatas and the typed
 * text to bindQueryText, and a Filter inside the adapter narrows the rows by pinyin prefix or
 * display-name substring. A query that arrives before any data is stored lowercased in mQueryText
 * and applied once bindDatas runs. Filtering only rebuilds the adapter's items, while mDatas stays
 * whole, and the no-result text appears when a pass matches nothing. Row taps go to the
 * OnItemViewClick set through setItemViewClick.
 */
package com.dallenor.app.ui.fragment;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.mvvm.event.view.OnItemViewClick;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.install.ListUtils;

/**
 * 类描述：通讯录搜索Fragment
 */

public class SearchContactFragment extends Fragment{

	private RecyclerView mRecyclerView;

	private SearchAdapter mAdapter;

	/**
	 * Full, unfiltered list from bindDatas; every filter pass scans it, so it is never narrowed
	 * itself.
	 */
	private List<FriendEntity> mDatas;

	private ImageLoader mImageLoader;

	private DisplayImageOptions mOptions;

	private TextView mTvNoResult;

	/**
	 * Query held only while no data is bound yet; it is stored already lowercased.
	 */
	private String mQueryText;

    private OnItemViewClick<FriendEntity> itemViewClick;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
		mImageLoader = ImageLoaderUtil.getImageLoader();
		mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Needs onCreateView to have run, because it configures mRecyclerView. A fresh adapter is
	 * built on each call, so earlier filtering is dropped, and a held query is applied to the new
	 * data.
	 */
	public void bindDatas(List<FriendEntity> datas) {
		// Must come before creating the adapter, whose constructor copies mDatas into its items.
		this.mDatas = datas;
		mAdapter = new SearchAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(mAdapter);
		if(mQueryText != null) mAdapter.getFilter().filter(mQueryText);
	}

	public void bindQueryText(String query) {
		// Before data arrives the query is only remembered; once data is bound, each call filters
		// at once.
		if(mDatas == null) {
			mQueryText = query.toLowerCase();
			return;
		}
		// An empty query does not run the filter, so the last filtered rows stay on screen.
		if(!TextUtils.isEmpty(query)) {
			mAdapter.getFilter().filter(query.toLowerCase());
		}
	}

    public void setItemViewClick(OnItemViewClick<FriendEntity> itemViewClick) {
        this.itemViewClick = itemViewClick;
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

		/**
		 * Rows now shown: the same entity references as mDatas, either all of them or the last
		 * filter's matches.
		 */
		private List<FriendEntity> items = new ArrayList<FriendEntity>();

		public SearchAdapter() {
			items.clear();
			items.addAll(mDatas);
		}

		@Override
		public VH onCreateViewHolder(ViewGroup parent, int viewType) {
			final VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.row_contact_list, parent, false));
            // Registered once per holder. The position is read at click time because a recycled
            // holder may now show another row, and NO_POSITION means its row is gone or the layout
            // is pending.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if(itemViewClick != null && pos != RecyclerView.NO_POSITION){
                        itemViewClick.onClick(v, items.get(pos));
                    }
                }
            });
			return holder;
		}

		@Override
		public void onBindViewHolder(VH holder, int position) {
			FriendEntity friendEntity = items.get(position);
			holder.displayName.setText(friendEntity.getUserInfo().getDisplayName());
			if (TextUtils.isEmpty(friendEntity.getUserInfo().getAvatarThumb())) {
				holder.avatar.setImageResource(R.drawable.default_avatar);
			} else {
				mImageLoader.displayImage(friendEntity.getUserInfo().getAvatarThumb(), holder.avatar, mOptions);
			}
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public class VH extends RecyclerView.ViewHolder {
			ImageView avatar;
			TextView displayName;

			public VH(View itemView) {
				super(itemView);
				avatar = (ImageView) itemView.findViewById(R.id.avatar);
				displayName = (TextView) itemView.findViewById(R.id.display_name);
			}
		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<FriendEntity> tempList = new ArrayList<>();
					for (FriendEntity item : mDatas) {
						if(item.getPinyin().startsWith(constraint.toString()) || item.getUserInfo().getDisplayName().toLowerCase().contains(constraint)) tempList.add(item);
					}
					FilterResults filterResults = new FilterResults();
					filterResults.count = tempList.size();
					filterResults.values = tempList;
					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					ArrayList<FriendEntity> tempList = (ArrayList<FriendEntity>) results.values;
					if (ListUtils.isEmpty(tempList)) {
						items.clear();
					} else {
						items.clear();
						items.addAll(tempList);
					}
					if(results.count == 0) {
						mTvNoResult.setVisibility(View.VISIBLE);
					}else {
						mTvNoResult.setVisibility(View.INVISIBLE);
					}

					notifyDataSetChanged();
				}
			};
		}
	}
}
