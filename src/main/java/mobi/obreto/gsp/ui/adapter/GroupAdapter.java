/*
 * Binds a cursor of discussion groups to list rows that show a name and an avatar. getItem and
 * bindView both turn the current cursor row into a DiscussGroupEntity through
 * ITConversationManager, so getItem callers receive an entity rather than the cursor. The adapter
 * starts with no cursor and the auto-requery flag set, so rows appear only once a cursor is
 * supplied. Avatar loads use display options built around a lifecycle handler made from the
 * observable passed to the constructor, with default_avatar as the fallback image.
 */
package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.IContactLogic;
import com.vallavan.support.component.handler.TmLifecycleHandler;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class GroupAdapter extends CursorAdapter{
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions options =  null;
	private Context mContext;
	/**
	 * The field gets its value from the application component when the object is built, and
	 * GroupAdapter_MembersInjector can overwrite it later.
	 */
	@Inject IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();
	private ImageLoader mImageLoader; 
	public GroupAdapter(Context context, TmLifecycleObservable lifecycleObservable) {
		super(context, null, true);
		mLayoutInflater = TypeFaceLayoutInflater.from(context);
		mContext = context;
		mImageLoader = ImageLoaderUtil.getImageLoader();
		options = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(lifecycleObservable), R.drawable.default_avatar);
	}
	
	@Override
	public Object getItem(int position) {
		Cursor cursor = (Cursor)super.getItem(position);
		if(cursor != null)
		    return ITConversationManager.instance().getDiscussEntityByCursor(cursor);
		else 
			return null;
	}
	
	
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mLayoutInflater.inflate(R.layout.row_discussgroup_list, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder is created on the first bind of a view, because newView only inflates the
		// layout and leaves the tag empty.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.display_name);
			holder.avatar = (PorterShapeImageView) view.findViewById(R.id.avatar);
			view.setTag(holder);
		} 
		DiscussGroupEntity discussEntity = ITConversationManager.instance().getDiscussEntityByCursor(cursor);
		// A group with an empty name is labelled by its id instead.
		String userName = !TextUtils.isEmpty(discussEntity.getName()) ? discussEntity.getName() : discussEntity.getId();
		if(TextUtils.isEmpty(discussEntity.getIcon())){
			holder.avatar.setImageResource(R.drawable.default_avatar);
		}else{
			// Setting plain white before the asynchronous load replaces whatever image a recycled
			// row was showing until the new avatar arrives.
			holder.avatar.setImageDrawable(new ColorDrawable(android.graphics.Color.WHITE));
			ImageLoaderUtil.displayImage(discussEntity.getIcon(),  holder.avatar, options);
		}
		holder.name.setText(userName);
	}

	private static class ViewHolder {
		TextView name;
		PorterShapeImageView avatar;
	}
}
