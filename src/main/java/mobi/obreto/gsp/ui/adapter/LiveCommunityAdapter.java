/*
 * Drives an expandable list of live rooms grouped under region names. mGroupList holds one title
 * per group, and mChildList, indexed in parallel, holds each group's rooms. Group rows show the
 * title and an arrow for the expanded state, while child rows show the room name, an icon and a
 * follow button. Clicks on that button go to the listener set through setStatusBtnOnClickListener,
 * which can find the room from the ItemPosition tag on the button. Groups fall into two types,
 * told apart by comparing a title with the user's region name.
 */
package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.util.ViewHolder;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SystemUtils;

public class LiveCommunityAdapter extends BaseExpandableListAdapter {
	/**
	 * Group type values returned by getGroupType; getGroupTypeCount reports two of them.
	 */
	public static final int MOTHERLAND = 0, OTHER = 1;
	private LayoutInflater mLayoutInflater;
	private List<String> mGroupList;
	private List<List<LiveRoomEntity>> mChildList;
	private View.OnClickListener mStatusBtnOnClickListener;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Context mContext;
	public void setStatusBtnOnClickListener(
			View.OnClickListener statusBtnOnClickListener) {
		mStatusBtnOnClickListener = statusBtnOnClickListener;
	}
	
	public LiveCommunityAdapter(Context context, List<String> groupList,
			List<List<LiveRoomEntity>> childList) {
		mContext = context;
		mLayoutInflater = TypeFaceLayoutInflater.from(context);
		mGroupList = groupList;
		mChildList = childList;
		mImageLoader = ImageLoader.getInstance();
		mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.live_room_logo);
	}

	@Override
	public int getGroupCount() {
		// Neither list is null-checked, so both must be non-null, and mChildList needs an entry
		// for every group index.
		return mGroupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildList.get(groupPosition).size();
	}
	
	/**
	 * The title is compared with the name of the region that SystemUtils derives from the area
	 * saved in GSPSharedPreferences; a match gives MOTHERLAND and anything else gives OTHER.
	 */
	public int getGroupType(int groupPosition) {
		String name = getGroup(groupPosition);
		if(name.equals(SystemUtils.getRegionByArea(GSPSharedPreferences.getInstance().getArea()).getName())){
			return MOTHERLAND;
		}else{
			return OTHER;
		}
	}

	@Override
	public String getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public LiveRoomEntity getChild(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids equal the child position, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.getViewHolder(mLayoutInflater,
				convertView, R.layout.item_community_group, null, groupPosition);
		TextView title = (TextView) viewHolder.getView(R.id.group_title);
		ImageView forward = (ImageView)viewHolder.getView(R.id.forward);
		// The arrow drawable is set on every call, so a recycled row never keeps another group's
		// expanded arrow.
		if (isExpanded){
			forward.setImageResource(R.drawable.forward_small_expanded);
		}else{
			forward.setImageResource(R.drawable.forward_small);
		}
		title.setText(getGroup(groupPosition));
		return viewHolder.getConvertView();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.getViewHolder(mLayoutInflater,
				convertView, R.layout.item_community_child, null, groupPosition);
		ImageView icon = (ImageView) viewHolder.getView(R.id.icon);
		TextView title = (TextView) viewHolder.getView(R.id.title);
		ImageButton statusBtn = (ImageButton) viewHolder.getView(R.id.status_btn);
		LiveRoomEntity data = getChild(groupPosition, childPosition);
		title.setText(data.name);
		statusBtn.setEnabled(data.status == 0); //当前点击是非关注的
		// Status 0 shows the follow icon on an enabled button; any other value shows the followed
		// icon on a disabled one.
		statusBtn.setImageResource(data.status == 0 ? R.drawable.material_follow : R.drawable.material_followed);
		// With no icon, any pending load is cancelled and the default logo is shown.
		if (!TextUtils.isEmpty(data.icon)) {
			mImageLoader.displayImage(data.icon, icon, mOptions);
		} else {
			mImageLoader.cancelDisplayTask(icon);
			icon.setImageResource(R.drawable.live_room_logo);
		}
		// With no listener set, the button gets neither a tag nor a listener. Otherwise the
		// position holder is attached once per button and updated on every bind, so after
		// recycling the tag always names the room now shown.
		if (null != mStatusBtnOnClickListener) {
			ItemPosition itemPosition = (ItemPosition) statusBtn.getTag();
			if (null == itemPosition) {
				itemPosition = new ItemPosition();
				statusBtn.setTag(itemPosition);
			}
			itemPosition.setGroupPosition(groupPosition);
			itemPosition.setChildPosition(childPosition);
			statusBtn.setOnClickListener(mStatusBtnOnClickListener);
		}
		return viewHolder.getConvertView();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Mutable pair of group and child indexes kept as the status button's tag. Because it is an
	 * inner class rather than a static one, each instance keeps a reference to the adapter.
	 */
	public class ItemPosition {
		private int groupPosition;
		private int childPosition;

		public int getGroupPosition() {
			return groupPosition;
		}

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		public int getChildPosition() {
			return childPosition;
		}

		public void setChildPosition(int childPosition) {
			this.childPosition = childPosition;
		}
	}
	
	@Override
    public int getGroupTypeCount() {
        // Matches the two values getGroupType can return, MOTHERLAND and OTHER.
        return 2;
    }
}
