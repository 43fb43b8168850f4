/*
 * Keeps one conversation row in step with its message rows through the app's content resolver. An
 * instance holds the row's counters in memory: saveMessage and saveMessages reload them from the
 * row, insert each message and raise them, and the caller then writes them back with
 * updateConversation or saveConversation. The static half turns messages to and from ContentValues
 * and cursors, packing each body type into message_content and data1..data10. The load methods
 * join each message to its sender's name and avatar. Every instance method that writes the
 * database is synchronized on the instance, so writes through one object run one at a time.
 */
package mobi.obreto.gsp.chat;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.MessageEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.model.UriPush;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.DiscussMessageBody;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.MessageBody;
import mobi.obreto.gsp.chat.msgBody.NewsMessageBody;
import mobi.obreto.gsp.chat.msgBody.PCardMessageBody;
import mobi.obreto.gsp.chat.msgBody.SysMessageBody;
import mobi.obreto.gsp.chat.msgBody.SysPhotoMessageBody;
import mobi.obreto.gsp.chat.msgBody.SysPushMessageBody;
import mobi.obreto.gsp.chat.msgBody.SystemErrorMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.msgBody.UriMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.provider.ITContentProvider;

/**
 * One conversation (a row of "conversations") and its messages. uid is the peer, group or
 * discussion id; chatType is the ChatType ordinal; cType 0 is a chat, 1 news, 2 notices.
 * lastMsgId -1 keeps a conversation out of the session lists until its first message.
 *
 * Message bodies are stored in message_content and data1..data10:
 * TEXT content; IMAGE data1 local, data2 thumbnail, data3 remote, data4 width, data5 height,
 * data6 original, data7 send original, data9 type; AUDIO data1 local, data2 remote, data3
 * length, data4 file name, data5 listened; CMD data1 action, content params; CARD content params;
 * DISCUSS data1 action, content params; NEWS data1 id, data2 title, data3 excerpt, data4 image,
 * data5 url; SYS data1 action, data2 until or title, data3 pid or icon, data4 url, content text;
 * URI content link; SYSTEM_ERROR data1 code. Params are "k=v&k=v" with URL-encoded values.
 */
public class ITConversation {

    /**
     * Set by the app component's inject call in the constructor.
     */
    @Inject
    IDiscussDao mDiscussDao;

    /**
     * Row id in the conversation table. A value of 0 or below means the row is not inserted yet,
     * which makes saveConversation insert it and makes updateConversation and resetUnreadMsgCount
     * leave the database alone.
     */
    private int id;
    private String uid;
    private String accountID;
    private int chatType;
    private int cType;
    private int remindType;
    /**
     * msgCount and unreadMsgCount match the row only after reloadCounters; insertMessage raises
     * them in memory.
     */
    private int msgCount;
    private int unreadMsgCount;
    private long lastMsgTime;
    private int lastMsgId = -1;
    private String draftContent;

    /**
     * id starts at 0, so the first saveConversation inserts the row.
     */
    public ITConversation(String uid, int chatType, int cType) {
        this.uid = uid;
        this.chatType = chatType;
        this.cType = cType;
        // Injection runs on every construction, so a conversation can only be built once the app
        // component is set up.
        DaggerApplication.getAppComponent().inject(this);
    }

    /**
     * Static so that the static query and conversion helpers reach the resolver without an
     * instance.
     */
    private static Context getContext() {
        return DallenorApplication.getInstance();
    }

    private static ContentResolver getResolver() {
        return getContext().getContentResolver();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public int getChatType() {
        return chatType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(int lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    /**
     * Kept in memory while the chat screen is open.
     */
    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    /**
     * Holds every column except the row id. The draft is not stored, and an update writes the
     * in-memory counters over those in the row.
     */
    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put(ITContentProvider.Conversation.ACCOUNT_ID, accountID);
        values.put(ITContentProvider.Conversation.REMIND_TYPE, remindType);
        values.put(ITContentProvider.Conversation.TO_ID, uid);
        values.put(ITContentProvider.Conversation.TYPE, chatType);
        values.put(ITContentProvider.Conversation.CONVERSATION_TYPE, cType);
        values.put(ITContentProvider.Conversation.MESSAGE_COUNTS, msgCount);
        values.put(ITContentProvider.Conversation.UNREAD_MESSAGE_COUNTS, unreadMsgCount);
        values.put(ITContentProvider.Conversation.LAST_MSG_ID, lastMsgId);
        values.put(ITContentProvider.Conversation.LAST_MSG_TIME, lastMsgTime);
        return values;
    }

    /**
     * Inserts the row the first time (setting id), updates it afterwards.
     */
    public synchronized void saveConversation() {
        if (id > 0) {
            updateConversation();
        } else {
            Uri uri = getResolver().insert(ITContentProvider.Conversation.CONTENT_URI, toValues());
            // The new row id is the last segment of the returned Uri; for example, a Uri ending in
            // /42 gives 42.
            id = (int) ContentUris.parseId(uri);
        }
    }

    public synchronized void updateConversation() {
        // Without an inserted row there is nothing to update, so this returns without a query.
        if (id <= 0) {
            return;
        }
        getResolver().update(ITContentProvider.Conversation.CONTENT_URI, toValues(), "_id=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Reads the counters back from the row, since the manager's clear methods change the row
     * without this object. A row deleted meanwhile is inserted again.
     */
    private void reloadCounters() {
        // Only the two counters are read; lastMsgId and lastMsgTime keep their in-memory values.
        Cursor c = getResolver().query(ITContentProvider.Conversation.CONTENT_URI,
                new String[]{"message_counts", "unread_message_counts"}, "_id=?",
                new String[]{String.valueOf(id)}, null);
        boolean found = false;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    msgCount = c.getInt(0);
                    unreadMsgCount = c.getInt(1);
                    found = true;
                }
            } finally {
                c.close();
            }
        }
        // When no row is found, id drops to 0 and the counters restart, so saveConversation
        // inserts a fresh row with a new id before any message is linked to it.
        if (!found) {
            id = 0;
            msgCount = 0;
            unreadMsgCount = 0;
            lastMsgId = -1;
            saveConversation();
        }
    }

    /**
     * Stores the message in this conversation and sets its row id; the counters change in memory
     * and reach the row with updateConversation.
     */
    public synchronized void saveMessage(ITMessage msg) {
        // Reloading first stops counts that were cleared in the row from coming back when the
        // caller next updates the row with this object's values.
        reloadCounters();
        insertMessage(msg);
    }

    public synchronized void saveMessages(List<ITMessage> list) {
        // The counters are reloaded once for the whole list, and each insert then builds on them.
        reloadCounters();
        for (ITMessage msg : list) {
            insertMessage(msg);
        }
    }

    private void insertMessage(ITMessage msg) {
        ContentValues values = messageValues(msg);
        // Each message row points to this conversation through id, which reloadCounters has just
        // checked or re-created.
        values.put(ITContentProvider.Message.CONVERSATION_ID, id);
        Uri uri = getResolver().insert(ITContentProvider.Message.CONTENT_URI, values);
        msg.id = (int) ContentUris.parseId(uri);
        // A received unread message raises both counts, so 5 and 2 become 6 and 3; a sent message,
        // or one already read, raises only msgCount.
        msgCount++;
        if (msg.direct == ITMessage.Direct.RECEIVE && msg.unread) {
            unreadMsgCount++;
        }
        // The last message inserted sets lastMsgId and lastMsgTime, even when an earlier one in
        // the list has a later msgTime.
        lastMsgId = msg.id;
        lastMsgTime = msg.msgTime;
    }

    public synchronized void resetUnreadMsgCount() {
        // The in-memory counter is cleared even when the row does not exist yet.
        unreadMsgCount = 0;
        if (id <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ITContentProvider.Conversation.UNREAD_MESSAGE_COUNTS, 0);
        getResolver().update(ITContentProvider.Conversation.CONTENT_URI, values, "_id=?",
                new String[]{String.valueOf(id)});
        // Every message of this conversation still flagged "1" is marked "0", matching the cleared
        // count.
        ContentValues read = new ContentValues();
        read.put(ITContentProvider.Message.IS_UNREAD, "0");
        getResolver().update(ITContentProvider.Message.CONTENT_URI, read,
                "conversation_id=? AND is_unread=?", new String[]{String.valueOf(id), "1"});
    }

    /**
     * The page of up to pageSize messages older than row id beforeId, oldest first, with each
     * sender's name and avatar (discussion members' own nick and icon in a discussion).
     */
    public List<MessageEntity> loadMoreMsgFromDB(ITMessage.ChatType type, int beforeId, int pageSize) {
        List<MessageEntity> result = new ArrayList<>();
        // Descending order with LIMIT picks the newest pageSize rows below beforeId. For example,
        // with ids 1 to 10, beforeId 8 and pageSize 3, the query returns 7, 6 and 5.
        Cursor c = getResolver().query(ITContentProvider.MessageData.CONTENT_URI, projection(type),
                "messages.conversation_id=? AND messages._id<? ORDER BY messages._id DESC LIMIT ?",
                new String[]{String.valueOf(id), String.valueOf(beforeId), String.valueOf(pageSize)},
                null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    result.add(entityByCursor(c));
                }
            } finally {
                c.close();
            }
        }
        // Reversed so that the page reads 5, 6, 7, oldest first.
        Collections.reverse(result);
        return result;
    }

    /**
     * The newest loadCount messages of msgCount, oldest first.
     */
    public Loader<Cursor> getMsgCursorLoader(int loadCount, int msgCount) {
        // The selection args hold the conversation id, then the limit and the offset for the two
        // placeholders in the sort order. For example, msgCount 50 and loadCount 20 give LIMIT 20
        // OFFSET 30, which is rows 31 to 50. When msgCount is below loadCount, the offset is
        // raised to 0.
        return new CursorLoader(getContext(), ITContentProvider.Message.CONTENT_URI, null,
                "conversation_id=?", new String[]{String.valueOf(id), String.valueOf(loadCount),
                String.valueOf(Math.max(msgCount - loadCount, 0))}, "_id ASC LIMIT ? OFFSET ?");
    }

    /**
     * The message with row id rowId with its sender's name and avatar; the entity holds no
     * message when the row does not exist.
     */
    public static MessageEntity queryMessageByMsgId(ITMessage.ChatType type, int rowId) {
        // Starts as an empty entity, so callers get a non-null result when no row matches.
        MessageEntity entity = new MessageEntity();
        Cursor c = getResolver().query(ITContentProvider.MessageData.CONTENT_URI, projection(type),
                "messages._id=?", new String[]{String.valueOf(rowId)}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    entity = entityByCursor(c);
                }
            } finally {
                c.close();
            }
        }
        return entity;
    }

    private static String[] projection(ITMessage.ChatType type) {
        // A discussion asks for the one-element projection "discuss_members"; other chats pass
        // null, which requests every column.
        return type == ITMessage.ChatType.DISCUSS_CHAT ? new String[]{"discuss_members"} : null;
    }

    private static MessageEntity entityByCursor(Cursor c) {
        MessageEntity entity = new MessageEntity();
        entity.setMessage(getMsgByCursor(c));
        // Columns missing from the cursor read as null, so outside a discussion the name and
        // avatar fall back to the user columns. An empty discussion nick or icon also falls back
        // to them.
        String nick = string(c, ITContentProvider.MessageData.DISCUSS_MEMBERS_NICK);
        String icon = string(c, "discuss_members_icon");
        entity.setDisplayName(!TextUtils.isEmpty(nick) ? nick
                : string(c, ITContentProvider.MessageData.USER_DISPLAY_NAME));
        entity.setAvatar(!TextUtils.isEmpty(icon) ? icon
                : string(c, ITContentProvider.MessageData.USER_AVATAR));
        return entity;
    }

    /**
     * Returns null when the cursor lacks the column, which lets one reader handle both message
     * rows and conversation rows.
     */
    private static String string(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    private static int integer(Cursor c, String column, int defaultValue) {
        int index = c.getColumnIndex(column);
        // A missing column and an SQL NULL both give the default.
        return index < 0 || c.isNull(index) ? defaultValue : c.getInt(index);
    }

    /**
     * Builds a message from a "messages" row, or from a "conversation_data" row (its last
     * message), where columns missing from the row keep their defaults.
     */
    public static ITMessage getMsgByCursor(Cursor c) {
        ITMessage msg = new ITMessage();
        msg.id = integer(c, "_id", 0);
        msg.msgId = string(c, ITContentProvider.Message.MSG_ID);
        // Absent columns default to type 0, direct 1 and status 0 before the enum lookups.
        msg.type = ITMessage.MessageType.valueOf(integer(c, ITContentProvider.Message.MESSAGE_TYPE, 0));
        msg.direct = ITMessage.Direct.valueOf(integer(c, ITContentProvider.Message.DIRECT, 1));
        msg.status = ITMessage.Status.valueOf(integer(c, ITContentProvider.Message.STATUS, 0));
        msg.from = string(c, ITContentProvider.Message.FROM_ID);
        msg.to = string(c, ITContentProvider.Message.TO_ID);
        int timeIndex = c.getColumnIndex(ITContentProvider.Message.MSG_TIME);
        // Read as a long here, since the int helper would cut a long time value; a missing column
        // gives 0.
        msg.msgTime = timeIndex < 0 ? 0 : c.getLong(timeIndex);
        // A conversation row has no per-message chat type, so its conversation type column is used
        // instead, and 0 when both are missing.
        msg.chatType = ITMessage.ChatType.valueOf(integer(c, ITContentProvider.Message.CHAT_TYPE,
                integer(c, ITContentProvider.Conversation.TYPE, 0)));
        // Only the string "1" counts as unread; null and "0" both mean read.
        msg.unread = "1".equals(string(c, ITContentProvider.Message.IS_UNREAD));
        // When the type lookup gives null, the message gets no body.
        if (msg.type != null) {
            msg.addBody(readBody(msg, c));
        }
        return msg;
    }

    /**
     * Reads back the column layout that messageValues writes for each body class; FREE_SMS shares
     * the text layout.
     */
    private static MessageBody readBody(ITMessage msg, Cursor c) {
        String content = string(c, ITContentProvider.Message.MESSAGE_CONTENT);
        String data1 = string(c, "data1");
        switch (msg.type) {
            case TEXT:
            case FREE_SMS:
                return new TextMessageBody(content);
            case IMAGE: {
                ImageMessageBody body = new ImageMessageBody(string(c, "data3"));
                body.localUrl = data1;
                body.thumbnailUrl = string(c, "data2");
                body.width = integer(c, "data4", 0);
                body.height = integer(c, "data5", 0);
                body.originalUrl = string(c, "data6");
                body.sendOriginalImage = "1".equals(string(c, "data7"));
                body.type = integer(c, "data9", 0);
                return body;
            }
            case AUDIO: {
                VoiceMessageBody body = new VoiceMessageBody(string(c, "data2"), integer(c, "data3", 0));
                body.localUrl = data1;
                String fileName = string(c, "data4");
                // An empty data4 leaves the body's own file name in place.
                if (!TextUtils.isEmpty(fileName)) {
                    body.fileName = fileName;
                }
                // The listened flag in data5 is set on the message, not on the body, just as
                // messageValues reads it from msg.isListened().
                msg.setListened("1".equals(string(c, "data5")));
                return body;
            }
            case CMD:
                return new CmdMessageBody(data1, decodeParams(content));
            case CARD:
                return new PCardMessageBody(decodeParams(content));
            case DISCUSS:
                return new DiscussMessageBody(integer(c, "data1", 0), decodeParams(content));
            case NEWS: {
                NewsMessageBody body = new NewsMessageBody(integer(c, "data1", 0));
                body.title = string(c, "data2");
                body.excerpt = string(c, "data3");
                body.image = string(c, "data4");
                body.url = string(c, "data5");
                return body;
            }
            case SYS: {
                // A SYS row without data1 has no action and yields no body.
                if (data1 == null) {
                    return null;
                }
                int action = integer(c, "data1", 0);
                // Action 1 reads the title, icon and message text into a SysPushMessageBody; any
                // other action reads the until time, pid and url into a SysPhotoMessageBody.
                if (action == 1) {
                    SysPushMessageBody body = new SysPushMessageBody(action);
                    body.setTitle(string(c, "data2"));
                    body.setIcon(string(c, "data3"));
                    body.setMsg(content);
                    return body;
                }
                SysPhotoMessageBody body = new SysPhotoMessageBody(action);
                String until = string(c, "data2");
                // An empty until column gives 0.
                body.setUntilTime(TextUtils.isEmpty(until) ? 0 : Long.parseLong(until));
                body.setPid(string(c, "data3"));
                body.setUrl(string(c, "data4"));
                return body;
            }
            case URI: {
                UriMessageBody body = new UriMessageBody();
                // message_content holds the link that messageValues took from UriPush.getUrl, and
                // UriPush.decodeUri turns it back here.
                body.setUri(UriPush.decodeUri(content));
                return body;
            }
            case SYSTEM_ERROR:
                return new SystemErrorMessageBody(integer(c, "data1", 0));
            default:
                return null;
        }
    }

    /**
     * msg.type must be set, since its value is always written. direct, status and chatType are
     * left out when null, and the body class picks which of message_content and data1..data10 are
     * filled.
     */
    public static ContentValues messageValues(ITMessage msg) {
        ContentValues values = new ContentValues();
        values.put(ITContentProvider.Message.MSG_ID, msg.msgId);
        values.put(ITContentProvider.Message.MESSAGE_TYPE, msg.type.getValue());
        if (msg.direct != null) {
            values.put(ITContentProvider.Message.DIRECT, msg.direct.ordinal());
        }
        if (msg.status != null) {
            values.put(ITContentProvider.Message.STATUS, msg.status.ordinal());
        }
        values.put(ITContentProvider.Message.FROM_ID, msg.from);
        values.put(ITContentProvider.Message.TO_ID, msg.to);
        values.put(ITContentProvider.Message.MSG_TIME, msg.msgTime);
        if (msg.chatType != null) {
            values.put(ITContentProvider.Message.CHAT_TYPE, msg.chatType.ordinal());
        }
        // unread is stored as the string "1" or "0", the form that getMsgByCursor and
        // resetUnreadMsgCount compare against.
        values.put(ITContentProvider.Message.IS_UNREAD, msg.unread ? "1" : "0");
        MessageBody body = msg.getBody();
        if (body instanceof TextMessageBody) {
            values.put(ITContentProvider.Message.MESSAGE_CONTENT, ((TextMessageBody) body).getMessage());
        } else if (body instanceof ImageMessageBody) {
            ImageMessageBody image = (ImageMessageBody) body;
            values.put("data1", image.localUrl);
            values.put("data2", image.thumbnailUrl);
            values.put("data3", image.remoteUrl);
            values.put("data4", image.width);
            values.put("data5", image.height);
            values.put("data6", image.originalUrl);
            values.put("data7", image.sendOriginalImage ? "1" : "0");
            values.put("data9", image.type);
        } else if (body instanceof VoiceMessageBody) {
            VoiceMessageBody voice = (VoiceMessageBody) body;
            values.put("data1", voice.localUrl);
            values.put("data2", voice.remoteUrl);
            values.put("data3", voice.getLength());
            values.put("data4", voice.fileName);
            values.put("data5", msg.isListened() ? "1" : "0");
        } else if (body instanceof CmdMessageBody) {
            values.put("data1", ((CmdMessageBody) body).getAction());
            values.put(ITContentProvider.Message.MESSAGE_CONTENT, encodeParams(((CmdMessageBody) body).getParams()));
        } else if (body instanceof PCardMessageBody) {
            values.put(ITContentProvider.Message.MESSAGE_CONTENT, encodeParams(((PCardMessageBody) body).getParams()));
        } else if (body instanceof DiscussMessageBody) {
            values.put("data1", ((DiscussMessageBody) body).getAction());
            values.put(ITContentProvider.Message.MESSAGE_CONTENT, encodeParams(((DiscussMessageBody) body).getParams()));
        } else if (body instanceof NewsMessageBody) {
            NewsMessageBody news = (NewsMessageBody) body;
            values.put("data1", news.id);
            values.put("data2", news.title);
            values.put("data3", news.excerpt);
            values.put("data4", news.image);
            values.put("data5", news.url);
            // The news title is also copied into message_content.
            values.put(ITContentProvider.Message.MESSAGE_CONTENT, news.title);
        } else if (body instanceof SysPushMessageBody) {
            SysPushMessageBody push = (SysPushMessageBody) body;
            values.put("data1", push.getAction());
            values.put("data2", push.getTitle());
            values.put("data3", push.getIcon());
            values.put(ITContentProvider.Message.MESSAGE_CONTENT, push.getMsg());
        } else if (body instanceof SysPhotoMessageBody) {
            SysPhotoMessageBody photo = (SysPhotoMessageBody) body;
            values.put("data1", photo.getAction());
            // untilTime is stored as a number and read back as a string that Long.parseLong turns
            // back into a long.
            values.put("data2", photo.getUntilTime());
            values.put("data3", photo.getPid());
            values.put("data4", photo.getUrl());
        } else if (body instanceof SysMessageBody) {
            values.put("data1", ((SysMessageBody) body).getAction());
        } else if (body instanceof UriMessageBody) {
            UriPush uri = ((UriMessageBody) body).getUri();
            values.put(ITContentProvider.Message.MESSAGE_CONTENT, uri == null ? null : uri.getUrl());
        } else if (body instanceof SystemErrorMessageBody) {
            values.put("data1", ((SystemErrorMessageBody) body).code);
        }
        return values;
    }

    /**
     * Keys go in unencoded and values URL-encoded as UTF-8, joined by '&' in the map's iteration
     * order; for example, a pair a="x y" becomes a=x+y.
     */
    private static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The pairs built before a failure are still returned.
            Logger.e(e);
        }
        return sb.toString();
    }

    private static Hashtable<String, String> decodeParams(String content) {
        Hashtable<String, String> params = new Hashtable<>();
        // Empty or null content gives an empty table, never null.
        if (TextUtils.isEmpty(content)) {
            return params;
        }
        try {
            for (String pair : content.split("&")) {
                // Splitting at the first '=' only keeps any '=' inside a value, and a pair with no
                // '=' is dropped. For example, "a=1&b&c=x%3Dy" gives a="1" and c="x=y".
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        }
        return params;
    }
}
