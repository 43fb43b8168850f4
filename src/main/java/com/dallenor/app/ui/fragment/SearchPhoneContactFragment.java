/*
 * Shows a searchable list of phone contacts, each row with an invite or add button. bindDatas
 * supplies all contacts, bindQueryText the typed text, and a Filter narrows rows by pinyin prefix
 * or display-name substring. A query that comes before data is kept lowercased in mQueryText and
 * applied when data is bound. Each row's button carries its contact as a tag and uses the single
 * listener given through setOnClickListener, which can read the tag to tell which contact was
 * tapped.
 */
package com.dallenor.app.ui.fragment;

import android.graphics.Color;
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
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.mvvm.event.view.OnItemViewClick;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.install.ListUtils;

/**
 * 类描述：通讯录搜索Fragment
 */

public class SearchPhoneContactFragment extends Fragment{

	private RecyclerView mRecyclerView;

	private SearchAdapter mAdapter;

	/**
	 * Full list from bindDatas; each filter pass scans it, and it is never narrowed.
	 */
	private List<PhoneContactEntity> mDatas;

	private ImageLoader mImageLoader;

	private DisplayImageOptions mOptions;

	private TextView mTvNoResult;

	/**
	 * Query held only while no data is bound; it is stored already lowercased.
	 */
	private String mQueryText;

	/**
	 * Shared by every row's operation view and read at bind time, so setting it after rows are
	 * shown affects only rows bound later.
	 */
	private View.OnClickListener mListener;

	private OnItemViewClick<PhoneContactEntity> itemViewClick;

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
		Logger.e("onDestroyView");
		super.onDestroyView();
	}

	/**
	 * Needs onCreateView to have run. Each call builds a fresh adapter over the new list and
	 * applies any held query.
	 */
	public void bindDatas(List<PhoneContactEntity> datas) {
		// Must come before creating the adapter, whose constructor copies mDatas.
		this.mDatas = datas;
		mAdapter = new SearchAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(mAdapter);
		if(mQueryText != null) mAdapter.getFilter().filter(mQueryText);
	}

	public void bindQueryText(String query) {
		// Before data arrives the query is only remembered; after that, each non-empty query
		// filters at once.
		if(mDatas == null) {
			mQueryText = query.toLowerCase();
			return;
		}
		// An empty query leaves the last filtered rows unchanged.
		if(!TextUtils.isEmpty(query)) {
			mAdapter.getFilter().filter(query.toLowerCase());
		}
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.mListener = listener;
	}

	private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

		/**
		 * Rows now shown: all of mDatas or the last filter's matches, as the same references.
		 */
		private List<PhoneContactEntity> items = new ArrayList<>();

		public SearchAdapter() {
			items.clear();
			items.addAll(mDatas);
		}

		@Override
		public VH onCreateViewHolder(ViewGroup parent, int viewType) {
			return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.row_phone_contact, parent, false));
		}

		@Override
		public void onBindViewHolder(VH holder, int position) {
			PhoneContactEntity contact = items.get(position);
			PhoneContactEntity.PhoneNumber item = contact.getPhoneNumber();
			holder.displayName.setText(contact.getDisplayName());
			// A number with no linked FriendEntity gets the default avatar and an invite-styled
			// button. A number linked to a friend shows that user's avatar and an add-styled
			// button.
			if(item.getFriendEntity() == null) {
				holder.avatar.setImageResource(R.drawable.default_avatar);
				holder.status.setText(R.string.invite);
				holder.status.setTextColor(getResources().getColor(R.color.button_rect_color));
				holder.status.setBackgroundResource(R.drawable.shape_button_invate);
			}else {
				holder.avatar.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(item.getFriendEntity().getUserInfo().getAvatar(), holder.avatar, mOptions);
				holder.status.setText(R.string.add);
				holder.status.setTextColor(Color.WHITE);
				holder.status.setBackgroundResource(R.drawable.shape_button_add);
			}
			// The tag lets the shared listener recover which contact this row holds.
			holder.operation.setTag(contact);
			holder.operation.setOnClickListener(mListener);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public class VH extends RecyclerView.ViewHolder {
			TextView label;
			ImageView avatar;
			TextView displayName;
			TextView status;
			View operation;

			public VH(View itemView) {
				super(itemView);
				label = (TextView) itemView.findViewById(R.id.label);
				avatar = (ImageView) itemView.findViewById(R.id.avatar);
				displayName = (TextView) itemView.findViewById(R.id.display_name);
				status = (TextView) itemView.findViewById(R.id.status);
				operation = itemView.findViewById(R.id.operation);
			}
		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<PhoneContactEntity> tempList = new ArrayList<PhoneContactEntity>();
					for (PhoneContactEntity item : mDatas) {
						if(item.getPinyin().startsWith(constraint.toString()) || item.getDisplayName().toLowerCase().contains(constraint)) tempList.add(item);
					}
					FilterResults filterResults = new FilterResults();
					filterResults.count = tempList.size();
					filterResults.values = tempList;
					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					ArrayList<PhoneContactEntity> tempList = (ArrayList<PhoneContactEntity>) results.values;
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
