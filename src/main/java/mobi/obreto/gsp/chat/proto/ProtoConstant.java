/*
 * Collects the chat client's network endpoints and result codes as static fields. The chat server
 * host and port, and five base addresses, come from CfgIni; every other URL is a base joined with
 * a fixed path. Java runs these initializers once, top to bottom, when the class first loads, so a
 * derived field must come after the field it joins, and later changes to the config are not seen.
 * Because the bases come from a method call, none of these strings is a compile-time constant, so
 * other classes read the current value rather than a copy made when they were compiled.
 */
package mobi.obreto.gsp.chat.proto;

import mobi.obreto.base.common.logger.CfgIni;

public class ProtoConstant {

    /**
     * Each config lookup passes the section "Url", a key, and a literal of the field's type; the
     * port uses the int form of getValue.
     */
    public static final String CHAT_SERVER_IP = CfgIni.getInstance().getValue("Url", "chatServer", "chat.example");
    public static final int CHAT_SERVER_PORT = CfgIni.getInstance().getValue("Url", "port", 2560);

    /**
     * Four separate bases let the API, file uploads, user-info uploads and default avatars live on
     * different hosts, each set by its own key.
     */
    public static final String BASE_URL = CfgIni.getInstance().getValue("Url", "baseUrl", "http://api.chat.example:8000");
    public static final String BASE_URL_4_FILE = CfgIni.getInstance().getValue("Url", "baseUrl4file", "http://res.chat.example:8200");
    public static final String BASE_URL_4_USER_INFO = CfgIni.getInstance().getValue("Url", "baseUrluserinfo", "http://res.chat.example:8100");
    public static final String BASE_URL_4_DEFAULT_AVATAR = CfgIni.getInstance().getValue("Url", "baseUrl4defaultavatar", "http://api.chat.example:8000");

    /**
     * BASE_IP starts a second set of endpoints that repeats many BASE_URL paths on another base.
     * For example, LOGIN_IP and LOGIN_URL share the path "/dallenor/login".
     */
    public static final String BASE_IP = CfgIni.getInstance().getValue("Url", "baseIp", "http://203.0.113.10:80");
    public static final String CHECK_PHONE_IP = BASE_IP + "/dallenor/phone";
    public static final String LOGIN_IP = BASE_IP + "/dallenor/login";
    public static final String GET_CODE_IP = BASE_IP + "/code";
    public static final String SIGNUP_IP = BASE_IP + "/dallenor/signup";
    public static final String ACCOUNT_IP = BASE_IP + "/dallenor/account";
    public static final String BIND_IP = BASE_IP + "/dallenor/account/bindphone";
    public static final String GET_USER_INFO_IP = BASE_IP + "/dallenor/user";
    public static final String UPDATE_USER_INFO_IP = BASE_IP + "/update_user";
    public static final String SEARCH_FRIENDS_IP = BASE_IP + "/dallenor/search";
    public static final String UPLOAD_PHONE_BOOK_IP = BASE_IP + "/dallenor/contact";
    /**
     * Differs from UPLOAD_PHONE_BOOK_IP only by the trailing slash, so any text appended to it
     * becomes a further path segment; PHOTO_IP is built the same way.
     */
    public static final String DOWNLOAD_PHONE_BOOK_IP = BASE_IP + "/dallenor/contact/";
    public static final String LOAD_FRIENDS_IP = BASE_IP + "/dallenor/friends";
    public static final String GET_PHOTO_SETTING_IP = BASE_IP + "/dallenor/gallery/setting";
    public static final String PHOTO_IP = BASE_IP + "/dallenor/gallery/photo/";
    public static final String FRIEND_IP = BASE_IP + "/dallenor/friend";
    public static final String GET_USER_INFO_LIST_IP = BASE_IP + "/dallenor/userList";
    public static final String RECOMMEND_SETTING_IP = BASE_IP + "/dallenor/recommend/filter";
    public static final String LIVE_ROOM_LIST_IP = BASE_IP + "/dallenor/liveroom";
    public static final String PHOTO_WALL_IP = BASE_IP + "/dallenor/wall";
    public static final String GET_USER_PHOTO_IP = BASE_IP + "/dallenor/gallery";
    public static final String PHONE_CHECK_STAT_IP = BASE_IP + "/dallenor/phones/check";
    public static final String FACEBOOK_FRIENDS_IP = BASE_IP + "/dallenor/fbfriends";
    /**
     * Unlike every other URL here, this one is a fixed literal and not built on a configured base,
     * so no config key changes it.
     */
    public static final String ONLINE_GAMES_URL = "http://www.baidu.com";

    /**
     * The BASE_URL set does not match the BASE_IP set exactly: ACCOUNT_URL ends in
     * "/account/updatePwd" where ACCOUNT_IP ends in "/account", and paths such as LOGIN_URL_AUTO
     * exist only in this set.
     */
    public static final String CHECK_PHONE_URL = BASE_URL + "/dallenor/phone";
    public static final String LOGIN_URL = BASE_URL + "/dallenor/login";
    public static final String LOGIN_URL_AUTO = BASE_URL + "/dallenor/device/autoLogin";
    public static final String GET_CODE_URL = BASE_URL + "/code";
    public static final String SIGNUP_URL = BASE_URL + "/dallenor/signup";
    public static final String ACCOUNT_URL = BASE_URL + "/dallenor/account/updatePwd";
    public static final String BIND_URL = BASE_URL + "/dallenor/account/bindphone";
    public static final String GET_USER_INFO_URL = BASE_URL + "/dallenor/user";
    public static final String UPDATE_USER_INFO = BASE_URL + "/update_user";
    public static final String UPDATE_FRIEND_INFO = BASE_URL + "/dallenor/friendName";

    /**
     * Image and audio uploads share BASE_URL_4_FILE, while UPLOAD_USER_IMAGEINFO uses the same
     * "/file/image/upload" path on BASE_URL_4_USER_INFO.
     */
    public static final String UPLOAD_IMAGEFILE_URL = BASE_URL_4_FILE + "/file/image/upload";
    public static final String UPLOAD_AUDIOFILE_URL = BASE_URL_4_FILE + "/file/audio/upload";
    public static final String UPLOAD_USER_IMAGEINFO = BASE_URL_4_USER_INFO + "/file/image/upload";

    /**
     * These two paths differ only by the trailing "1" and share the default-avatar base.
     */
    public static final String BASE_DEFAULT_AVATAR_URL = BASE_URL_4_DEFAULT_AVATAR + "/avatar/default";
    public static final String BASE_DEFAULT1_AVATAR_URL = BASE_URL_4_DEFAULT_AVATAR + "/avatar/default1";
    public static final String SEARCH_FRIENDS_URL = BASE_URL + "/dallenor/search";
    public static final String UPLOAD_PHONE_BOOK_URL = BASE_URL + "/dallenor/contact";
    public static final String DOWNLOAD_PHONE_BOOK_URL = BASE_URL + "/dallenor/contact/";
    public static final String LOAD_FRIENDS_URL = BASE_URL + "/dallenor/friends";
    public static final String GET_AREA_URL = BASE_URL + "/dallenor/area";
    public static final String LIVE_ROOM_LIST_URL = BASE_URL + "/dallenor/liveroom";
    public static final String ATTENTION_LIVE_ROOM_URL = BASE_URL + "/dallenor/liveroom/attention";
    public static final String SHAKE_URL = BASE_URL + "/dallenor/shake";
    public static final String GET_LOCATION_URL = BASE_URL + "/dallenor/location";
    public static final String GET_PHOTO_SETTING_URL = BASE_URL + "/dallenor/gallery/setting";
    public static final String PHOTO_URL = BASE_URL + "/dallenor/gallery/photo/";
    public static final String FRIEND_URL = BASE_URL + "/dallenor/friend";
    public static final String BLOCK_URL = BASE_URL + "/dallenor/api/blk";
    public static final String THIRD_PART_BIND_STAT_URL = BASE_URL + "/dallenor/bindStat";
    public static final String BIND_FACEBOOK_ACCOUNT_URL = BASE_URL + "/dallenor/bind/facebook";
    public static final String GET_USER_INFO_LIST_URL = BASE_URL + "/dallenor/userList";
    public static final String RECOMMEND_SETTING_URL = BASE_URL + "/dallenor/recommend/filter";
    public static final String PROP_SETTING_URL = BASE_URL + "/dallenor/api";
    public static final String PROP_LOAD_URL = BASE_URL + "/dallenor/api/props";
    public static final String PHOTO_WALL_URL = BASE_URL + "/dallenor/wall";
    /**
     * Built from PHOTO_WALL_URL, so it must be declared after it; the full value is BASE_URL +
     * "/dallenor/wall" + "/tags".
     */
    public static final String PHOTO_WALL_TAGS_URL = PHOTO_WALL_URL + "/tags";
    public static final String PHOTO_WALL_UPLOAD_URL = PHOTO_WALL_URL + "/photo";
    public static final String PHOTO_WALL_REPORT_URL = PHOTO_WALL_URL + "/report";
    public static final String PHOTO_WALL_PLACES_URL = PHOTO_WALL_URL + "/places";

    public static final String USER_URL = BASE_URL + "/dallenor/me";
    /**
     * Declared after USER_URL for the same reason; the value ends in "/dallenor/me/wallThumb".
     */
    public static final String USER_TREND_SUMMERY_URL = USER_URL + "/wallThumb";
    public static final String USER_TRENDS_URL = USER_URL + "/wall";

    public static final String DISCUSS_ROOM_URL = BASE_URL + "/dallenor/discuzRoom";
    public static final String GET_OFFLINE_MESSAGE_URL = BASE_URL + "/message/sync";
    public static final String DISCUSS_ROOM_MEMBERS_URL = BASE_URL + "/dallenor/discuzRoomMembers";

    public static final String PHONE_CHECK_STAT_URL = BASE_URL + "/dallenor/phones/check";
    public static final String FACEBOOK_FRIENDS_URL = BASE_URL + "/dallenor/fbfriends";

    public static final String INVITEURL = BASE_URL + "/dallenor/url/smsUrl";

    /**
     * Not final, so any class can assign a new value, and every later reader sees that change for
     * the rest of the process.
     */
    public static int ProtocolVersion = 12;
    public static final int SUCCESS_CODE = 200;
    public static final int SYSTEM_ERROR = 999999999;
    public static final String PrivacyKey = "privacy";

    /**
     * 400 sits with 200 and 404 at the low end of the codes; the other named codes are five digits
     * or more, except -1, 1 and -2.
     */
    public static final int ADDFRIEND_ERROR_CODE = 400;

    public static final int VERIFICATION_CODE_ERROR = 20001;
    public static final int USERNAME_EXISTED = 20002;
    public static final int PHONE_ALREADY_REGISTED = 20003;

    /**
     * 30001, 30002 and 30003 are also the values of FRIENDDELETED, GROUPDELETED and FRIENDBLACK. A
     * code alone cannot tell those pairs apart, and one switch cannot have cases for both names in
     * a pair.
     */
    public static final int USERNAME_FORMAT_ERROR = 30001;
    public static final int PWD_FORMAT_ERROR = 30002;
    public static final int PWD_NOT_MATCH = 30003;
    public static final int USERNAME_ONLY_ONCE = 30004;
    public static final int USERS_NOT_FOUND = 30005;
    public static final int THIRD_PATR_ACCOUNT_ALREADY_BIND = 30006;

    public static final int ACCOUNT_NOT_EXISTED = 10001;
    public static final int DIFFERENT_DEVICE = 10002;
    public static final int TOKEN_NOT_CORRECT = 10003;
    public static final int CODE_ERROR = 10004;
    public static final int PWD_LENGTH_ERROR = 10005;

    public static final int NOT_SUPPORT = 404;
    /**
     * 30000 lies just below the 30001–30006 run, so it matches none of those codes.
     */
    public static final int NOTFOUNDFRIEND = 30000;
    /**
     * These three values sit outside the ranges of the server codes here, all of which are 200 or
     * higher.
     */
    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int NO_NEED_UPDATE = 1;
    public static final int DUPLI_REPOST = -2;

    public static final int VOTE_REPEAT = 70002;
    /**
     * 40002 is also SMS_ALREADY_SIGNED, so these two names cannot be told apart by value.
     */
    public static final int SING_ERROR = 40002;

    public static final int FRIENDDELETED = 30001;
    public static final int GROUPDELETED = 30002;
    public static final int FRIENDBLACK = 30003;

    /**
     * 40001 to 40003 form one run, and the middle value overlaps SING_ERROR.
     */
    public static final int SMS_AWARD_GOT = 40001;
    public static final int SMS_ALREADY_SIGNED = 40002;
    public static final int SMS_OUT_OF_BALANCE = 40003;

    /**
     * 80002 is the only code in the 80000 range.
     */
    public static final int NOT_BIND_THIRD_PART_ACCOUNT = 80002;

}
