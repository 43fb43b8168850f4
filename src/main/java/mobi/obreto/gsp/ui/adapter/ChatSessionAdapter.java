package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.vallavan.support.component.handler.TmLifecycleHandler;
import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.DateUtils;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SmileUtils;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;
import mobi.obreto.gsp.ui.model.Conversation;

/**
 * Lists conversations from a cursor. Each row is turned into a Conversation by
 * ITConversationManager, both for binding and for getItem.
 */
public class ChatSessionAdapter extends CursorAdapter{
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions options =  null;
	private Context mContext;
	private ImageLoader mImageLoader;
	@Inject
	IContactLogic mContactLogic;
	public ChatSessionAdapter(Context context, TmLifecycleObservable lifecycleObservable) {
		// The adapter starts with no cursor, so the list is empty until one is swapped in. Passing
		// true asks CursorAdapter to requery when the content changes.
		super(context, null, true);
		// Injection runs here in the constructor, before anything else in it.
		DaggerApplication.getAppComponent().inject(this);
		mLayoutInflater = TypeFaceLayoutInflater.from(context);
		mContext = context;
		mImageLoader = ImageLoaderUtil.getImageLoader();
		// Image options are built from a handler around the caller's lifecycle observable, with
		// default_avatar as the drawable resource.
		options  = ImageLoaderUtil.getDefaultImageOptions(new TmLifecycleHandler(lifecycleObservable), R.drawable.default_avatar);
	}
	
	@Override
	public Object getItem(int position) {
		// super.getItem returns the cursor moved to that row, or null when there is no cursor.
		// Callers get a Conversation rather than the cursor.
		Cursor cursor = (Cursor)super.getItem(position);
		if(cursor != null)
		    return ITConversationManager.instance().getConversationDataByCursor(cursor);
		else 
			return null;
	}
	
	
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The row is inflated without a parent, so its root layout params are not resolved against
		// the list.
		return mLayoutInflater.inflate(R.layout.row_chat_session, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder is built on the first bind of a view and kept in its tag, so recycled rows
		// skip the findViewById calls.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.unreadLabel = (TextView) view.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) view.findViewById(R.id.message);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.avatar = (PorterShapeImageView) view.findViewById(R.id.avatar);
			holder.group_iv = (ImageView)view.findViewById(R.id.group_iv);
			holder.msgState = view.findViewById(R.id.msg_state);
			holder.list_item_layout = (LinearLayout) view.findViewById(R.id.list_item_layout);
			view.setTag(holder);
		} 
		Conversation chatInfo = ITConversationManager.instance().getConversationDataByCursor(cursor);
		// Branch order matters. Group and discuss chats are matched before cType, so they never
		// show as news or notice. The official-account look applies only to a single chat with
		// exactly this toId. Every branch sets the avatar, group_iv and the name, because rows are
		// recycled.
		if(chatInfo.chatType == ITMessage.ChatType.GROUP_CHAT.ordinal()) {
			final String displayname = !TextUtils.isEmpty(chatInfo.name) ? chatInfo.name : chatInfo.toId;
			mImageLoader.displayImage(chatInfo.icon, holder.avatar, options); 
			holder.group_iv.setVisibility(View.VISIBLE);
			holder.name.setText(displayname);
		}else if(chatInfo.chatType == ITMessage.ChatType.DISCUSS_CHAT.ordinal()) {
			final String displayname = !TextUtils.isEmpty(chatInfo.discussName) ? chatInfo.discussName : chatInfo.toId;
			if(TextUtils.isEmpty(chatInfo.discussIcon)){
				holder.avatar.setImageResource(R.drawable.live_room_logo);
			}else{
				// The image is cleared to white before loading, so a recycled row does not show
				// the previous avatar while the new one loads.
				holder.avatar.setImageDrawable(new ColorDrawable(android.graphics.Color.WHITE));
				ImageLoaderUtil.displayImage(chatInfo.discussIcon,  holder.avatar, options);
			}
			holder.group_iv.setVisibility(View.INVISIBLE);
			holder.name.setText(displayname);
		}else if (chatInfo.cType == 1) {
			String title = mContext.getString(R.string.title_news);
			holder.avatar.setImageResource(R.drawable.news_logo);
			holder.group_iv.setVisibility(View.INVISIBLE);
			holder.name.setText(title);
		}else if (chatInfo.cType == 2) {
			String title = mContext.getString(R.string.title_notice);
			holder.avatar.setImageResource(R.drawable.sys_photo_logo);
			holder.group_iv.setVisibility(View.INVISIBLE);
			holder.name.setText(title);
		}else if(chatInfo.chatType == ITMessage.ChatType.SINGLE_CHAT.ordinal() && TextUtils.equals(chatInfo.toId, IAccountLogic.OFFICIAL_UID)){
			String title = mContext.getString(R.string.official_account);
			// The three trailing spaces leave room for the icon. The span covers only the last
			// one: for a title of length 8 the string has length 11 and the span is [10, 11).
			SpannableString spanString = new SpannableString(title+"   ");//自定义icon
			spanString.setSpan(new ImageSpan(mContext, R.drawable.support),
					title.length() + 2, spanString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.avatar.setImageResource(R.drawable.material_official);
			holder.group_iv.setVisibility(View.INVISIBLE);
			holder.name.setText(spanString);	
		}else{
			final String displayname = !TextUtils.isEmpty(chatInfo.displayName) ? chatInfo.displayName : chatInfo.toId;
			mImageLoader.displayImage(chatInfo.thumbIconUrl,  holder.avatar, options);
			holder.group_iv.setVisibility(View.INVISIBLE);
			holder.name.setText(displayname);
		}
		int count = chatInfo.unreadMsgCount;
		// Counts above 99 show as "99+", so 150 gives "99+". A count of zero or less hides the
		// badge but keeps its space.
		if (count > 0) {
			if(count > 99){
				holder.unreadLabel.setText("99+");
			}else{
				holder.unreadLabel.setText(count+"");
			}
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}

		// With no messages, the preview and time are hidden.
		if (chatInfo.msgCount != 0) {
			// The last message is read from the same cursor row as the conversation.
			ITMessage lastMessage = ITConversation.getMsgByCursor(cursor);
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
			if(chatInfo.chatType == ITMessage.ChatType.GROUP_CHAT.ordinal()){
				String fromName = "";
				// For your own messages the name falls back in order: display name, nickname, user
				// name, then the message's from field.
				if(TextUtils.equals(chatInfo.fromId, GSPSharedPreferences.getInstance().getUid())){
					UserInfoEntity userInfoEntity = DaggerApplication.getAppComponent().getAccountLogic().getCurrentUser().getUserInfo();
					if(!TextUtils.isEmpty(userInfoEntity.getDisplayName())){
						fromName = userInfoEntity.getDisplayName();
					}else if(!TextUtils.isEmpty(userInfoEntity.getNickName())){
						fromName = userInfoEntity.getNickName();
					}else if(!TextUtils.isEmpty(userInfoEntity.getUserName())){
						fromName = userInfoEntity.getUserName();
					}else{
						fromName = lastMessage.from;
					}
				}else{
					// For other senders the name is the conversation's displayName, or fromId when
					// that is empty.
					fromName = TextUtils.isEmpty(chatInfo.displayName) ? chatInfo.fromId : chatInfo.displayName;
				}
				stringBuilder.append(new SpannableString(fromName+ ":"));
			}
			stringBuilder.append(SmileUtils.getSmiledText(mContext, CommonUtils.getMessageDigest(lastMessage, (context))));
			holder.message.setText(stringBuilder);
			holder.time.setText(DateUtils.getTimestampString(chatInfo.lastMsgTime));
			// The failure marker shows only for sent messages whose status is FAIL.
			if (lastMessage.direct == ITMessage.Direct.SEND && lastMessage.status == ITMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}
			holder.message.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
		}else{
			holder.message.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
		}
	}

	private static class ViewHolder {
		TextView name;
		TextView unreadLabel;
		TextView message;
		TextView time;
		PorterShapeImageView avatar;
		ImageView group_iv;
		LinearLayout list_item_layout;
		View msgState;
	}
}
