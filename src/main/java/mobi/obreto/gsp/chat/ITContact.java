package mobi.obreto.gsp.chat;

/**
 * A contact as the chat layer carries it between the discuss members and FriendEntity.
 */
public class ITContact {
    public String uid;
    public String userName;
    public String displayName;
    public String nick;
    public String thumbIconUrl;
    public String originIconUrl;
    public int accountStatus;
    public String area;
    public String phone;
    public String birthday;
    public String sig;
    public String location;
    public long lastLoginTime;
    public int constellation;
    public int sex;
    public int friendshipStatus;
}
