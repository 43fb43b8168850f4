/*
 * Binds a list of MessageEntity chat messages to ListView rows. For each message kind it picks a
 * sent or received bubble layout and fills it with text, images, voice clips, personal cards,
 * news, game links or discussion notices. getView builds or reuses a row and its ViewHolder, sets
 * the timestamp, then hands off to one handle method per message type. Those methods show the send
 * status and, for messages in no known status, start sending through IPushLogic, whose callbacks
 * are posted back with runOnUiThread before touching views. Received images and voice clips still
 * in progress are queued on ChatFileManager, and the shared playMsgId field marks which voice row
 * animates.
 */
package com.dallenor.app.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dallenor.app.ui.activity.ContactDetailsActivity;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.MessageEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.util.StartActivityUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.GameCenterManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.chat.callBack.ITProgressCallBack;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.DiscussMessageBody;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.PCardMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.provider.ChatFileManager;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.DateUtils;
import mobi.obreto.gsp.common.utils.SmileUtils;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;
import mobi.obreto.gsp.ui.activity.ScreenShotsActivity;
import mobi.obreto.gsp.ui.activity.WebActivity;
import mobi.obreto.gsp.ui.widget.HyperLinkSpan;

/**
 * Keeps a reference to the caller's list rather than a copy, so changes the caller makes to that
 * list show after refresh or notifyDataSetChanged.
 */
public class MessageAdapter extends BaseAdapter {

    // 发送消息type
    // 文本
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    // 图片
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    // 位置
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    // 语音
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    // 视频
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    // 文件
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    // 语音comm
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 12;
    // 视频comm
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 14;
    // 短信
    private static final int MESSAGE_TYPE_SENT_SMS = 16;
    // cmd news
    private static final int MESSAGE_TYPE_SENT_CMD_NEWS = 18;
    // cmd card
    private static final int MESSAGE_TYPE_SENT_CMD_CARD = 20;

    // cmd game
    private static final int MESSAGE_TYPE_SENT_CMD_GAME = 22;

    // 发送的讨论信息
    private static final int MESSAGE_TYPE_SENT_DISCUSS = 24;
    //发送名片信息
    private static final int MESSAGE_TYPE_SENT_PCARD = 26;

    // 接收消息type
    // 文本
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    // 图片
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    // 语音
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    // 位置
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    // 视频
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    // 文件
    private static final int MESSAGE_TYPE_RECV_FILE = 11;

    // 语音comm
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 13;
    // 视频comm
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 15;
    // 短信
    private static final int MESSAGE_TYPE_RECV_SMS = 17;
    // cmd news
    private static final int MESSAGE_TYPE_RECV_CMD_NEWS = 19;
    // cmd card
    private static final int MESSAGE_TYPE_RECV_CMD_CARD = 21;
    // cmd game
    private static final int MESSAGE_TYPE_RECV_CMD_GAME = 23;

    // 接受的讨论信息
    private static final int MESSAGE_TYPE_RECV_DISCUSS = 25;
    //接收名片信息
    private static final int MESSAGE_TYPE_RECV_PCARD = 27;
    /**
     * Returned by getViewTypeCount as the number of row layout kinds the ListView keeps separate
     * recycling pools for; the codes above run from 0 to 27.
     */
    private static final int MESSAGE_TYPE_MAX = 26;

    /**
     * Must be an Activity: it is cast to Activity for runOnUiThread in the send callbacks and for
     * the screen width in handleVoiceMessage, and a plain Context would throw ClassCastException
     * there.
     */
    private Context mContext;
    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    private List<MessageEntity> messageList = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Attached to the msg_status view of every sent row; getView puts the row's ITMessage in that
     * view's tag so the listener can tell which message to resend.
     */
    private View.OnClickListener statusListener;

    private ImageLoader imageLoader;
    /**
     * Placeholder options for message pictures, news images and game icons, built around the
     * default_image drawable.
     */
    private DisplayImageOptions options4Image = null;
    /**
     * Placeholder options for avatars and card heads, built around the default_avatar drawable.
     */
    private DisplayImageOptions options4Icon = null;

    /**
     * The msgId of the voice message to animate. handleVoiceMessage starts the playing animation
     * only on the row whose msgId equals this and only while VoicePlayClickListener.isPlaying is
     * true; other rows get the static icon.
     */
    public String playMsgId;

    /**
     * When set, it is attached to the content view of text, image, voice and personal-card rows,
     * with the row position in the view's tag, so the listener can look the message up with
     * getItem.
     */
    private View.OnLongClickListener messageLongClickListener;

    /**
     * Filled by the inject call in the constructor; used for the current user's avatar and uid on
     * sent rows.
     */
    @Inject
    IAccountLogic mAccountLogic;

    /**
     * Filled by the inject call in the constructor; every send started from this adapter goes
     * through its sendMessage.
     */
    @Inject
    IPushLogic mPushLogic;

    /**
     * The handler is not used here directly; it is passed to each VoicePlayClickListener created
     * in handleVoiceMessage.
     */
    public MessageAdapter(Context context, List<MessageEntity> messageList, Handler handle) {
        // Runs first so mAccountLogic and mPushLogic are set before any row is drawn.
        DaggerApplication.getAppComponent().inject(this);
        mContext = context;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        this.handle = handle;
        this.messageList = messageList;
        // The shared ImageLoader instance; it must be configured before the first displayImage
        // call made from getView.
        imageLoader = ImageLoader.getInstance();
        options4Image = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_image);
        options4Icon = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
    }

    /**
     * An empty list and a null list both give 0 rows.
     */
    public int getCount() {
        return messageList != null ? messageList.size() : 0;
    }

    /**
     * Returns null only when the list is null; with a list present an out-of-range position throws
     * from List.get.
     */
    public MessageEntity getItem(int position) {
        return messageList != null ? messageList.get(position) : null;
    }

    /**
     * Uses the position as the id, so ids are not stable when messages are inserted or removed
     * above a row.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tells the ListView how many recycling pools to keep, keyed by the codes getItemViewType
     * returns.
     */
    public int getViewTypeCount() {
        return MESSAGE_TYPE_MAX;
    }

    /**
     * Maps a message to a view-type code so that a recycled row always carries the layout of the
     * same kind and direction. For example, a received AUDIO message gives MESSAGE_TYPE_RECV_VOICE
     * (7) and a sent one gives MESSAGE_TYPE_SENT_VOICE (6). Any direction other than RECEIVE is
     * treated as sent.
     */
    public int getItemViewType(int position) {

        // getItem may return null when the list is null, but the ListView only asks for positions
        // below getCount, which is 0 in that case.
        ITMessage message = getItem(position).getMessage();
        if (message == null) {
            return -1;
        }
        if (message.type == ITMessage.MessageType.TEXT) {
            return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT
                    : MESSAGE_TYPE_SENT_TXT;
        } else if (message.type == ITMessage.MessageType.IMAGE) {
            return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE
                    : MESSAGE_TYPE_SENT_IMAGE;

        } else if (message.type == ITMessage.MessageType.AUDIO) {
            return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE
                    : MESSAGE_TYPE_SENT_VOICE;

        } else if (message.type == ITMessage.MessageType.VIDEO) {
            return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO
                    : MESSAGE_TYPE_SENT_VIDEO;

        } else if (message.type == ITMessage.MessageType.FILE) {
            return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FILE
                    : MESSAGE_TYPE_SENT_FILE;
        } else if (message.type == ITMessage.MessageType.FREE_SMS) {
            return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_SMS
                    : MESSAGE_TYPE_SENT_SMS;
        } else if (message.type == ITMessage.MessageType.CMD) {
            // CMD messages are split by the action string of their body; only the three actions
            // checked below get a code of their own.
            CmdMessageBody cmdBody = (CmdMessageBody) message.getBody();
            String action = cmdBody.getAction();
            if (TextUtils.equals(action, "news")) {
                return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CMD_NEWS
                        : MESSAGE_TYPE_SENT_CMD_NEWS;
            }
            // The action text is matched exactly as written, and the same spelling is used in
            // createViewByMessage, getView and handleCmdMessage, so all four places must change
            // together.
            if (TextUtils.equals(action, "presonal_card")) {
                return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CMD_CARD
                        : MESSAGE_TYPE_SENT_CMD_CARD;
            }
            if (TextUtils.equals(action, "game")) {
                return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CMD_GAME
                        : MESSAGE_TYPE_SENT_CMD_GAME;
            }

        }
        else if (message.type == ITMessage.MessageType.DISCUSS) {

            return message.direct == ITMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_DISCUSS
                    : MESSAGE_TYPE_SENT_DISCUSS;
        }
        // Reached for a null message, a CMD with any other action, and the types without a branch
        // here, such as CARD and SYSTEM_ERROR.
        return -1;// invalid
    }

    /**
     * 根据消息内容和消息类型获取消息内容布局
     */
    private View createViewByMessage(ITMessage message) {

        // Inflates with a null parent, so the root layout parameters of each row XML are not
        // applied from the ListView. The choice here must match getItemViewType, because a
        // recycled convertView is reused without inflating again.
        switch (message.type) {
            case IMAGE:
                return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_picture, null)
                        : mLayoutInflater.inflate(R.layout.row_sent_picture, null);
            case AUDIO:
                return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_voice, null)
                        : mLayoutInflater.inflate(R.layout.row_sent_voice, null);
            case VIDEO:
                return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_video, null)
                        : mLayoutInflater.inflate(R.layout.row_sent_video, null);
            case FILE:
                return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_file, null)
                        : mLayoutInflater.inflate(R.layout.row_sent_file, null);
            // A CMD whose action matches none of the three below leaves this block without
            // returning and falls through into the DISCUSS case.
            case CMD: {
                CmdMessageBody cmdBody = (CmdMessageBody) message.getBody();
                String action = cmdBody.getAction();
                if (TextUtils.equals(action, "news")) {
                    return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_news, null)
                            : mLayoutInflater.inflate(R.layout.row_sent_news, null);

                }
                if (TextUtils.equals(action, "presonal_card")) {
                    return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_pcard, null)
                            : mLayoutInflater.inflate(R.layout.row_sent_pcard, null);

                }
                if (TextUtils.equals(action, "game")) {
                    return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_game, null)
                            : mLayoutInflater.inflate(R.layout.row_sent_game, null);

                }
            }
            // 未知的cmd动作使用讨论消息布局
            case DISCUSS:
                // The same received discuss layout is used for both directions, since a discuss
                // notice has no sender bubble.
                return  mLayoutInflater.inflate(R.layout.row_received_discuss, null);

            case CARD:
                // Personal cards sent as a CARD message get their own layouts, separate from the
                // presonal_card CMD layouts.
                return  message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_personcard, null)
                :mLayoutInflater.inflate(R.layout.row_sent_personcard, null);
            // System errors reuse the discuss layout and so show only the centred chatContent_tv
            // text.
            case SYSTEM_ERROR:
                return mLayoutInflater.inflate(R.layout.row_received_discuss, null);
            // TEXT, FREE_SMS and any type not listed above get the plain text bubble.
            default:
                return message.direct == ITMessage.Direct.RECEIVE ? mLayoutInflater.inflate(R.layout.row_received_message, null)
                        : mLayoutInflater.inflate(R.layout.row_sent_message, null);
        }
    }

    /**
     * Builds or reuses a row and then fills it in this order: timestamp, type-specific content,
     * avatar, sender name, receipt marks and resend hook. The DISCUSS, SYSTEM_ERROR and
     * unknown-action CMD rows return after the content step because their holder has no head_iv,
     * tv_userId or msg_status views.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageEntity messageEntity = getItem(position);
        final ITMessage message = messageEntity.getMessage();
        ITMessage.ChatType chatType = message.chatType;
        ViewHolder holder;
        // A new row is inflated and its holder filled only here; a recycled row keeps the holder
        // it was created with, which matches because the ListView only hands back a convertView of
        // the same view type.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createViewByMessage(message);
            // Each case stores only the views its layout has, and the other holder fields stay
            // null. A handle method may use only the fields its case filled, so adding a view to a
            // layout means adding its lookup here too.
            switch (message.type) {
                case IMAGE:
                    // Image rows use iv_sendPicture for the picture and percentage for the upload
                    // percent text.
                    holder.iv = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    holder.tv = (TextView) convertView.findViewById(R.id.percentage);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.playBtn = (ImageView) convertView.findViewById(R.id.playGif);
                    break;
                case VIDEO:
                    holder.iv = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    holder.tv = (TextView) convertView.findViewById(R.id.percentage);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.size = (TextView) convertView.findViewById(R.id.chatting_size_iv);
                    holder.timeLength = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                    holder.playBtn = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
                    holder.container_status_btn = (LinearLayout) convertView.findViewById(R.id.container_status_btn);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    break;
                case FILE:
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    holder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
                    holder.tv_file_size = (TextView) convertView.findViewById(R.id.tv_file_size);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.tv_file_download_state = (TextView) convertView
                            .findViewById(R.id.tv_file_state);
                    holder.ll_container = (LinearLayout) convertView
                            .findViewById(R.id.ll_file_container);
                    holder.tv = (TextView) convertView.findViewById(R.id.percentage);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    break;
                // Every CMD layout shares the picture, progress, status and avatar lookups; the
                // action then decides which content views are stored.
                case CMD: {
                    holder.iv = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    CmdMessageBody cmdBody = (CmdMessageBody) message.getBody();
                    String action = cmdBody.getAction();
                    if (TextUtils.equals(action, "news")) {
                        holder.ll_container = (LinearLayout) convertView
                                .findViewById(R.id.cmdContent_ll);
                        holder.title = (TextView) convertView.findViewById(R.id.title_tv);
                        holder.tv = (TextView) convertView.findViewById(R.id.chatContent_tv);
                        holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);


                    }else if (TextUtils.equals(action, "presonal_card")) {
                        // In personal-card CMD rows tv is the nickname and tv_userId is the card's
                        // user name field, not the sender label; getView skips its sender-name
                        // code for these rows for that reason.
                        holder.rl_container = (RelativeLayout) convertView
                                .findViewById(R.id.cmdContent_rl);
                        holder.tv = (TextView) convertView.findViewById(R.id.nick_name_tv);
                        holder.tv_userId = (TextView) convertView.findViewById(R.id.user_name_tv);
                        holder.pcard_iv = (PorterShapeImageView) convertView
                                .findViewById(R.id.pcardHead_iv);
                    } else if (TextUtils.equals(action, "game")) {
                        holder.ll_container = (LinearLayout) convertView
                                .findViewById(R.id.cmdContent_ll);
                        holder.title = (TextView) convertView.findViewById(R.id.title_tv);
                        holder.tv = (TextView) convertView.findViewById(R.id.chatContent_tv);
                        holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    }
                }
                    break;
                // The discuss layout has only the text view; getView returns straight after
                // handleDiscussMessage for these rows.
                case DISCUSS:
                    holder.tv = (TextView) convertView.findViewById(R.id.chatContent_tv);

                    break;
                case CARD:
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    holder.rl_container = (RelativeLayout) convertView
                            .findViewById(R.id.cmdContent_rl);
                    holder.tv = (TextView) convertView.findViewById(R.id.nick_name_tv);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.user_name_tv);
                    holder.pcard_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.pcardHead_iv);
                    break;
                // For voice rows, iv is the bubble whose width is set from the clip length, voice
                // is the speaker icon that animates, and tv shows the length in seconds.
                case AUDIO:
                    holder.iv = (ImageView) convertView.findViewById(R.id.iv_voice_length);
                    holder.voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    holder.tv = (TextView) convertView.findViewById(R.id.tv_length);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.iv_read_status = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
                    break;
                case SYSTEM_ERROR:
                    holder.tv = (TextView) convertView.findViewById(R.id.chatContent_tv);

                    break;
                case TEXT:
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    holder.tv = (TextView) convertView.findViewById(R.id.chatContent_tv);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    break;
                case FREE_SMS:
                    holder.iv = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.head_iv = (PorterShapeImageView) convertView
                            .findViewById(R.id.userHead_iv);
                    holder.tv = (TextView) convertView.findViewById(R.id.chatContent_tv);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    break;
                default:
                    break;
            }
            // Stored on the row so later calls for a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置时间戳
        TextView timestampView = (TextView) convertView.findViewById(R.id.timestamp);
        // The first row always shows its time. Each later row shows it only when
        // DateUtils.isCloseEnough says this message and the one above are not close in time, so a
        // burst of messages shares one stamp.
        if (position == 0) {
            timestampView.setText(DateUtils.getTimestampString(message.msgTime));
            timestampView.setVisibility(View.VISIBLE);
        } else {
            // 两条消息时间离得如果稍长，显示时间
            if (DateUtils.isCloseEnough(message.msgTime,
                    getItem(position - 1).getMessage().msgTime)) {
                // The timestamp view must exist in every row layout, otherwise setVisibility here
                // throws NullPointerException.
                timestampView.setVisibility(View.GONE);
            } else {
                timestampView.setText(DateUtils.getTimestampString(message.msgTime));
                timestampView.setVisibility(View.VISIBLE);
            }
        }
        // 根据消息不同类型对消息按照不同内容处理
        switch (message.type) {
            // Text and free SMS rows share one handler because both layouts carry the same
            // chatContent_tv, pb and msg_status views.
            case TEXT:
                handleTextMessage(message, holder, position);
                break;
            case FREE_SMS:
                handleTextMessage(message, holder, position);
                break;
            // Returns early since the discuss holder has only tv, and the avatar code below would
            // dereference a null head_iv.
            case DISCUSS:
                handleDiscussMessage(message, holder, position);
                return convertView;
            case IMAGE:
                handleImageMessage(message, holder, position);
                break;
            case VIDEO:
                handleVideoMessage(message, holder, position, convertView);
                break;
            case AUDIO:
                handleVoiceMessage(message, holder, position, convertView);
                break;
            case FILE:
                handleFileMessage(message, holder, position, convertView);
                break;
            case CMD:
                handleCmdMessage(message, holder, position);
                // Unknown cmd actions use the discuss layout, so they return here like DISCUSS.
                String cmdAction = ((CmdMessageBody) message.getBody()).getAction();
                // The same three action names used in getItemViewType and createViewByMessage; any
                // other action was drawn with the discuss layout.
                if (!TextUtils.equals(cmdAction, "news") && !TextUtils.equals(cmdAction, "presonal_card")
                        && !TextUtils.equals(cmdAction, "game")) {
                    return convertView;
                }
                break;
            case CARD:
                handlePCardMessage(message, holder, position);
                break;
            case SYSTEM_ERROR:
                // Same early return as DISCUSS, for the same reason: the layout has no avatar,
                // sender label or status view.
                handleSystemErrorMessage(message, holder, position);
                return convertView;
            default:
                break;
        }

        // 设置用户头像显示
        if (message.direct == ITMessage.Direct.RECEIVE) {
            // Received rows use the sender's thumbnail from the entity, falling back to the
            // default avatar when it is empty so a recycled row does not keep another sender's
            // picture.
            if (!TextUtils.isEmpty(messageEntity.getAvatarThumb())) {

                imageLoader.displayImage(messageEntity.getAvatarThumb(), holder.head_iv, options4Icon);

            } else {
                holder.head_iv.setImageResource(R.drawable.default_avatar);

            }
            // A fresh listener is set on each bind so the click opens the details of this row's
            // sender, not whichever message the recycled view showed before.
            holder.head_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                    intent.putExtra("userId", message.from);
                    mContext.startActivity(intent);
                }
            });
        } else if (message.direct == ITMessage.Direct.SEND) {
            // Sent rows always show the logged-in user's avatar; getCurrentUser must not return
            // null while the chat is on screen.
            FriendEntity itUser = mAccountLogic.getCurrentUser();
            imageLoader.displayImage(itUser.getUserInfo().getAvatar(), holder.head_iv,
                    options4Icon);
            holder.head_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                    // The uid is read again at click time rather than captured when the row is
                    // bound.
                    intent.putExtra("userId", mAccountLogic.getCurrentUser().getUserInfo().getUid());
                    mContext.startActivity(intent);
                }
            });
        }
        // Card and personal-card cmd rows are skipped because their tv_userId is the card's own
        // user-name field, which handlePCardMessage or handleCmdMessage fills.
        if(message.type != ITMessage.MessageType.CARD && !(message.type == ITMessage.MessageType.CMD
                && TextUtils.equals(((CmdMessageBody) message.getBody()).getAction(), "presonal_card"))){
            // Only received messages in a discussion chat show a sender label, using the display
            // name when present and the raw sender id otherwise. Sent rows keep whatever the
            // layout sets.
            if (chatType == ITMessage.ChatType.DISCUSS_CHAT && message.direct == ITMessage.Direct.RECEIVE) {
                holder.tv_userId.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(messageEntity.getDisplayName())){
                    holder.tv_userId.setText(messageEntity.getDisplayName());
                }else{
                    holder.tv_userId.setText(message.from);
                }

            } else if (message.direct == ITMessage.Direct.RECEIVE) {
                holder.tv_userId.setVisibility(View.GONE);
            }
        }

        // Receipt marks apply only to sent messages in a one-to-one chat. The views are looked up
        // on every bind instead of when the holder is built, and layouts without them leave both
        // fields null and skip the block.
        if (message.direct == ITMessage.Direct.SEND && chatType == ITMessage.ChatType.SINGLE_CHAT) {
            holder.tv_ack = ((TextView) convertView.findViewById(R.id.tv_ack));
            holder.tv_delivered = ((TextView) convertView.findViewById(R.id.tv_delivered));

            if (holder.tv_ack != null) {
                // The read receipt takes priority: once a message is acked, the delivered mark is
                // hidden even if isDelivered is also true.
                if (message.isAcked) {
                    if (holder.tv_delivered != null) {
                        holder.tv_delivered.setVisibility(View.INVISIBLE);
                    }
                    holder.tv_ack.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_ack.setVisibility(View.INVISIBLE);
                    if (holder.tv_delivered != null) {
                        if (message.isDelivered) {
                            holder.tv_delivered.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_delivered.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else {
            // 非群聊的文本消息默认标记为已回执
            if (message.type == ITMessage.MessageType.TEXT && !message.isAcked && chatType != ITMessage.ChatType.GROUP_CHAT) {
                // Marks received and sent non-group text messages as acked on the in-memory
                // message only; nothing is sent or saved here.
                try {
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Every sent row's layout must contain msg_status, since its click listener is set without
        // a null check.
        if (message.direct == ITMessage.Direct.SEND) {
            View statusView = convertView.findViewById(R.id.msg_status);
            // 重发按钮点击事件
            statusView.setOnClickListener(statusListener);
            // The tag carries the message so statusListener can resend the exact ITMessage shown
            // in this row.
            statusView.setTag(message);
        }
        return convertView;
    }

    /**
     * Redraws every visible row from the current list contents.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Takes effect on rows bound after the call; rows already on screen keep the listener they
     * were given.
     */
    public void setStatusListener(View.OnClickListener listener) {
        this.statusListener = listener;
    }

    /**
     * 文本消息
     */
    private void handleTextMessage(final ITMessage message, ViewHolder holder, final int position) {
        // SmileUtils turns emoticon codes in the body into image spans, and setWebSpan then swaps
        // any detected web addresses for HyperLinkSpan before the text is shown.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        Spannable span = SmileUtils.getSmiledText(mContext, txtBody.getMessage());
        setWebSpan(span);
        // 设置内容
        holder.tv.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv.setText(span, TextView.BufferType.SPANNABLE);
        // 长按'复制'功能
        if (messageLongClickListener != null) {
            // The position in the tag lets the long-click listener find the message through
            // getItem.
            holder.tv.setTag(position);
            holder.tv.setOnLongClickListener(messageLongClickListener);
        }

        // For sent text, SUCCESS hides both markers, FAIL shows the resend icon, INPROGRESS shows
        // the spinner, and any other status starts the send from here.
        if (message.direct == ITMessage.Direct.SEND) {
            switch (message.status) {
                case SUCCESS: // 发送成功
                    holder.pb.setVisibility(View.GONE);
                    holder.staus_iv.setVisibility(View.GONE);

                    break;
                case FAIL: // 发送失败
                    holder.pb.setVisibility(View.GONE);
                    holder.staus_iv.setVisibility(View.VISIBLE);

                    break;
                case INPROGRESS: // 发送中
                    holder.pb.setVisibility(View.VISIBLE);
                    holder.staus_iv.setVisibility(View.GONE);

                    break;
                // Binding a row can therefore start a network send; the status is expected to move
                // to INPROGRESS or a final state so a later redraw does not send again.
                default:
                    // 发送消息
                    sendMsgInBackground(message, holder);
            }
        }
    }

    /**
     * Linkify first marks web addresses with plain URLSpans; each one is then removed and replaced
     * by a HyperLinkSpan for the same URL over the same range. For example, an address found at
     * characters 4 to 15 ends up with one HyperLinkSpan on 4 to 15 and no URLSpan.
     */
    private void setWebSpan(Spannable span) {
        Linkify.addLinks(span, Linkify.WEB_URLS);
        URLSpan[] spans = span.getSpans(0, span.length(), URLSpan.class);
        for (int i = 0; i < spans.length; i++) {
            int start = span.getSpanStart(spans[i]);
            int end = span.getSpanEnd(spans[i]);
            span.removeSpan(spans[i]);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing when text is inserted at either
            // edge of it.
            span.setSpan(new HyperLinkSpan(spans[i].getURL()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 通话记录
     */
    private void handleCallMessage(ITMessage message, ViewHolder holder, final int position) {
        // Shows the raw text of the body with no emoticon or link processing.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        holder.tv.setText(txtBody.getMessage());
    }

    /**
     * Leaves the row exactly as inflated or as last bound.
     */
    private void handleLocationMessage(final ITMessage message, ViewHolder holder,
                                       final int position, View convertView) {

    }

    /**
     * 图片消息
     */
    private void handleImageMessage(final ITMessage message, ViewHolder holder, final int position) {
        // The position tag on the progress bar ties it to this row.
        holder.pb.setTag(position);

        // A long press that returns true consumes the touch, so no click follows it. This default
        // stays only when no messageLongClickListener is set; otherwise it is replaced a few lines
        // below.
        holder.iv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        final ImageMessageBody messageBody = (ImageMessageBody) message.getBody();
        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The full image source is chosen at click time: the local file when its path is
                // non-empty and the file exists, otherwise the remote URL.
                String imgLocal = messageBody.localUrl;
                String imgRemote = messageBody.remoteUrl;
                String imageUrl = (!TextUtils.isEmpty(imgLocal) && new File(imgLocal).exists()) ? imgLocal :
                        imgRemote;

                String imgThumb = messageBody.thumbnailUrl;

                Intent intent = new Intent(mContext, ScreenShotsActivity.class);
                intent.putExtra("url", imageUrl);
                intent.putExtra("thumbUrl", imgThumb);
                // The body's type is passed on so ScreenShotsActivity can treat the image kinds
                // differently.
                intent.putExtra("imageType", messageBody.type);
                mContext.startActivity(intent);
            }
        });

        // 长按'复制'功能
        if (messageLongClickListener != null) {
            holder.iv.setTag(position);
            holder.iv.setOnLongClickListener(messageLongClickListener);
        }

        // Received images never start a send; this branch sets the state and returns.
        if (message.direct == ITMessage.Direct.RECEIVE) {
            // A received image still in progress is queued for download on ChatFileManager and
            // shows the placeholder and spinner until a later redraw shows it done.
            if (message.status == ITMessage.Status.INPROGRESS) {
                ChatFileManager.getInstance().putQueue(message);
                holder.iv.setImageResource(R.drawable.default_image);
                holder.pb.setVisibility(View.VISIBLE);
                holder.playBtn.setVisibility(View.GONE);
            }else if (message.status == ITMessage.Status.SUCCESS) {
                holder.pb.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
                // A received image whose body type is 1 also shows the play overlay; any other
                // type hides it.
                if (messageBody.type == 1) {
                    holder.playBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.playBtn.setVisibility(View.GONE);
                }
                imageLoader.displayImage(messageBody.remoteUrl, holder.iv, options4Image);
            } else {
                // Other statuses, such as FAIL, show the placeholder without a spinner or overlay.
                holder.iv.setImageResource(R.drawable.default_image);
                holder.pb.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
                holder.playBtn.setVisibility(View.GONE);
            }

            return;
        }
        // 如果是发送的消息
        if (!TextUtils.isEmpty(messageBody.remoteUrl)) {
            if (message.status == ITMessage.Status.INPROGRESS) {
                holder.pb.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
                holder.staus_iv.setVisibility(View.GONE);
                ChatFileManager.getInstance().putQueue(message);
                holder.iv.setImageResource(R.drawable.default_image);
                return;
            }
        }

        // Thumbnail source order: a thumbnail starting with http (which also covers https) loads
        // from the network; otherwise the thumbnail path is tried as a local file, then the full
        // local image, and the placeholder is used when neither file exists.
        if (!TextUtils.isEmpty(messageBody.thumbnailUrl) && messageBody.thumbnailUrl.startsWith("http")) {
            imageLoader.displayImage(messageBody.thumbnailUrl, holder.iv, options4Image);
        } else {
            File sdImage = new File(messageBody.thumbnailUrl);
            if (sdImage.exists()) {
                imageLoader.displayImage("file://" + messageBody.thumbnailUrl, holder.iv, options4Image);
            } else {
                File mdiaImage = new File(messageBody.localUrl);
                if (mdiaImage.exists()) {
                    imageLoader.displayImage("file://" + messageBody.localUrl, holder.iv, options4Image);
                } else {
                    holder.iv.setImageResource(R.drawable.default_image);
                }
            }
        }

        // Upload status for sent images: SUCCESS and FAIL hide the percent text, INPROGRESS shows
        // the spinner, and any other status starts the upload.
        switch (message.status) {
            case SUCCESS: // 发送成功
                holder.pb.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
                holder.staus_iv.setVisibility(View.GONE);

                break;
            case FAIL: // 发送失败
                holder.pb.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
                holder.staus_iv.setVisibility(View.VISIBLE);

                break;
            case INPROGRESS: // 发送中
                holder.staus_iv.setVisibility(View.GONE);
                holder.pb.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.GONE);

                break;
            default:
                // Uses the progress-aware send so the percent text can be updated during the
                // upload.
                sendPictureMessage(message, holder);
        }
    }

    /**
     * Leaves the video row's views as inflated or as last bound.
     */
    private void handleVideoMessage(final ITMessage message, ViewHolder holder, final int position,
                                    View convertView) {

    }

    /**
     * 语音消息
     */
    private void handleVoiceMessage(final ITMessage message, ViewHolder holder, final int position,
                                    View convertView) {
        // The body's length is used both as the number of seconds shown and as the input for the
        // bubble width below.
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();

        // A length of 7 shows 7" next to the bubble; a length of 0 or less hides the label but
        // keeps its space with INVISIBLE.
        if(voiceBody.getLength() > 0) {
            holder.tv.setText(voiceBody.getLength() + "\"");
            holder.tv.setVisibility(View.VISIBLE);
        }else {
            holder.tv.setVisibility(View.INVISIBLE);
        }
        //播放语音

            holder.iv.setOnClickListener(new VoicePlayClickListener(message, holder.voice, holder.iv_read_status, this, mContext,
                    handle));

        // 长按'复制'功能
        if (messageLongClickListener != null) {
            // The same long-click listener and position tag as text and image rows.
            holder.iv.setTag(position);
            holder.iv.setOnLongClickListener(messageLongClickListener);
        }
        // The animated branch runs only for the row of the message named by playMsgId while the
        // player reports it is playing; every other voice row gets the static icon in the else
        // branch.
        if (playMsgId != null && playMsgId.equals(message.msgId) && VoicePlayClickListener.isPlaying) {
            // The width grows with the clip length and is capped at the screen width less 120 dp.
            // For example, with a 1080 px screen and dip2px(120) giving 360, maxSize is 720; a 10
            // s clip gives 144 + 720 * 10 / 50 = 288 px if dip2px(48) is 144, and a 50 s clip
            // gives 864 which is capped to 720.
            int maxSize = SystemUtils.getScreenWidth((Activity) mContext) - SystemUtils.dip2px(120);
            int minSize = 50;
            int curSize = voiceBody.getLength();
            // The multiplication happens before the integer division, so short clips still get a
            // width step of their own instead of rounding to zero.
            int voiceSize = SystemUtils.dip2px(48) + maxSize * curSize / minSize;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    voiceSize < maxSize ? voiceSize : maxSize,
                    SystemUtils.dip2px(48));
            // Received bubbles sit to the right of the avatar and sent ones to its left; the rule
            // must be set again on every bind because new LayoutParams replace the old ones.
            if (message.direct == ITMessage.Direct.RECEIVE) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.userHead_iv);
                holder.iv.setLayoutParams(layoutParams);
                holder.voice.setImageResource(R.drawable.voice_from_icon);
            }
            else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.userHead_iv);
                holder.iv.setLayoutParams(layoutParams);
                holder.voice.setImageResource(R.drawable.voice_to_icon);
            }
            // 播放动画
            AnimationDrawable voiceAnimation = (AnimationDrawable) holder.voice.getDrawable();
            // The icon set on holder.voice in this branch must be an AnimationDrawable, or the
            // cast above throws ClassCastException.
            voiceAnimation.start();
        } else {
            // 停止动画
            int maxSize = SystemUtils.getScreenWidth((Activity) mContext) - SystemUtils.dip2px(120);
            int minSize = 50;
            int curSize = voiceBody.getLength();
            int voiceSize = SystemUtils.dip2px(48) + maxSize * curSize / minSize;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    voiceSize < maxSize ? voiceSize : maxSize,
                    SystemUtils.dip2px(48));
            if (message.direct == ITMessage.Direct.RECEIVE) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.userHead_iv);
                holder.iv.setLayoutParams(layoutParams);
                holder.voice.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.userHead_iv);
                holder.iv.setLayoutParams(layoutParams);
                holder.voice.setImageResource(R.drawable.chatto_voice_playing);
            }

        }

        // The unread dot is shown until the message reports it has been listened to.
        if (message.direct == ITMessage.Direct.RECEIVE) {
            if (message.isListened()) {
                // 隐藏语音未听标志
                holder.iv_read_status.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_read_status.setVisibility(View.VISIBLE);
            }
            // A received clip still in progress is queued on ChatFileManager for download and
            // shows the spinner; any other status hides it.
            if (message.status == ITMessage.Status.INPROGRESS) {
                ChatFileManager.getInstance().putQueue(message);
                holder.pb.setVisibility(View.VISIBLE);
            } else {
                holder.pb.setVisibility(View.INVISIBLE);
            }
            // Received voice rows never start a send, so the method stops before the send status
            // code.
            return;
        }
        // until here, deal with send voice msg
        switch (message.status) {
            case SUCCESS:
                holder.pb.setVisibility(View.GONE);
                holder.staus_iv.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.pb.setVisibility(View.GONE);
                holder.staus_iv.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                // A sent clip that already has a remote URL is handed to ChatFileManager while it
                // is in progress; without one only the spinner is shown.
                if (!TextUtils.isEmpty(voiceBody.remoteUrl)) {
                    ChatFileManager.getInstance().putQueue(message);
                }
                holder.pb.setVisibility(View.VISIBLE);
                holder.staus_iv.setVisibility(View.GONE);
                break;
            default:
                // Any status other than the three above starts the send from this bind.
                sendMsgInBackground(message, holder);
        }
    }

    /**
     * Leaves the file row's views as inflated or as last bound.
     */
    private void handleFileMessage(ITMessage message, ViewHolder holder, int position, View convertView) {

    }

    /**
     * Fills a CARD row from the uid, icon, name and phone entries of the body's parameter table;
     * any entry may be missing.
     */
    private void handlePCardMessage(final ITMessage message, ViewHolder holder, final int position) {
        PCardMessageBody body = (PCardMessageBody) message.getBody();
        Hashtable<String, String> params = body.getParams();
        final String uid = params.get("uid");
        final String iconUrl = params.get("icon");
        final String nickName = params.get("name");
        final String phone = params.get("phone");
        // With no icon URL, pcard_iv keeps whatever image the layout or a recycled row left there.
        if (!TextUtils.isEmpty(iconUrl)) {
            imageLoader.displayImage(iconUrl, holder.pcard_iv, options4Icon);
        }
        // The nickname is preferred; the phone number is shown only when the name is empty.
        if (!TextUtils.isEmpty(nickName)) {
            holder.tv.setText(nickName);
        } else {
            holder.tv.setText("" + phone);
        }
        // The card id label is shown only when a uid exists, formatted with the pcard_id string.
        if (!TextUtils.isEmpty(uid)) {
            holder.tv_userId.setText(mContext.getString(R.string.pcard_id, uid));
            holder.tv_userId.setVisibility(View.VISIBLE);
        }
        if (messageLongClickListener != null) {
            holder.rl_container.setTag(position);
            holder.rl_container.setOnLongClickListener(messageLongClickListener);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A card without a uid opens the SMS flow for its phone number through
                // SmsPhoneListener, when both the phone and the listener are present; a card with
                // a uid opens the contact details instead.
                if (TextUtils.isEmpty(uid)) {
                    if (!TextUtils.isEmpty(phone) && SmsPhoneListener != null) {
                        SmsPhoneListener.showSmsSend(phone, nickName);
                    }
                } else {
                    StartActivityUtil.startContactDetailsActivity(mContext, "userId", uid);
                }
            }
        };
        holder.rl_container.setOnClickListener(clickListener);

        // For sent cards the status markers follow the same rules as text messages, and any status
        // outside the three listed starts the send.
        if (message.direct == ITMessage.Direct.SEND) {
            // 显示消息发送状态
            switch (message.status) {
                case SUCCESS: // 发送成功
                    holder.pb.setVisibility(View.GONE);
                    holder.staus_iv.setVisibility(View.GONE);

                    break;
                case FAIL: // 发送失败
                    holder.pb.setVisibility(View.GONE);
                    holder.staus_iv.setVisibility(View.VISIBLE);

                    break;
                case INPROGRESS: // 发送中
                    holder.pb.setVisibility(View.VISIBLE);
                    holder.staus_iv.setVisibility(View.GONE);

                    break;
                default:
                    // 发送消息
                    sendMsgInBackground(message, holder);
            }
        }
    }

    /**
     * Fills a CMD row by its action. news and game rows show a title, an excerpt and an image in a
     * clickable container, and presonal_card rows show a contact. Then, for those three actions on
     * sent messages only, the send status markers are set.
     */
    private void handleCmdMessage(final ITMessage message, ViewHolder holder, final int position) {
        CmdMessageBody fbBody = (CmdMessageBody) message.getBody();
        if (TextUtils.equals(fbBody.getAction(), "news")) {
            // The news parameters are captured in the click listener, so a click reads the table
            // of the message this row was bound to.
            final Hashtable params = fbBody.getParams();

            holder.title.setText((CharSequence) params.get("title"));
            holder.tv.setText((CharSequence) params.get("excerpt"));

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // WebActivity gets the page URL twice: as the url extra, and inside the extra
                    // bundle together with the image, title and excerpt.
                    intent.putExtra("title", mContext.getString(R.string.title_news));
                    intent.putExtra("url", (String) params.get("url"));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", (String) params.get("url"));
                    bundle.putString("image", (String) params.get("image"));
                    bundle.putString("title", (String) params.get("title"));
                    bundle.putString("excerpt", (String) params.get("excerpt"));
                    // forwardType 3 is passed inside the bundle unchanged; its meaning is defined
                    // by the code that reads the bundle.
                    bundle.putInt("forwardType", 3);
                    intent.putExtra("extra", bundle);
                    mContext.startActivity(intent);
                }
            };
            holder.ll_container.setOnClickListener(clickListener);

            // The image URL is passed to ImageLoader as it stands, with no scheme check unlike the
            // game branch.
            final String imageUrl = (String) params.get("image");
            imageLoader.displayImage(imageUrl, holder.iv, options4Image);
        }else 	if (TextUtils.equals(fbBody.getAction(), "presonal_card")) {
             Hashtable<String, String> params = fbBody.getParams();
            final  String uid = params.get("uid");
            final String iconUrl = params.get("icon");
            // A personal-card CMD reads nick and user_name keys, unlike CARD messages, which use
            // name and phone.
            final String nick = params.get("nick");
            final String userName = params.get("user_name");
            if(!TextUtils.isEmpty(iconUrl)) {
                imageLoader.displayImage(iconUrl, holder.pcard_iv, options4Icon);
            }
            // Falls back to the uid when no nickname is given.
            if(!TextUtils.isEmpty(nick)) {
                holder.tv.setText(nick);
            }else {
                holder.tv.setText(uid);
            }
            // With no user name, tv_userId keeps the text it had from the layout or a recycled
            // row.
            if(!TextUtils.isEmpty(userName)) {
                holder.tv_userId.setText(userName);
            }

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StartActivityUtil.startContactDetailsActivity(mContext, "userId", uid);
                }
            };
            holder.rl_container.setOnClickListener(clickListener);
        }else if (TextUtils.equals(fbBody.getAction(), "game")) {
            final Hashtable<String, String> params = fbBody.getParams();

            holder.title.setText(params.get("title"));
            holder.tv.setText(params.get("excerpt"));
            // The spinner is hidden when the row is bound; it is shown again only while the game
            // center download runs, or for a sent message in progress.
            holder.pb.setVisibility(View.GONE);

            String iconUrl = params.get("image");

            // Any icon value that is not an http, https or file URI is treated as a local path and
            // wrapped with the file scheme so ImageLoader can open it.
            if (ImageDownloader.Scheme.HTTP != ImageDownloader.Scheme.ofUri(iconUrl)
                    && ImageDownloader.Scheme.HTTPS != ImageDownloader.Scheme.ofUri(iconUrl)
                    && ImageDownloader.Scheme.FILE != ImageDownloader.Scheme.ofUri(iconUrl)) {
                iconUrl = ImageDownloader.Scheme.FILE.wrap(iconUrl);
            }

            imageLoader.displayImage(iconUrl, holder.iv, options4Image);


            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // The view is disabled while the game center starts or downloads, so
                        // repeated taps do not start a second download.
                        v.setEnabled(false);

                        // If the game center starts, the view is enabled again at once; an
                        // ActivityNotFoundException means it is not installed, and control goes to
                        // the download path.
                        GameCenterManager.getInstance().startGameCenter();

                        v.setEnabled(true);
                    }
                    catch (ActivityNotFoundException e) {
                        Logger.e(e);

                        // The spinner shows for the whole download and is hidden again in both
                        // callbacks.
                        holder.pb.setVisibility(View.VISIBLE);

                        GameCenterManager.getInstance().downloadGameCenter(new ITProgressCallBack() {
                            @Override
                            public void onSuccess() {
                                // After a successful download the install is started and the view
                                // is enabled again; on error a short toast reports the failure.
                                GameCenterManager.getInstance().installGameCenter();

                                v.setEnabled(true);
                                holder.pb.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(int code, String error) {
                                ToastUtils.showShort(R.string.download_failed);

                                v.setEnabled(true);
                                holder.pb.setVisibility(View.GONE);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                }
            };
            holder.ll_container.setOnClickListener(clickListener);
        }
        // 如果是发送的消息才进行显示消息发送状态
        if ((TextUtils.equals(fbBody.getAction(), "news") || TextUtils.equals(fbBody.getAction(), "presonal_card") ||
                TextUtils.equals(fbBody.getAction(), "game"))
                && message.direct == ITMessage.Direct.SEND) {
            // 显示消息发送状态
            switch (message.status) {
                // Same status rules as for text messages; unknown-action CMD rows never reach this
                // block because of the action check above.
                case SUCCESS: // 发送成功
                    holder.pb.setVisibility(View.GONE);
                    holder.staus_iv.setVisibility(View.GONE);

                    break;
                case FAIL: // 发送失败
                    holder.pb.setVisibility(View.GONE);
                    holder.staus_iv.setVisibility(View.VISIBLE);

                    break;
                case INPROGRESS: // 发送中
                    holder.pb.setVisibility(View.VISIBLE);
                    holder.staus_iv.setVisibility(View.GONE);

                    break;
                default:
                    // 发送消息
                    sendMsgInBackground(message, holder);
            }
        }
    }

    /**
     * Shows the discussion notice text that the body builds with the context.
     */
    private void handleDiscussMessage(final ITMessage message, ViewHolder holder, final int position) {
            final DiscussMessageBody fbBody = (DiscussMessageBody) message.getBody();
            holder.tv.setText(fbBody.getContent(mContext));
    }


    /**
     * Shows the one-line summary that CommonUtils builds for this message.
     */
    private void handleSystemErrorMessage(final ITMessage message, ViewHolder holder, final int position) {
        holder.tv.setText(CommonUtils.getMessageDigest(message,mContext));
    }


    /**
     * Shows the spinner, hides the resend icon, and sends through IPushLogic. Both success and
     * error go to updateSentView, which posts to the UI thread and redraws the whole list instead
     * of touching this holder, so a row reused in the meantime is not updated with the wrong
     * message.
     */
    public void sendMsgInBackground(final ITMessage message, final ViewHolder holder){
        holder.staus_iv.setVisibility(View.GONE);
        holder.pb.setVisibility(View.VISIBLE);

        mPushLogic.sendMessage(message, new ITCallBack() {
            @Override
            public void onSuccess() {

                updateSentView(message, holder);

            }

            @Override
            public void onError(int code, String error) {

                updateSentView(message, holder);

            }
        });
    }

    /**
     * Sends an image with progress reporting. The message object stored as the status icon's tag
     * marks which message this holder is showing, and every callback compares it before touching
     * the views.
     */
    private void sendPictureMessage(final ITMessage message, final ViewHolder holder) {

        try {
            // 显示发送进度条
            holder.staus_iv.setVisibility(View.GONE);
            holder.pb.setVisibility(View.VISIBLE);
            // When the list scrolls and the holder is bound to another message, its tag changes
            // and the check in the callbacks fails.
            holder.staus_iv.setTag(message);
            // Callbacks are posted to the UI thread before touching views, and this method updates
            // the holder directly while it still shows this message, otherwise it redraws the list.
            mPushLogic.sendMessage(message, new ITProgressCallBack() {

                @Override
                public void onSuccess() {
                    Logger.d("send image message successfully");
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // Compared by identity: a holder showing any other message object,
                            // even an equal one, triggers a full redraw instead.
                            if (holder.staus_iv.getTag() != message) {
                                notifyDataSetChanged();
                                return;
                            }
                            // 发送成功，隐藏图片上的发送进度显示
                            holder.pb.setVisibility(View.GONE);
                            holder.tv.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // 发送失败，显示图片上发送失败的红色感叹号
                            if (holder.staus_iv.getTag() != message) {
                                // The failure toast is shown in both branches, whether or not the
                                // row is still visible.
                                notifyDataSetChanged();
                            } else {
                                holder.pb.setVisibility(View.GONE);
                                holder.tv.setVisibility(View.GONE);
                                holder.staus_iv.setVisibility(View.VISIBLE);
                            }
                            // A duration of 0 equals Toast.LENGTH_SHORT.
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.send_fail) + mContext.getString(R.string.connect_failure_toast), 0).show();
                        }
                    });
                }

                @Override
                public void onProgress(final int progress, String status) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // 显示上传进度
                            if (holder.staus_iv.getTag() == message) {
                                // The progress value is shown as given, for example 42 becomes
                                // 42%.
                                holder.tv.setText(progress + "%");
                            }
                        }
                    });


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, shows a failure toast when the message status is FAIL, and always
     * redraws the whole list so the row picks up the final status through the normal binding code.
     */
    private void updateSentView(ITMessage message, ViewHolder holder) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // Video rows also hide their percentage text; the holder must have tv set for this
                // type.
                if (message.type == ITMessage.MessageType.VIDEO) {
                    holder.tv.setVisibility(View.GONE);
                }
                if (message.status == ITMessage.Status.SUCCESS) {

                }
                else if (message.status == ITMessage.Status.FAIL) {

                    // 消息发送失败，打个toast提示
                    Toast.makeText(mContext,
                            mContext.getString(R.string.send_fail) + mContext.getString(R.string.connect_failure_toast), 0).show();
                }

                // The full redraw rebinds each visible row from its own message, so the holder
                // passed in need not still show this one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Callback for personal cards that carry no uid; handlePCardMessage calls it with the card's
     * phone and name.
     */
    public interface UnRegisterListener {
        void showSmsSend(String phone, String ext1);
    }

    /**
     * May stay null; card clicks without a uid then do nothing.
     */
    private UnRegisterListener SmsPhoneListener;

    /**
     * Caches the views of one row. Each layout fills only the fields listed for its message type
     * in getView, and the rest stay null.
     */
    private static class ViewHolder {
        PorterShapeImageView head_iv;
        ImageView iv;
        TextView tv, title;
        ProgressBar pb;
        ImageView staus_iv;
        TextView tv_file_name;
        TextView tv_file_size;
        TextView tv_file_download_state;
        LinearLayout ll_container;
        LinearLayout container_status_btn;
        ImageView playBtn;
        ImageView iv_read_status;
        TextView tv_ack;
        TextView tv_delivered;
        TextView tv_userId;
        RelativeLayout rl_container;
        PorterShapeImageView pcard_iv; // 名片所需的imageview
        TextView size;
        TextView timeLength;
        ImageView voice;

    }

    /**
     * Passed to every VoicePlayClickListener this adapter creates.
     */
    private Handler handle;

    /**
     * Applies to rows bound after the call; call refresh to attach it to visible rows.
     */
    public void setMessageLongClickListener(View.OnLongClickListener l) {
        this.messageLongClickListener = l;
    }

    /**
     * Set before a card without a uid is tapped for the SMS flow to open.
     */
    public void setSmsPhoneListener(UnRegisterListener SmsPhoneListener) {
        this.SmsPhoneListener = SmsPhoneListener;
    }


}
