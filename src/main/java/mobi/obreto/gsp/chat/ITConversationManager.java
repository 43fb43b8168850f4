/*
 * Caches chat conversations in memory and stores conversations and messages through the app's
 * content provider, scoped to the account uid held in shared preferences. Incoming protobuf
 * messages go through protoMessage2message, which parses their "&"-joined key=value content into a
 * typed body. addMessage then finds the conversation, first in the cache and then in the provider,
 * or creates it, and saves the message before updating the conversation row. The shared
 * conversations map is keyed by row id, but entries are matched on peer uid, account uid and chat
 * type. The other methods build provider queries, batch deletes and CursorLoaders over the
 * conversation, message and discuss-group data, and map cursor rows to model objects.
 */
package mobi.obreto.gsp.chat;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.IAccountLogic;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.UriPush;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.DiscussMessageBody;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.NewsMessageBody;
import mobi.obreto.gsp.chat.msgBody.PCardMessageBody;
import mobi.obreto.gsp.chat.msgBody.SysPhotoMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.msgBody.UriMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.ui.model.Conversation;

/**
 * Process-wide singleton reached through instance(); every provider call goes through the context
 * captured in the constructor.
 */
public class ITConversationManager {
    /**
     * Set lazily by instance() under the class lock and never reset.
     */
    private static ITConversationManager instance = null;
    /**
     * Keyed by conversation row id, yet every lookup scans all values because matching is on uid,
     * account and chat type. A ConcurrentHashMap lets the unsynchronized getConversation iterate
     * while createConversation or deleteConversation change it, without
     * ConcurrentModificationException.
     */
    private ConcurrentHashMap<Integer, ITConversation> conversations = new ConcurrentHashMap<>();
    /**
     * Taken from the application singleton. Used for every content resolver call and for string
     * resources.
     */
    private Context mContext = null;

    private ITConversationManager() {
        mContext = DallenorApplication.getInstance();
    }

    /**
     * The method is static synchronized, so threads that race on the first call all receive the
     * same instance.
     */
    public synchronized static ITConversationManager instance() {
        if (instance == null) instance = new ITConversationManager();
        return instance;
    }

    /**
     * Single-chat lookup only. It checks the cache first, then the provider, and caches any row it
     * finds. It never creates a conversation, so it returns null for an empty uid or when no row
     * matches.
     */
    public ITConversation getConversation(String uid) {
        if (TextUtils.isEmpty(uid)) {
            Logger.d("getConversation : uid = null");
            return null;
        }
        ITConversation result = null;
        // The account uid is read on every call, so after a switch of the stored account, cached
        // entries of another account no longer match.
        String accountID = GSPSharedPreferences.getInstance().getUid();
        for (ITConversation c : conversations.values()) {
            if (TextUtils.equals(uid, c.getUid()) && TextUtils.equals(accountID, c.getAccountID()) && c.getChatType() == ITMessage.ChatType.SINGLE_CHAT.ordinal()) {
                result = c;
                break;
            }
        }
        // On a cache miss the provider row is mapped into a new ITConversation and cached under
        // its row id, so the next lookup avoids the query.
        if (null == result) {
            result = queryConversationByUid(uid, ITMessage.ChatType.SINGLE_CHAT.ordinal());
            if (null != result) {
                conversations.put(result.getId(), result);
            }
        }
        return result;
    }

    /**
     * Same as the single-chat overload, but matches the given chat type ordinal in both the cache
     * scan and the provider query.
     */
    public ITConversation getConversation(String uid, int chatType) {
        if (TextUtils.isEmpty(uid)) {
            Logger.d("getConversation : uid = null");
            return null;
        }
        ITConversation result = null;
        String accountID = GSPSharedPreferences.getInstance().getUid();
        for (ITConversation c : conversations.values()) {
            if (TextUtils.equals(uid, c.getUid()) && TextUtils.equals(accountID, c.getAccountID()) && c.getChatType() == chatType) {
                result = c;
                break;
            }
        }
        if (null == result) {
            result = queryConversationByUid(uid, chatType);
            if (null != result) {
                conversations.put(result.getId(), result);
            }
        }
        return result;
    }

    /**
     * Searches only the cache, not the provider, before building a new conversation.
     * saveConversation runs even when a cached entry is found, so an existing conversation is
     * saved again. The put happens inside the lock, so a second caller with the same uid, account
     * and type finds the first caller's entry.
     */
    public synchronized ITConversation createConversation(String uid, int chatType, int conversationType) {
        ITConversation result = null;
        String accountID = GSPSharedPreferences.getInstance().getUid();
        for (ITConversation c : conversations.values()) {
            if (TextUtils.equals(uid, c.getUid()) && TextUtils.equals(accountID, c.getAccountID()) && chatType == c.getChatType()) {
                result = c;
                break;
            }
        }
        if (null == result) {
            result = new ITConversation(uid, chatType, conversationType);
            result.setAccountID(accountID);
            // Only group chats get remind type 1 on creation; other chat types keep whatever
            // ITConversation starts with.
            if (chatType == ITMessage.ChatType.GROUP_CHAT.ordinal()) {
                result.setRemindType(1);
            }
        }
        // The cache key is read with getId() only after saveConversation returns.
        result.saveConversation();
        conversations.put(result.getId(), result);
        return result;
    }

    /**
     * Shortcut that fixes the chat type to SINGLE_CHAT.
     */
    private ITConversation queryConversationByUid(String uid) {
        return queryConversationByUid(uid, ITMessage.ChatType.SINGLE_CHAT.ordinal());
    }

    /**
     * The current account uid is appended to the conversation URI, and rows are filtered by to_id
     * and the type column, which holds the chat type ordinal. Only the first row is mapped. The
     * finally block closes the cursor even if mapping throws.
     */
    private ITConversation queryConversationByUid(String uid, int type) {
        ITConversation result = null;
        Cursor c = mContext.getContentResolver().query(Uri.withAppendedPath(ITContentProvider.Conversation.CONTENT_URI, GSPSharedPreferences.getInstance().getUid()), null, "to_id=? AND type=?", new String[]{uid, String.valueOf(type)}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    result = getConversationByCursor(c);
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * Removes the entry from the in-memory cache only; provider rows stay. Returns false for id <=
     * 0 or when the id is not cached.
     */
    public boolean deleteConversation(int id) {
        if (id <= 0) {
            Logger.d("删除会话失败 id <= 0");
            return false;
        }
        ITConversation result = null;
        for (ITConversation c : conversations.values()) {
            if (id == c.getId()) {
                // Removing from a ConcurrentHashMap while iterating its values is allowed; the
                // loop stops right after the match.
                conversations.remove(c.getId());
                result = c;
                break;
            }
        }
        if (result != null) {
            Logger.d("删除会话成功 id =" + id);
            return true;
        } else {
            Logger.d("没有在内存中找到会话 id = " + id);
            return false;
        }

    }


    /**
     * Deletes the conversation row, addressed by appending its id to the URI, and all messages
     * with that conversation_id in one applyBatch. The cache is left alone, so callers also need
     * deleteConversation to drop the cached object. Returns true even when the batch throws,
     * because the exception is only logged.
     */
    public boolean clearConversation(int id) {
        try {
            ContentResolver resolver = mContext.getContentResolver();
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newDelete(Uri.withAppendedPath(ITContentProvider.Conversation.CONTENT_URI, String.valueOf(id))).build());
            ops.add(ContentProviderOperation.newDelete(ITContentProvider.Message.CONTENT_URI).withSelection("conversation_id=?", new String[]{String.valueOf(id)}).build());
            // Both operations go to the provider authority in a single batch call.
            resolver.applyBatch("com.timogroup.moonchat", ops);
        } catch (Exception e) {
            Logger.e(e);
        }
        return true;
    }

    /**
     * Keeps the conversation row but deletes its messages and resets last_msg_id, the unread count
     * and the message count to 0. Since 0 still passes the "last_msg_id > -1" filter of the list
     * loaders, the emptied conversation stays listed. Returns true even when the batch fails.
     */
    public boolean clearConversationMessage(int id) {
        try {
            ContentResolver resolver = mContext.getContentResolver();
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newDelete(ITContentProvider.Message.CONTENT_URI).withSelection("conversation_id=?", new String[]{String.valueOf(id)}).build());
            // This update selects the row by "_id=?" on the base URI, whereas clearConversation
            // addresses the row by appending the id to the URI.
            ops.add(ContentProviderOperation.newUpdate(ITContentProvider.Conversation.CONTENT_URI).withSelection("_id=?", new String[]{String.valueOf(id)}).withValue("last_msg_id", 0).withValue("unread_message_counts", 0).withValue("message_counts", 0).build());
            resolver.applyBatch("com.timogroup.moonchat", ops);
        } catch (Exception e) {
            Logger.e(e);
        }
        return true;
    }

    /**
     * Returns the _id of every conversation row whose account_id equals uid, as strings. The list
     * is empty when there are no rows or the cursor is null. A failing row read is printed and
     * skipped, and the loop goes on.
     */
    public List<String> getConversationIdsbyUid(String uid) {
        List<String> SysList = new ArrayList<>();
        Cursor cc = mContext.getContentResolver().query(ITContentProvider.Conversation.CONTENT_URI, new String[]{"_id"}, "account_id=?", new String[]{uid}, null);
        if (cc != null && cc.moveToFirst()) {
            do {
                try {
                    SysList.add(cc.getString(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cc.moveToNext());
        }
        if (cc != null) {
            cc.close();
        }
        return SysList;
    }

    /**
     * Removes every conversation of the account together with its messages. Each id adds two
     * operations, so 3 conversations give 6 operations in one batch. When the account has no
     * conversations, no batch is sent.
     */
    public boolean clearConversationByUid(String uid) {
        try {
            // The whole cache is cleared, entries of every account included, and this happens
            // before the provider work, so it stays cleared even if the batch later throws.
            conversations.clear();
            ContentResolver resolver = mContext.getContentResolver();
            List<String> list = getConversationIdsbyUid(uid);
            if (list != null && list.size() > 0) {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                for (String id : list) {
                    ops.add(ContentProviderOperation.newDelete(ITContentProvider.Conversation.CONTENT_URI).withSelection("_id=?", new String[]{id}).build());
                    ops.add(ContentProviderOperation.newDelete(ITContentProvider.Message.CONTENT_URI).withSelection("conversation_id=?", new String[]{id}).build());
                }
                resolver.applyBatch("com.timogroup.moonchat", ops);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return true;
    }

    /**
     * The account-wide form of clearConversationMessage: each conversation keeps its row, with
     * counts and last_msg_id reset to 0, while its messages are deleted. The cache is not touched,
     * so cached ITConversation objects keep their old counts.
     */
    public boolean clearConversationMessageByUid(String uid) {
        try {
            ContentResolver resolver = mContext.getContentResolver();
            List<String> list = getConversationIdsbyUid(uid);
            if (list != null && list.size() > 0) {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                for (String id : list) {
                    ops.add(ContentProviderOperation.newUpdate(ITContentProvider.Conversation.CONTENT_URI).withSelection("_id=?", new String[]{id}).withValue("last_msg_id", 0).withValue("unread_message_counts", 0).withValue("message_counts", 0).build());
                    ops.add(ContentProviderOperation.newDelete(ITContentProvider.Message.CONTENT_URI).withSelection("conversation_id=?", new String[]{id}).build());
                }
                resolver.applyBatch("com.timogroup.moonchat", ops);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return true;
    }

    /**
     * Files a message under the conversation of its peer. For a received single-chat message the
     * peer is the sender; in every other case it is msg.to. For example, a received single chat
     * from "100" goes to conversation "100", and a group message goes to the group id in msg.to.
     */
    public void addMessage(ITMessage msg) {
        String uid;
        if (msg.direct == ITMessage.Direct.RECEIVE && msg.chatType == ITMessage.ChatType.SINGLE_CHAT) {
            uid = msg.from;

        } else {
            uid = msg.to;
        }

        // The conversation type is 1 for NEWS from NEWS_UID, 2 for SYS or URI from SYS_UID, and 0
        // otherwise. It is used only when a new conversation is created. For these three message
        // types msg.from must be non-null here.
        int conversationType = 0;
        if (msg.type == ITMessage.MessageType.NEWS && (msg.from.equals(IAccountLogic.NEWS_UID))) {
            conversationType = 1;
        } else if (msg.type == ITMessage.MessageType.SYS && (msg.from.equals(IAccountLogic.SYS_UID)) || (msg.type == ITMessage.MessageType.URI && (msg.from.equals(IAccountLogic.SYS_UID)))) {
            conversationType = 2;
        }
        // A missing conversation is created before use. The message is saved before
        // updateConversation, so the conversation update comes after the new message is stored.
        ITConversation c = getConversation(uid, msg.chatType.ordinal());
        if (c == null) {
            c = createConversation(uid, msg.chatType.ordinal(), conversationType);
        }
        c.saveMessage(msg);
        c.updateConversation();

    }

    /**
     * Sums unread_message_counts over the current account's rows that have last_msg_id > -1 and a
     * positive unread count; rows with 2 and 5 unread give 7. Returns 0 when no account uid is
     * stored or the cursor is null. If reading fails partway, the partial sum gathered so far is
     * returned.
     */
    public int getUnreadMessagesCount() {
        String accountID = GSPSharedPreferences.getInstance().getUid();
        if (TextUtils.isEmpty(accountID)) {
            return 0;
        }
        int result = 0;
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Conversation.CONTENT_URI, new String[]{"unread_message_counts"}, "last_msg_id > -1 AND account_id=? AND unread_message_counts > 0", new String[]{accountID}, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    result += c.getInt(0);
                }
            } catch (Exception e) {
                Logger.e(e);
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * Matches on the msg_id column. Returns true when at least one row changed, and false for an
     * empty id or null values.
     */
    public boolean updateMessage(String messageID, ContentValues contentValues) {
        if (TextUtils.isEmpty(messageID) || null == contentValues) {
            return false;
        }
        int res = mContext.getContentResolver().update(ITContentProvider.Message.CONTENT_URI, contentValues, "msg_id=?", new String[]{messageID});
        return res > 0;
    }

    /**
     * Matches on the local _id. Negative ids are rejected, but 0 is passed on to the provider.
     */
    public boolean updateMessage(int id, ContentValues contentValues) {
        if (id < 0 || null == contentValues) {
            return false;
        }
        int res = mContext.getContentResolver().update(ITContentProvider.Message.CONTENT_URI, contentValues, "_id=?", new String[]{String.valueOf(id)});
        return res > 0;
    }

    /**
     * Deletes a single message row by local _id and does not update the owning conversation's
     * counts.
     */
    public boolean deleteMessage(int id) {
        if (id < 0) {
            return false;
        }
        int res = mContext.getContentResolver().delete(ITContentProvider.Message.CONTENT_URI, "_id=?", new String[]{String.valueOf(id)});
        return res > 0;
    }

    /**
     * The cursor must already sit on a row. to_id and account_id are read as long and turned back
     * into strings, so these columns must hold numeric values to round-trip. Any missing column
     * makes getColumnIndex return -1 and the getter fail.
     */
    public ITConversation getConversationByCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("_id"));
        long uid = c.getLong(c.getColumnIndex("to_id"));
        int chatType = c.getInt(c.getColumnIndex("type"));
        int conversationType = c.getInt(c.getColumnIndex("conversation_type"));
        int msgCount = c.getInt(c.getColumnIndex("message_counts"));
        int unreadMsgCount = c.getInt(c.getColumnIndex("unread_message_counts"));
        long lastMsgTime = c.getLong(c.getColumnIndex("last_msg_time"));
        int lastMsgId = c.getInt(c.getColumnIndex("last_msg_id"));
        long accountId = c.getLong(c.getColumnIndex("account_id"));
        int remindType = c.getInt(c.getColumnIndex("remind_type"));
        ITConversation conversation = new ITConversation(String.valueOf(uid), chatType, conversationType);
        conversation.setId(id);
        conversation.setMsgCount(msgCount);
        conversation.setUnreadMsgCount(unreadMsgCount);
        conversation.setLastMsgTime(lastMsgTime);
        conversation.setLastMsgId(lastMsgId);
        conversation.setAccountID(String.valueOf(accountId));
        conversation.setRemindType(remindType);
        return conversation;
    }

    /**
     * Reads columns beyond the conversation table, such as message_content, data1 to data10,
     * avatar, group_name and discuss_name, so the cursor must come from a source that supplies all
     * of them.
     */
    public Conversation getConversationDataByCursor(Cursor c) {
        Conversation conversationData = new Conversation();
        conversationData._id = c.getInt(c.getColumnIndex("_id"));
        conversationData.fromId = c.getString(c.getColumnIndex("from_id"));
        conversationData.toId = c.getString(c.getColumnIndex("to_id"));
        conversationData.chatType = c.getInt(c.getColumnIndex("type"));
        conversationData.cType = c.getInt(c.getColumnIndex("conversation_type"));
        conversationData.msgCount = c.getInt(c.getColumnIndex("message_counts"));
        conversationData.unreadMsgCount = c.getInt(c.getColumnIndex("unread_message_counts"));
        conversationData.lastMsgTime = c.getLong(c.getColumnIndex("last_msg_time"));
        conversationData.direct = c.getInt(c.getColumnIndex("direct"));
        conversationData.status = c.getInt(c.getColumnIndex("status"));
        conversationData.msgContent = c.getString(c.getColumnIndex("message_content"));
        conversationData.msgType = c.getInt(c.getColumnIndex("message_type"));
        conversationData.data1 = c.getString(c.getColumnIndex("data1"));
        conversationData.data2 = c.getString(c.getColumnIndex("data2"));
        conversationData.data3 = c.getString(c.getColumnIndex("data3"));
        conversationData.data4 = c.getString(c.getColumnIndex("data4"));
        conversationData.data5 = c.getString(c.getColumnIndex("data5"));
        conversationData.data6 = c.getString(c.getColumnIndex("data6"));
        conversationData.data7 = c.getString(c.getColumnIndex("data7"));
        conversationData.data8 = c.getString(c.getColumnIndex("data8"));
        conversationData.data9 = c.getString(c.getColumnIndex("data9"));
        conversationData.data10 = c.getString(c.getColumnIndex("data10"));
        String icon = c.getString(c.getColumnIndex("avatar"));
        // The thumbnail URL is the avatar with "_240_320" appended, so "a/b" becomes
        // "a/b_240_320". A null or empty avatar leaves thumbIconUrl unset.
        if (!TextUtils.isEmpty(icon)) {
            conversationData.thumbIconUrl = icon + "_240_320";
        }
        conversationData.displayName = c.getString(c.getColumnIndex("displayName"));
        conversationData.name = c.getString(c.getColumnIndex("group_name"));
        conversationData.icon = c.getString(c.getColumnIndex("group_icon"));
        conversationData.discussName = c.getString(c.getColumnIndex("discuss_name"));
        conversationData.discussIcon = c.getString(c.getColumnIndex("discuss_icon"));
        return conversationData;
    }

    /**
     * gid and sync_id are read as ints and stored as strings. A notify value of exactly 1 becomes
     * true; any other value becomes false.
     */
    public DiscussGroupEntity getDiscussEntityByCursor(Cursor cursor) {
        DiscussGroupEntity group = new DiscussGroupEntity();
        group.setId("" + cursor.getInt(cursor.getColumnIndex("gid")));
        group.setName(cursor.getString(cursor.getColumnIndex("name")));
        group.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
        group.setMembersNumber(cursor.getInt(cursor.getColumnIndex("total")));
        group.setSyncId("" + cursor.getInt(cursor.getColumnIndex("sync_id")));
        group.setManager(cursor.getLong(cursor.getColumnIndex("manager")));

        group.setDeleteType(cursor.getInt(cursor.getColumnIndex("deleteType")));
        if (cursor.getInt(cursor.getColumnIndex("notify")) == 1) {
            group.setNotify(true);
        } else {
            group.setNotify(false);
        }
        return group;
    }

    /**
     * Lists the current account's conversations, leaving out rows whose last_msg_id is -1 or
     * lower, with the highest last message id first.
     */
    public CursorLoader getConversationCursorLoader() {
        String uid = GSPSharedPreferences.getInstance().getUid();
        Uri uri = Uri.withAppendedPath(ITContentProvider.ConversationData.CONTENT_URI, uid);
        return new CursorLoader(mContext, uri, null, "last_msg_id > -1", null, "last_msg_id DESC");
    }

    /**
     * Same filter and order as the full list, but leaves out group chats and takes the account uid
     * as a parameter.
     */
    public CursorLoader getPrivateConversationCursorLoader(String uid) {
        Uri uri = Uri.withAppendedPath(ITContentProvider.ConversationData.CONTENT_URI, uid);
        return new CursorLoader(mContext, uri, null, "type != ? AND last_msg_id > -1", new String[]{String.valueOf(ITMessage.ChatType.GROUP_CHAT.ordinal())}, "last_msg_id DESC");
    }

    /**
     * Key搜索
     */
    public CursorLoader getPrivateConversationCursorLoaderbyKey(String accountId, String key) {
        // Uses a separate "key/<accountId>" path. An empty key returns every row with no
        // last_msg_id filter. Otherwise the key is wrapped as "%key%", so "an" matches any
        // displayName or discuss_name containing "an". Because the key is bound as an argument,
        // any "%" or "_" it contains still act as LIKE wildcards.
        Uri uri = Uri.withAppendedPath(ITContentProvider.ConversationData.CONTENT_URI, "key/" + accountId);
        if (TextUtils.isEmpty(key)) {
            return new CursorLoader(mContext, uri, null, null, null, "last_msg_id DESC");
        } else {
            return new CursorLoader(mContext, uri, null, "displayName LIKE ? OR discuss_name LIKE ? ",
                    new String[]{"%" + key + "%","%" + key + "%"},
                    "last_msg_id DESC");
        }
    }

    /**
     * Only SINGLE_CHAT rows with last_msg_id > -1, newest first.
     */
    public CursorLoader getContactConversationCursorLoader(String uid) {
        Uri uri = Uri.withAppendedPath(ITContentProvider.ConversationData.CONTENT_URI, uid);
        return new CursorLoader(mContext, uri, null, "type = ? AND last_msg_id > -1", new String[]{String.valueOf(ITMessage.ChatType.SINGLE_CHAT.ordinal())}, "last_msg_id DESC");
    }

    /**
     * Discuss groups that are not deleted (deleteType=0), whose name contains key, and that uid
     * belongs to according to a subquery on discuss_members, ordered by gid.
     */
    public CursorLoader getGroupCursorLoader(String uid, String key) {
        return new CursorLoader(mContext, ITContentProvider.DiscussGroup.CONTENT_URI, null, "deleteType=0 AND name  LIKE ? AND gid IN ( SELECT gid FROM discuss_members WHERE uid = ? )", new String[]{"%" + key + "%", uid}, "gid ASC");
    }

    /**
     * Same membership and deleteType filter without the name match.
     */
    public CursorLoader getGroupCursorLoader(String uid) {
        return new CursorLoader(mContext, ITContentProvider.DiscussGroup.CONTENT_URI, null, "deleteType=0 AND gid IN ( SELECT gid FROM discuss_members WHERE uid = ? )", new String[]{uid}, "gid ASC");
    }

    /**
     * The complement of the private loader: only GROUP_CHAT rows.
     */
    public CursorLoader getPublicConversationCursorLoader(String uid) {
        Uri uri = Uri.withAppendedPath(ITContentProvider.ConversationData.CONTENT_URI, uid);
        return new CursorLoader(mContext, uri, null, "type = ? AND last_msg_id > -1", new String[]{String.valueOf(ITMessage.ChatType.GROUP_CHAT.ordinal())}, "last_msg_id DESC");
    }

    /**
     * Returns the first message row with this local _id, mapped by ITConversation.getMsgByCursor,
     * or null. The cursor is closed in finally.
     */
    public ITMessage queryMessageById(int id) {
        ITMessage result = null;
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Message.CONTENT_URI, null, "_id=?", new String[]{"" + id}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    result = ITConversation.getMsgByCursor(c);
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * Same as queryMessageById but matches the msg_id column.
     */
    public ITMessage queryMessageByMsgId(String msgId) {
        ITMessage result = null;
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Message.CONTENT_URI, null, "msg_id=?", new String[]{"" + msgId}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    result = ITConversation.getMsgByCursor(c);
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * Converts each proto message and marks those sent by the current account as SEND. All of them
     * go into one DISCUSS_CHAT conversation keyed by uid, created with conversation type 0 if it
     * is missing. The messages are saved as one batch, then the conversation is updated once.
     */
    public void addOfflineMessages(String uid, List<MessageProtos.Message> offMsgList) {
        List<ITMessage> list = new ArrayList<>();
        for (MessageProtos.Message m : offMsgList) {
            ITMessage msg = protoMessage2message(m);
            if (TextUtils.equals(msg.from, GSPSharedPreferences.getInstance().getUid())) {
                msg.direct = ITMessage.Direct.SEND;
            }
            list.add(msg);
        }
        // An empty input list returns here, before any conversation is looked up or created.
        if (list.size() <= 0) {
            return;
        }
        ITConversation c = this.getConversation(uid, ITMessage.ChatType.DISCUSS_CHAT.ordinal());
        if (c == null) {
            c = this.createConversation(uid, ITMessage.ChatType.DISCUSS_CHAT.ordinal(), 0);
        }
        c.saveMessages(list);
        c.updateConversation();
    }

    /**
     * Builds a received ITMessage from a proto message. It fills in the time, sender, recipient,
     * chat type and id, then a body chosen by the proto's message type. Message types not listed
     * in the switch get no body. Parse failures other than UnsupportedEncodingException, such as a
     * non-numeric number field or a pair without "=" in the AUDIO, IMAGE and NEWS cases, propagate
     * to the caller.
     */
    public ITMessage protoMessage2message(MessageProtos.Message proMsg) {
        ITMessage msg = ITMessage.createReceiveMessage(ITMessage.MessageType.valueOf(proMsg.getMsgType()));
        msg.msgTime = proMsg.getTimestamp();
        // A missing or non-positive timestamp such as 0 is replaced by the current time.
        if (msg.msgTime <= 0) {
            msg.msgTime = System.currentTimeMillis();
        }
        // When the proto has no sender and the type is not NEWS, SYS or URI, from keeps the value
        // createReceiveMessage gave it.
        if (!TextUtils.isEmpty(proMsg.getFrom())) {
            msg.from = proMsg.getFrom();
        } else if (msg.type == ITMessage.MessageType.NEWS && TextUtils.isEmpty(proMsg.getFrom())) {
            msg.from = IAccountLogic.NEWS_UID;
        } else if (msg.type == ITMessage.MessageType.SYS || (msg.type == ITMessage.MessageType.URI && TextUtils.isEmpty(proMsg.getFrom()))) {
            msg.from = IAccountLogic.SYS_UID;
        }

        // For a single chat the recipient is always the current account. For group or discuss
        // chats it is the proto's to, the group id. For any other chat type it is the proto's to,
        // or the current account when that is empty.
        if (proMsg.getChatType() == ITMessage.ChatType.SINGLE_CHAT.ordinal()) {
            msg.to = GSPSharedPreferences.getInstance().getUid();
        } else if (proMsg.getChatType() == ITMessage.ChatType.GROUP_CHAT.ordinal() || proMsg.getChatType() == ITMessage.ChatType.DISCUSS_CHAT.ordinal()) {
            msg.to = proMsg.getTo();
        } else {
            if (!TextUtils.isEmpty(proMsg.getTo())) {
                msg.to = proMsg.getTo();
            } else {
                msg.to = GSPSharedPreferences.getInstance().getUid();
            }
        }

        // The chat type is set only for GROUP_CHAT and DISCUSS_CHAT; otherwise it keeps the value
        // from createReceiveMessage. For discuss chats msgId is set even when the proto id is 0,
        // which gives "0".
        if (proMsg.getChatType() == ITMessage.ChatType.GROUP_CHAT.ordinal()) {
            msg.chatType = ITMessage.ChatType.GROUP_CHAT;
        } else if (proMsg.getChatType() == ITMessage.ChatType.DISCUSS_CHAT.ordinal()) {
            msg.chatType = ITMessage.ChatType.DISCUSS_CHAT;
            msg.msgId = String.valueOf(proMsg.getMsgId());
        }
        // Other chat types take the proto id only when it is non-zero, and keep their default
        // msgId otherwise.
        if (proMsg.getMsgId() != 0) {
            msg.msgId = String.valueOf(proMsg.getMsgId());
        }

        // The case is chosen by the proto's type, not by msg.type, so FREE_SMS still reaches its
        // own case after it is stored as TEXT.
        switch (ITMessage.MessageType.valueOf(proMsg.getMsgType())) {
            case FREE_SMS:
                try {
                    msg.type = ITMessage.MessageType.TEXT;
                    // The content is split first and each value decoded after, so an encoded "&"
                    // or "=" in the text stays in it. Split limit 2 keeps any "=" inside the value,
                    // e.g. "content=a=b" yields "a=b". The message is stored as TEXT, and its body
                    // is null if there is no "content" key.
                    String[] params = proMsg.getContent().split("&");
                    final Hashtable<String, String> sysHashtable = new Hashtable<String, String>();
                    for (String param : params) {
                        String[] keyValue = param.split("=", 2);
                        if (keyValue != null && keyValue.length == 2) {
                            sysHashtable.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                        }
                    }

                    TextMessageBody body = new TextMessageBody(sysHashtable.get("content"));
                    msg.addBody(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case TEXT:
                TextMessageBody body = new TextMessageBody(proMsg.getContent());
                msg.addBody(body);
                break;
            case AUDIO:
                try {
                    msg.setListened(false);
                    msg.status = ITMessage.Status.INPROGRESS;
                    // Unlike FREE_SMS, the content is decoded first and then split. The final URL
                    // is BASE_URL_4_FILE + url + "?format=amr", e.g. "v1" becomes BASE_URL_4_FILE
                    // + "v1?format=amr". The local copy goes under voicePath/<sender>/<fileName>.
                    String[] params = URLDecoder.decode(proMsg.getContent(), "UTF-8").split("&");
                    String url = null;
                    int length = 0;
                    for (String param : params) {
                        String[] keyValue = param.split("=", 2);
                        // Each pair is read by index with no length check, so a pair without "="
                        // fails here with ArrayIndexOutOfBoundsException.
                        if (keyValue[0].equals("url")) {
                            url = keyValue[1];
                        } else if (keyValue[0].equals("length")) {
                            length = Integer.parseInt(keyValue[1]);
                        }
                    }
                    url = ProtoConstant.BASE_URL_4_FILE + url + "?format=amr";
                    VoiceMessageBody voiceBody = new VoiceMessageBody(url, length);
                    voiceBody.localUrl = PathUtils.voicePath + msg.from + "/" + voiceBody.fileName;
                    msg.addBody(voiceBody);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Logger.e(e);
                }
                break;
            // The content is split as given and only url is URL-decoded; width, height and type
            // are parsed raw. split("=") has no limit here, so a value containing "=" is cut at
            // it: "url=a=b" yields "a".
            case IMAGE:
                try {
                    msg.status = ITMessage.Status.INPROGRESS;
                    String[] params = proMsg.getContent().split("&");
                    int witdh = 0;
                    int height = 0;
                    String url = null;
                    int type = 0;
                    for (String param : params) {
                        String[] keyValue = param.split("=");
                        if (keyValue[0].equals("url")) {
                            url = keyValue[1];
                            url = URLDecoder.decode(url, "UTF-8");
                        } else if (keyValue[0].equals("width")) {
                            witdh = Integer.parseInt(keyValue[1]);
                        } else if (keyValue[0].equals("height")) {
                            height = Integer.parseInt(keyValue[1]);
                        } else if (keyValue[0].equals("type")) {
                            type = Integer.parseInt(keyValue[1]);
                        }
                    }
                    url = ProtoConstant.BASE_URL_4_FILE + url;
                    ImageMessageBody imgBody = new ImageMessageBody(url);
                    // Type 1 uses the full URL as the thumbnail. Any other type appends
                    // "_240_320", so ".../x" gets ".../x_240_320".
                    if (type == 1) {
                        imgBody.thumbnailUrl = url;
                    } else {
                        imgBody.thumbnailUrl = url + "_240_320";
                    }
                    imgBody.width = witdh;
                    imgBody.height = height;
                    imgBody.type = type;
                    msg.addBody(imgBody);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Logger.e(e);
                }
                break;
            // Missing keys keep their defaults of 0 and "". id is parsed without decoding, the
            // text fields are URL-decoded, and values are cut at a second "=" as in IMAGE.
            case NEWS:
                try {
                    String[] params = proMsg.getContent().split("&");
                    int id = 0;
                    String title = "";
                    String excerpt = "";
                    String image = "";
                    String url = "";
                    for (String param : params) {
                        String[] keyValue = param.split("=");
                        if (keyValue[0].equals("id")) {
                            id = Integer.valueOf(keyValue[1]);

                        } else if (keyValue[0].equals("title")) {
                            title = keyValue[1];
                            title = URLDecoder.decode(title, "UTF-8");
                        } else if (keyValue[0].equals("excerpt")) {
                            excerpt = keyValue[1];
                            excerpt = URLDecoder.decode(excerpt, "UTF-8");
                        } else if (keyValue[0].equals("image")) {
                            image = keyValue[1];
                            image = URLDecoder.decode(image, "UTF-8");
                        } else if (keyValue[0].equals("url")) {
                            url = keyValue[1];
                            url = URLDecoder.decode(url, "UTF-8");
                        }
                    }

                    NewsMessageBody newsMessageBody = new NewsMessageBody(id);
                    newsMessageBody.title = title;
                    newsMessageBody.excerpt = excerpt;
                    newsMessageBody.image = image;
                    newsMessageBody.url = url;
                    msg.addBody(newsMessageBody);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // Every pair with a value is decoded into the table. The "action" value, which is null
            // if absent, is passed along with the whole table.
            case CMD:
                try {
                    String[] params = proMsg.getContent().split("&");
                    final Hashtable<String, String> sysHashtable = new Hashtable<String, String>();
                    for (String param : params) {
                        String[] keyValue = param.split("=", 2);
                        if (keyValue != null && keyValue.length == 2) {
                            sysHashtable.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                        }
                    }
                    String key = sysHashtable.get("action");
                    msg.addBody(new CmdMessageBody(key, sysHashtable));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // action must be present and numeric; a missing or bad value makes Integer.parseInt
            // throw NumberFormatException out of this method.
            case SYS: {
                try {
                    String[] pArray = proMsg.getContent().split("&");
                    final Hashtable<String, String> sysHashtable = new Hashtable<String, String>();
                    for (String param : pArray) {
                        String[] x = param.split("=", 2);
                        if (x != null && x.length == 2) {
                            sysHashtable.put(x[0], URLDecoder.decode(x[1], "UTF-8"));
                        }
                    }
                    int action = Integer.parseInt(sysHashtable.get("action"));
                    SysPhotoMessageBody sysBody = new SysPhotoMessageBody(action);

                    // Action 52 reads "until" as a long, and 53 and 54 read pid and url. For any
                    // other action the body is built but never added, so the message has no body.
                    switch (action) {
                        case 52:
                            sysBody.setUntilTime(Long.parseLong(sysHashtable.get("until")));
                            msg.addBody(sysBody);
                            break;
                        case 53:
                        case 54:
                            sysBody.setPid(sysHashtable.get("pid"));
                            sysBody.setUrl(sysHashtable.get("url"));
                            msg.addBody(sysBody);
                            break;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            break;
            // The whole content string goes to UriPush.decodeUri without being split here.
            case URI:
                UriPush uri = UriPush.decodeUri(proMsg.getContent());
                UriMessageBody uriMsgBody = new UriMessageBody();
                uriMsgBody.setUri(uri);
                msg.addBody(uriMsgBody);
                break;
            case DISCUSS:
                try {
                    // The sender is overwritten with the proto's to, the discuss id, so the
                    // message's from no longer holds the original sender.
                    msg.from = proMsg.getTo();
                    String[] pArray = proMsg.getContent().split("&");
                    Hashtable<String, String> a = new Hashtable<String, String>();
                    for (String p : pArray) {
                        String[] x = p.split("=", 2);
                        if (x != null && x.length == 2) {
                            a.put(x[0], URLDecoder.decode(x[1], "UTF-8"));
                        }
                    }
                    // As with SYS, a missing or non-numeric action throws NumberFormatException.
                    // The full decoded table is kept in the body.
                    int action = Integer.parseInt(a.get("action"));
                    DiscussMessageBody discussBody = new DiscussMessageBody(action, a);
                    msg.addBody(discussBody);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // All decoded pairs are handed to the card body as they are; no key is read here.
            case CARD:
                try {
                    String[] pArray = proMsg.getContent().split("&");
                    Hashtable<String, String> a = new Hashtable<String, String>();
                    for (String p : pArray) {
                        String[] x = p.split("=", 2);
                        if (x != null && x.length == 2) {
                            a.put(x[0], URLDecoder.decode(x[1], "UTF-8"));
                        }
                    }
                    PCardMessageBody cardBody = new PCardMessageBody(a);
                    msg.addBody(cardBody);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;


        }
        return msg;
    }

    /**
     * Converts and stores the message, and returns the same object that was saved so the caller
     * can act on it, as createOfficialMessage does with the notifier.
     */
    public ITMessage addMessage2Conversation(MessageProtos.Message protoMessage) {
        ITMessage msg = protoMessage2message(protoMessage);
        addMessage(msg);
        return msg;
    }

    /**
     * The message is built as a received single-chat TEXT. protoMessage2message therefore sets its
     * recipient to the current account, and addMessage files it under the sender "from". The
     * notification is sent only after the message is stored.
     */
    public void createOfficialMessage(String to, String from) {
        MessageProtos.Message message = MessageProtos.Message.newBuilder().setChatType(ITMessage.ChatType.SINGLE_CHAT.ordinal()).setMsgType(ITMessage.MessageType.TEXT.getValue()).setFrom(from).setTo(to).setContent(mContext.getString(R.string.official_register_tips)).build();
        ITMessage imsg = addMessage2Conversation(message);
        ITNotifier.instance().notifyMsg(imsg);
    }

    public boolean doesPrivateSessionHaveNewMessage() {
        //type != 2
        boolean result = false;
        // Unlike getUnreadMessagesCount, this does not return early for an empty account uid.
        String uid = GSPSharedPreferences.getInstance().getUid();
        // Counts rows of the current account whose type column is not 2 and that have unread
        // messages. Unlike hasUnreadMessage, there is no last_msg_id filter.
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Conversation.CONTENT_URI, new String[]{"_id"}, "account_id=? AND type!=? AND unread_message_counts>0", new String[]{uid, String.valueOf(2)}, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    result = true;
                } else {
                    result = false;
                }

            } finally {
                c.close();
            }

        }
        return result;
    }

    public boolean doesPublicSessionHaveNewMessage() {
        //type == 2
        boolean result = false;
        String uid = GSPSharedPreferences.getInstance().getUid();
        // The complement of the private check: type equals 2. SQLite accepts "==" as equality.
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Conversation.CONTENT_URI, new String[]{"_id"}, "account_id=? AND type==? AND unread_message_counts>0", new String[]{uid, String.valueOf(2)}, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    result = true;
                } else {
                    result = false;
                }

            } finally {
                c.close();
            }

        }
        return result;
    }

    /**
     * WHERE last_msg_id > -1 AND account_id=? AND unread_message_counts > 0
     */
    public boolean hasUnreadMessage() {
        // Uses the same filter as getUnreadMessagesCount but only tests whether a matching row
        // exists, returning false when the cursor is null or the query fails.
        boolean result = false;
        String uid = GSPSharedPreferences.getInstance().getUid();
        Cursor c = mContext.getContentResolver().query(ITContentProvider.Conversation.CONTENT_URI, new String[]{"_id"}, "last_msg_id > -1 AND account_id=? AND unread_message_counts > 0", new String[]{uid}, null);
        if (c != null) {
            try {
                result = c.getCount() <= 0 ? false : true;
            } catch (Exception e) {
                Logger.e(e);
            } finally {
                c.close();
            }
        }
        return result;
    }

}
