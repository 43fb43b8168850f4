package mobi.obreto.gsp.chat.model;

/**
 * A notification to show: its id (one per kind, so a newer one replaces the older), texts, an
 * optional large icon file and the conversation a tap opens.
 */
public class Notice {
    public int id;
    public String title;
    public String content;
    public String icon;
    public String uid;
    public int chatType;
    public int cType;
}
