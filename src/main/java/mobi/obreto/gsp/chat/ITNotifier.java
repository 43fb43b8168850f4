/*
 * Turns received chat, news and system messages into system notifications. notifyMsg builds a
 * Notice from the message and puts it into intent extras for ITService. noticeFromIntent reads the
 * same keys back, and sendNotification builds the notification and what a tap opens. The id is
 * always one of the three NOTIFY constants, so each kind has a single notification that newer
 * messages replace. User preferences decide whether anything is shown and whether it sounds or
 * vibrates.
 */
package mobi.obreto.gsp.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.NoticeActivity;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.Notice;
import mobi.obreto.gsp.chat.msgBody.SysPushMessageBody;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.ui.activity.NewsActivity;

/**
 * Turns received messages into system notifications. notifyMsg may run on any thread; it hands
 * the notice to ITService (ACTION_SEND_NOTIFICATION), which shows it.
 */
public class ITNotifier {

    /**
     * Used both as notification id and as PendingIntent request code, so each kind keeps one entry
     * updated in place.
     */
    public static final int NOTIFY_CHAT = 17;
    public static final int NOTIFY_NEWS = 18;
    public static final int NOTIFY_NOTICE = 19;

    /**
     * One channel serves every kind of notice.
     */
    private static final String CHANNEL_ID = "chat";

    private static ITNotifier instance;

    /**
     * Filled by the app component in the constructor; notifyMsg needs both injected before it
     * runs.
     */
    @Inject
    IDiscussDao mDiscussDao;
    @Inject
    IContactLogic mContactLogic;

    private Context mContext;

    private ITNotifier() {
        mContext = DallenorApplication.getInstance();
        // Injection happens once, when the singleton is first created.
        DaggerApplication.getAppComponent().inject(this);
    }

    public static synchronized ITNotifier instance() {
        if (instance == null) {
            instance = new ITNotifier();
        }
        return instance;
    }

    /**
     * Nothing is shown for sent messages, with notifications turned off, or for a discussion
     * whose reminder is off.
     */
    public void notifyMsg(ITMessage msg) {
        // Returns early for a null message, an outgoing message, or when the push-notify
        // preference is off.
        if (msg == null || msg.direct == ITMessage.Direct.SEND
                || !GSPSharedPreferences.getInstance().getPushNotify()) {
            return;
        }
        Notice notice = new Notice();
        // A message with no chatType is treated as a single chat; chatType is later used to choose
        // the "userId" or "gid" extra.
        notice.chatType = msg.chatType == null ? ITMessage.ChatType.SINGLE_CHAT.ordinal() : msg.chatType.ordinal();
        notice.content = CommonUtils.getMessageDigest(msg, mContext);
        // SYS and URI messages become notices (cType 2). A push body replaces the title only when
        // its title is non-empty, but always replaces content and icon.
        if (msg.type == ITMessage.MessageType.SYS || msg.type == ITMessage.MessageType.URI) {
            notice.id = NOTIFY_NOTICE;
            notice.cType = 2;
            notice.title = mContext.getString(R.string.title_notice);
            if (msg.getBody() instanceof SysPushMessageBody) {
                SysPushMessageBody body = (SysPushMessageBody) msg.getBody();
                if (!TextUtils.isEmpty(body.getTitle())) {
                    notice.title = body.getTitle();
                }
                notice.content = body.getMsg();
                notice.icon = body.getIcon();
            }
        } else if (msg.type == ITMessage.MessageType.NEWS) {
            // News messages get cType 1, which sendNotification routes to NewsActivity.
            notice.id = NOTIFY_NEWS;
            notice.cType = 1;
            notice.title = mContext.getString(R.string.title_news);
        } else if (msg.chatType == ITMessage.ChatType.DISCUSS_CHAT
                || msg.chatType == ITMessage.ChatType.GROUP_CHAT) {
            // For group and discuss chats, msg.to is the conversation id, so it serves as both the
            // tap target and the fallback title.
            notice.id = NOTIFY_CHAT;
            notice.uid = msg.to;
            notice.title = msg.to;
            if (msg.chatType == ITMessage.ChatType.DISCUSS_CHAT) {
                DiscussGroupEntity group = mDiscussDao.queryDiscussGroupById(msg.to);
                // Only an explicit FALSE mutes; a missing group or a null notify setting still
                // notifies.
                if (group != null && Boolean.FALSE.equals(group.getNotify())) {
                    return;
                }
                if (group != null && !TextUtils.isEmpty(group.getName())) {
                    notice.title = group.getName();
                }
            }
        } else {
            // Every other message is a single chat from msg.from; cType stays 0, so a tap opens
            // ChatActivity.
            notice.id = NOTIFY_CHAT;
            notice.uid = msg.from;
            notice.title = msg.from;
            FriendEntity friend = mContactLogic.syncGetFriendFromLocal(msg.from);
            if (friend != null && !TextUtils.isEmpty(friend.getUserInfo().getDisplayName())) {
                // The friend's display name wins when set; otherwise the sender id is the title.
                notice.title = friend.getUserInfo().getDisplayName();
            }
        }
        // The extras keys here must match those read in noticeFromIntent.
        Intent intent = new Intent(mContext, ITService.class);
        intent.setAction(ITActions.ACTION_SEND_NOTIFICATION);
        intent.putExtra("id", notice.id);
        intent.putExtra("title", notice.title);
        intent.putExtra("content", notice.content);
        intent.putExtra("icon", notice.icon);
        intent.putExtra("userId", notice.uid);
        intent.putExtra("chat_type", notice.chatType);
        intent.putExtra("c_type", notice.cType);
        mContext.startService(intent);
    }

    public Notice noticeFromIntent(Intent intent) {
        Notice notice = new Notice();
        // Missing extras fall back to a single-chat notice with cType 0, which routes to
        // ChatActivity.
        notice.id = intent.getIntExtra("id", NOTIFY_CHAT);
        notice.title = intent.getStringExtra("title");
        notice.content = intent.getStringExtra("content");
        notice.icon = intent.getStringExtra("icon");
        notice.uid = intent.getStringExtra("userId");
        notice.chatType = intent.getIntExtra("chat_type", ITMessage.ChatType.SINGLE_CHAT.ordinal());
        notice.cType = intent.getIntExtra("c_type", 0);
        return notice;
    }

    /**
     * A tap opens the notices, the news or the chat the notice came from.
     */
    public void sendNotification(Context context, Notice notice) {
        Intent target;
        // cType picks the screen: 2 notices, 1 news, anything else the chat itself.
        if (notice.cType == 2) {
            target = new Intent(context, NoticeActivity.class);
        } else if (notice.cType == 1) {
            target = new Intent(context, NewsActivity.class);
        } else {
            target = new Intent(context, ChatActivity.class);
            target.putExtra("chat_type", notice.chatType);
            // A single chat passes the peer as "userId"; group and discuss chats pass the same id
            // as "gid".
            target.putExtra(notice.chatType == ITMessage.ChatType.SINGLE_CHAT.ordinal() ? "userId" : "gid", notice.uid);
        }
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP brings
        // back an open instance instead of stacking another.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // UPDATE_CURRENT lets a newer notice with the same id replace the extras of the older
        // pending intent; IMMUTABLE is added from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notice.id, target, flags);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel that already exists keeps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Sound and vibration bits are added separately, so either preference can be on alone.
        int defaults = 0;
        if (GSPSharedPreferences.getInstance().getPushSound()) {
            defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        if (GSPSharedPreferences.getInstance().getPushVibrate()) {
            defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notice.title)
                .setContentText(notice.content)
                .setTicker(notice.content)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setContentIntent(pendingIntent);
        // icon is a file path; when the file cannot be decoded, decodeFile returns null and no
        // large icon shows.
        if (!TextUtils.isEmpty(notice.icon)) {
            builder.setLargeIcon(BitmapFactory.decodeFile(notice.icon));
        }
        // Posting with an existing id replaces that kind's earlier notification.
        manager.notify(notice.id, builder.build());
    }

    public void cancelNotify(int id) {
        // Cancels one kind, e.g. NOTIFY_CHAT, using the singleton's own context.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public void cancelAllNotify() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
