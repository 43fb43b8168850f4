/*
 * Lays out friends in a five-column grid, each cell showing a nickname and an avatar. The
 * constructor computes one cell width from the screen width and builds the image options. getView
 * inflates cells with the holder pattern, sizes each new cell and loads the avatar thumbnail
 * through the shared ImageLoader.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.util.DensityUtil;
import com.dallenor.core.util.ScreenUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class MembersListAdapter extends BaseAdapter {
	private List<FriendEntity> list;
	private Context context;
	private int itemWidth;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public MembersListAdapter(BaseAppCompatActivity context, List<FriendEntity> list) {
		this.context = context;
		this.list = list;
		
		DisplayMetrics metrics = ScreenUtil.getScreen(context);
		// Five columns with six 3dp gaps. On a 1080px screen where 3dp is 9px, the result is (1080
		// − 54) / 5 = 205 px per cell, because integer division drops the remainder.
		itemWidth = (metrics.widthPixels-DensityUtil.dp2px(3.0F)*6)/5;
		
		this.inflater = TypeFaceLayoutInflater.from(this.context);
		
		this.imageLoader = ImageLoader.getInstance();
		
		options = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(context.getLifecycleObservable()), R.drawable.default_avatar);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public FriendEntity getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == convertView){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview_member, null);
			// Inflating with a null parent leaves the cell without grid layout params, so explicit
			// ones are set: width itemWidth and height 20px more. Only newly inflated cells get
			// them; recycled ones keep theirs.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemWidth+20));
			holder.avatar = (PorterShapeImageView) convertView.findViewById(R.id.avatar_iv);
			holder.nick = (TextView) convertView.findViewById(R.id.nick_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled cells keep their holder in the tag, so the text and image are rebound here on
		// every call.
		UserInfoEntity groupMember = list.get(position).getUserInfo();
		holder.nick.setText(groupMember.getDisplayName());
		imageLoader.displayImage(groupMember.getAvatarThumb(),holder.avatar, options);
		return convertView;
	}
	
	private final class ViewHolder{
		PorterShapeImageView avatar;
		TextView nick;
	}

}
