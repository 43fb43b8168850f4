/*
 * Holds one chat message record: who it is from and to, its id, kind, direction, status, body,
 * custom attributes and flags. Static factories preset those fields for each kind of outgoing,
 * incoming or control message, and they differ in which fields they fill. For example, the send
 * factory stamps the current time and status CREATE, while the receive factory marks the message
 * unread and leaves msgTime at 0. saveListened and saveUnread change a flag in memory and then
 * write it through the content resolver to the message row whose msg_id equals msgId. The nested
 * enums turn stored integers back into constants through their valueOf(int) methods.
 */
package mobi.obreto.gsp.chat;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.dallenor.app.ui.DallenorApplication;

import java.util.Hashtable;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.msgBody.MessageBody;
import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.common.utils.MessageIDUtils;

/**
 * 聊天消息实体对象
 */
public class ITMessage {
    /**
     * None of the factories set this integer id, so it stays 0 until assigned.
     */
    public int id;
    public ChatType chatType;// 消息种类类型
    public String from;

    /**
     * Acks set this to an empty string; the send, receive and heartbeat factories leave it null.
     */
    public String to;
    /**
     * Holds either a fresh time-based id turned into a string or, for ack and photo-notify
     * messages, the id passed in; saveListened and saveUnread use it to find the database row.
     */
    public String msgId;

    public MessageType type;// 消息类型
    /**
     * Private and set only through addBody; it stays null until then.
     */
    private MessageBody body;
    public Direct direct;// 消息方向
    public Status status; //消息状态
    /**
     * 自定义参数列表
     */
    public Hashtable<String, Object> attributes;
    /**
     * 消息发出的时间
     */
    public long msgTime;
    /**
     * No factory sets isAcked or isDelivered, so both start false.
     */
    public boolean isAcked;
    public boolean isDelivered;
    /**
     * Set true by the receive, auto/add/accept contact, recommendation and photo-notify factories;
     * saveUnread keeps it in step with the is_unread column.
     */
    public boolean unread;

    // 是否被监听过
    private boolean isListened;

    /**
     * Overwrites rather than appends, so a message holds only one body.
     */
    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /**
     * A heartbeat carries only its type and chat type; id, direction, status and time stay null or
     * 0.
     */
    public static ITMessage createHeartbeatMessage() {
        ITMessage message      = new ITMessage();
        message.type = MessageType.HEARTBEAT;
        message.chatType = ChatType.SINGLE_CHAT;
        return message;
    }

    /**
     * Builds an outgoing message: direction SEND, status CREATE, a new time-based id and the
     * current time; from and to are left to the caller.
     */
    public static ITMessage createSendMessage(MessageType type) {
        ITMessage message = new ITMessage();
        message.type = type;
        message.chatType = ChatType.SINGLE_CHAT;
        message.direct = Direct.SEND;
        message.status = Status.CREATE;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    /**
     * Builds an incoming message: status SUCCESS and unread. msgTime is not set here and stays 0
     * unless the caller fills it.
     */
    public static ITMessage createReceiveMessage(MessageType type) {
        ITMessage message = new ITMessage();
        message.type = type;
        message.chatType = ChatType.SINGLE_CHAT;
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.unread = true;
        return message;
    }

    /**
     * The ack echoes the msgId of the acknowledged message instead of making a new id; no time,
     * direction or status is set.
     */
    public static ITMessage createAckMessage(String msgId, String from) {
        ITMessage message = new ITMessage();
        message.type = MessageType.ACK;
        message.chatType = ChatType.SINGLE_CHAT;
        message.from = from;
        message.to = "";
        message.msgId = msgId;
        return message;
    }

    /**
     * The add, accept and recommend factories below follow the same pattern (new id, current time,
     * unread) and differ only in type; none sets direction or status.
     */
    public static ITMessage createAutoContactMessage(String from, String to) {
        ITMessage message = new ITMessage();
        message.type = MessageType.AUTO_FRIEND;
        message.chatType = ChatType.SINGLE_CHAT;
        message.from = from;
        message.to = to;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.msgTime = System.currentTimeMillis();
        message.unread = true;
        return message;
    }

    public static ITMessage createAddContactMessage(String from, String to) {
        ITMessage message = new ITMessage();
        message.type = MessageType.ADD_FRIEND;
        message.chatType = ChatType.SINGLE_CHAT;
        message.from = from;
        message.to = to;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.msgTime = System.currentTimeMillis();
        message.unread = true;
        return message;
    }

    public static ITMessage createAcceptMessage(String from, String to) {
        ITMessage message = new ITMessage();
        message.type = MessageType.ACCEPT_FRIEND;
        message.chatType = ChatType.SINGLE_CHAT;
        message.from = from;
        message.to = to;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.msgTime = System.currentTimeMillis();
        message.unread = true;
        return message;
    }

    public static ITMessage createRecommendMessage(String from, String to) {
        ITMessage message = new ITMessage();
        message.type = MessageType.FRIEND_RECOMMENDATION;
        message.chatType = ChatType.SINGLE_CHAT;
        message.from = from;
        message.to = to;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.msgTime = System.currentTimeMillis();
        message.unread = true;
        return message;
    }

    /**
     * Unlike the other factories this one does not set chatType, so it stays null.
     */
    public static ITMessage createPhotoNotifyMessage(String from, String to, String msgId, long msgTime) {
        ITMessage message = new ITMessage();
        message.type = MessageType.PHOTO_NOTIFY;
        message.from = from;
        message.to = to;
        // A msgTime of 0 or less counts as not supplied. For example, 0 falls to the else branch
        // and takes System.currentTimeMillis(), while 5000 is kept as given.
        message.msgId = msgId;
        //没有传入消息体的时间，使用本地时间
        if (msgTime > 0) {
            message.msgTime = msgTime;
        } else {
            message.msgTime = System.currentTimeMillis();
        }
        message.unread = true;
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        return message;
    }

    /**
     * Builds a received system message with SUCCESS status, the current time and a new id; it is
     * not marked unread.
     */
    public static ITMessage createSysMessage(String from, String to) {
        ITMessage message = new ITMessage();
        message.type = MessageType.SYS;
        message.chatType = ChatType.SINGLE_CHAT;
        message.from = from;
        message.to = to;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.msgTime = System.currentTimeMillis();
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        return message;
    }

    /**
     * Same as createSysMessage except for the SYSTEM_ERROR type.
     */
    public static ITMessage createSysErrorMessage(String from, String to) {
        ITMessage message = new ITMessage();
        message.type = MessageType.SYSTEM_ERROR;
        message.chatType = ChatType.SINGLE_CHAT;
        message.from = from;
        message.to = to;
        message.msgId = "" + MessageIDUtils.timeBasedUUID();
        message.msgTime = System.currentTimeMillis();
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        return message;
    }

    /*****************************允许外部使用的方法 **************************************/

    public boolean isListened() {
        return this.isListened;
    }

    /**
     * Changes the flag in memory only; saveListened also persists it.
     */
    public void setListened(boolean isListened) {
        this.isListened = isListened;
    }

    /**
     * Writes even when the flag is unchanged, storing the text "1" or "0" in column data5 of each
     * row whose msg_id matches.
     */
    public void saveListened(boolean isListened) {
        this.isListened = isListened;
        ContentResolver contentResolver = DallenorApplication.getInstance().getContentResolver();
        ContentValues cv                = new ContentValues();
        cv.put("data5", isListened ? "1" : "0");
        contentResolver.update(ITContentProvider.Message.CONTENT_URI, cv, "msg_id=?", new String[]{msgId});
    }

    public void saveUnread(boolean isUnread) {
        // Returning early when the value already matches skips the database write. The flag
        // changes in memory before the update, so it stays changed even if no row matches.
        if(unread == isUnread) return;
        unread = isUnread;
        ContentResolver contentResolver = DallenorApplication.getInstance().getContentResolver();
        ContentValues content           = new ContentValues();
        content.put("is_unread", isUnread ? "1" : "0");
        int count = contentResolver.update(ITContentProvider.Message.CONTENT_URI, content, "msg_id=?", new String[]{msgId});
        // count is the number of rows updated; 0 means no row had this msg_id.
        Logger.d("saveUnread : count = " + count);
    }

    @Override
    public String toString() {
        // Leaves out from, status, time and attributes.
        return "type = " + type + ",chatType = " + chatType + ",to = [ " + to + " ],messageBody = [ " + body + " ],msgId = " + msgId + ",direct = " + direct;
    }

    /*****************************消息的类型 方向 状态 **************************************/

    /**
     * 消息类型
     */
    public enum MessageType {
        /**
         * Each constant carries its integer code in the integer field; valueOf(int) needs a
         * matching case whenever a constant is added.
         */
        HEARTBEAT(0),// 心跳包
        SYS(1),// 系统通路
        DELIVERY(2),// 离线消息
        AUTH(3),// 用户信息
        TEXT(4),// 文本消息
        IMAGE(5),// 图片消息
        AUDIO(6),// 语音消息
        VIDEO(7),// 视频消息
        FILE(8),//文件消息
        ADD_GROUP_MEMBER(9),//增加群成员
        ADD_GROUP_MEMBER_COMPLETE(10),//增加群成员完成(接收方)
        QUIT_GROUP(11),//退出群
        QUIT_GROUP_COMPLETE(12),//退出群（接收方）
        KICKED(13),//踢出群
        CMD(14),//命令
        ACK(15),//消息反馈
        FREE_SMS(16),//免费消息短信
        AUTO_FRIEND(17),//自动增加好友
        ADD_FRIEND(18),//请求增加好友
        ACCEPT_FRIEND(19),//好友请求被批准
        REFUSE_FRIEND(20),//好友请求被拒绝
        FRIEND_RECOMMENDATION(21),//好友推荐
        LIVE_ROOM_NOTIFY(22),//主播房间通知
        NEWS(23), //新闻
        PHOTO_NOTIFY(24),//发照片
        URI(25), //url 跳转消息
        UPDATATE_FRIEND(26), //更新好友信息
        _FAMILY_(27), //_FAMILY_系统
        CARD(28),//名片
        DISCUSS(1001), //讨论组系统消息
        ADD_FRIEND_ASK(1003), //主播请求增加好友

        /**
         * The codes are not contiguous: after 28 they jump to 1001, 1003 and 10000001.
         */
        SYSTEM_ERROR(10000001);// 系统错误信息

        private MessageType(int value) {
            this.integer = value;
        }

        /**
         * Maps an integer code back to its constant. Any code without a case, such as 30 or 1002,
         * returns null, so the caller has to handle null.
         */
        public static MessageType valueOf(int value) {
            switch (value) {
                case 0:
                    return HEARTBEAT;
                case 1:
                    return SYS;
                case 2:
                    return DELIVERY;
                case 3:
                    return AUTH;
                case 4:
                    return TEXT;
                case 5:
                    return IMAGE;
                case 6:
                    return AUDIO;
                case 7:
                    return VIDEO;
                case 8:
                    return FILE;
                case 9:
                    return ADD_GROUP_MEMBER;
                case 10:
                    return ADD_GROUP_MEMBER_COMPLETE;
                case 11:
                    return QUIT_GROUP;
                case 12:
                    return QUIT_GROUP_COMPLETE;
                case 13:
                    return KICKED;
                case 14:
                    return CMD;
                case 15:
                    return ACK;
                case 16:
                    return FREE_SMS;
                case 17:
                    return AUTO_FRIEND;
                case 18:
                    return ADD_FRIEND;
                case 19:
                    return ACCEPT_FRIEND;
                case 20:
                    return REFUSE_FRIEND;
                case 21:
                    return FRIEND_RECOMMENDATION;
                case 22:
                    return LIVE_ROOM_NOTIFY;
                case 23:
                    return NEWS;
                case 24:
                    return PHOTO_NOTIFY;
                case 25:
                    return URI;
                case 26:
                    return UPDATATE_FRIEND;
                case 27:
                    return _FAMILY_;
                case 28:
                    return CARD;
                case 29:
                    return CARD;
                case 1001:
                    return DISCUSS;
                case 1003:
                    return ADD_FRIEND_ASK;
                case 10000001:
                    return SYSTEM_ERROR;
            }
            return null;
        }

        public int getValue() {
            return integer;
        }

        private int integer;
    }

    /**
     * 消息聊天类型
     */
    public enum ChatType {
        /**
         * EMPTY holds ordinal 0, so the other constants' ordinals 1 to 3 match the codes
         * valueOf(int) accepts.
         */
        EMPTY,
        SINGLE_CHAT, // 单聊
        GROUP_CHAT, // 群聊
        DISCUSS_CHAT; // 讨论组聊天

        /**
         * Unknown codes, including 0 and negatives, map to EMPTY rather than null.
         */
        public static ChatType valueOf(int value) {
            switch (value) {
                case 1:
                    return SINGLE_CHAT;
                case 2:
                    return GROUP_CHAT;
                case 3:
                    return DISCUSS_CHAT;
            }
            return EMPTY;
        }
    }

    /**
     * 消息方向
     */
    public enum Direct {
        SEND, // 发送
        RECEIVE; // 接收

        /**
         * 0 and 1 match the declaration order; any other value returns null.
         */
        public static Direct valueOf(int value) {
            switch (value) {
                case 0:
                    return SEND;
                case 1:
                    return RECEIVE;
            }
            return null;
        }
    }

    /**
     * 消息状态
     */
    public enum Status {
        SUCCESS, // 成功
        FAIL, // 失败
        INPROGRESS, // 进行中
        CREATE; // 初始化

        /**
         * Codes equal the ordinals in declaration order, which is the form ITService writes, for
         * example Status.SUCCESS.ordinal(). Reordering the constants would change what stored
         * values mean.
         */
        public static Status valueOf(int value) {
            switch (value) {
                case 0:
                    return SUCCESS;
                case 1:
                    return FAIL;
                case 2:
                    return INPROGRESS;
                case 3:
                    return CREATE;
            }
            return null;
        }
    }
}
