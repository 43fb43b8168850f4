package mobi.obreto.gsp.ui.model;

/**
 * One row of the session list: a conversation joined with its last message and the peer's name
 * and icon.
 */
public class Conversation {
    public int _id;
    public String fromId;
    public String toId;
    public int chatType;
    public int cType;
    public int msgCount;
    public int unreadMsgCount;
    public long lastMsgTime;
    public int direct;
    public int status;
    public String msgContent;
    public int msgType;
    public String data1;
    public String data2;
    public String data3;
    public String data4;
    public String data5;
    public String data6;
    public String data7;
    public String data8;
    public String data9;
    public String data10;
    public String thumbIconUrl;
    public String displayName;
    public String name;
    public String icon;
    public String discussName;
    public String discussIcon;
}
