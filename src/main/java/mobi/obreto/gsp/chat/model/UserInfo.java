package mobi.obreto.gsp.chat.model;

/**
 * A user as the server's JSON answers describe it (e.g. /dallenor/shake). JsonUtil fills the
 * fields by their names.
 */
public class UserInfo {
    public String uid;
    public String nick;
    public String userName;
    public String icon;
    /**
     * Sex ordinal: 0 not set, 1 male, 2 female.
     */
    public int sex;
    public String loc;
    /**
     * AccountState ordinal.
     */
    public int stat;
    public String area;
    public String phone;
    /**
     * yyyy-MM-dd
     */
    public String birthday;
    /**
     * Constellation ordinal: 0 not set, 1 Aries ... 12 Pisces.
     */
    public int constellation;
    public String sig;
    public long lastLoginTime;
}
