/*
 * Renders notice rows from a message cursor, one item_notice layout per row. bindView rebuilds a
 * message from the current cursor row and fills the time, text and image for two kinds of message:
 * a system photo message or a URI push. For any other message type, bindView writes nothing, so a
 * reused row keeps what it showed before. A click listener, if set before binding, is attached to
 * the notice container, and the message is set as its tag so the handler can read which notice was
 * tapped.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.util.ViewHolder;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.model.UriPush;
import mobi.obreto.gsp.chat.msgBody.SysPhotoMessageBody;
import mobi.obreto.gsp.chat.msgBody.UriMessageBody;
import mobi.obreto.gsp.common.utils.DateUtils;

public class NoticeAdapter extends CursorAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ITConversation mConversation;
    private DisplayImageOptions mDisplayImageOptions;
    private View.OnClickListener mOnClickListener;

    public NoticeAdapter(Context context, ITConversation mConversation) {
        // A null cursor makes getCount zero until a cursor is supplied through changeCursor or
        // swapCursor.
        super(context, null);
        this.mContext = context;
        this.mLayoutInflater = TypeFaceLayoutInflater.from(context);
        this.mConversation = mConversation;
        mDisplayImageOptions = ImageLoaderUtil.getDefaultDisplayImageOptions();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // The row returned here is unfilled; CursorAdapter calls bindView on it next to fill it.
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, null, R.layout.item_notice, null, cursor.getPosition());
        return holder.getConvertView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = ViewHolder.getViewHolder(mLayoutInflater, view, R.layout.item_notice, null, cursor.getPosition());
        TextView time = (TextView) holder.getView(android.support.v4.R.id.time);
        LinearLayout noticeLayout = (LinearLayout) holder.getView(R.id.notice);
        TextView content = (TextView) holder.getView(R.id.content);
        ImageView image = (ImageView) holder.getView(R.id.image);
        // CursorAdapter has already moved the cursor to this row, so the message matches the list
        // position being bound.
        ITMessage msg = ITConversation.getMsgByCursor(cursor);
        if (msg.type == ITMessage.MessageType.SYS) {
            // The cast requires every SYS message to carry this body type; any other body throws
            // ClassCastException.
            SysPhotoMessageBody sysMessageBody = (SysPhotoMessageBody) msg.getBody();
            // A time of zero or less hides the label instead of formatting epoch zero.
            if (msg.msgTime > 0) {
                time.setText(DateUtils.getTimestampString(msg.msgTime));
                time.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.GONE);
            }

            // action codes: 54 = fine, 52 = blocked, 53 = removed
            if (sysMessageBody.getAction() == 54) {
                content.setText(R.string.fine_photo_tip);
            } else if (sysMessageBody.getAction() == 52) {
                // photo_block_tip is a format string whose placeholder receives the hour interval
                // computed from the body's until time.
                content.setText(String.format(mContext.getString(R.string.photo_block_tip), DateUtils.getHourInterval(sysMessageBody.getUntilTime())));
            } else if (sysMessageBody.getAction() == 53) {
                content.setText(R.string.remove_photo_tip);
            }
            if (!TextUtils.isEmpty(sysMessageBody.getUrl())) {
                ImageLoaderUtil.displayImage(sysMessageBody.getUrl(), image, mDisplayImageOptions);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
            // With no listener set, neither listener nor tag is touched, and a reused row keeps
            // the ones it had.
            if (mOnClickListener != null) {
                noticeLayout.setOnClickListener(mOnClickListener);
                noticeLayout.setTag(msg);
            }
        } else if (msg.type == ITMessage.MessageType.URI) {
            UriMessageBody body = (UriMessageBody) msg.getBody();
            UriPush uri = body.getUri();
            if (msg.msgTime > 0) {
                time.setText(DateUtils.getTimestampString(msg.msgTime));
                time.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.GONE);
            }

            // Only INPROC URIs update content and image; for any other scheme those views keep
            // their previous state, while the time and click tag are still refreshed.
            if (uri.getScheme() == UriPush.Scheme.INPROC) {
                // An absent or empty "msg" parameter falls back to the generic new_notice text.
                if (!TextUtils.isEmpty(uri.getParams().get("msg"))) {
                    content.setText(uri.getParams().get("msg"));
                } else {
                    content.setText(R.string.new_notice);
                }

                if (!TextUtils.isEmpty(uri.getParams().get("icon"))) {
                    ImageLoaderUtil.displayImage(uri.getParams().get("icon"), image, mDisplayImageOptions);
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            if (mOnClickListener != null) {
                noticeLayout.setOnClickListener(mOnClickListener);
                noticeLayout.setTag(msg);
            }
        }
    }
}
