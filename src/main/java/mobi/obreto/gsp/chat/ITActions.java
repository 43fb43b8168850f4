/*
 * Collects the action strings as constants in a class that cannot be instantiated, so that senders
 * and receivers name each action the same way.
 */
package mobi.obreto.gsp.chat;

/**
 * Intent actions of the chat service (ITService) and the heartbeat alarm.
 */
public final class ITActions {

    /**
     * Each action is this prefix plus its name, so ACTION_CHECK_PUSH equals
     * "mobi.obreto.gsp.action.CHECK_PUSH".
     */
    private static final String PREFIX = "mobi.obreto.gsp.action.";

    public static final String ACTION_SEND_HEARTBEAT = PREFIX + "SEND_HEARTBEAT";
    public static final String ACTION_SEND_NOTIFICATION = PREFIX + "SEND_NOTIFICATION";
    public static final String ACTION_RECONNECT_CHAT_SERVER = PREFIX + "RECONNECT_CHAT_SERVER";
    public static final String ACTION_CHECK_VERSION = PREFIX + "CHECK_VERSION";
    public static final String ACTION_UPLOAD_PHOTO = PREFIX + "UPLOAD_PHOTO";
    public static final String ACTION_LOAD_LIVE_ROOM_DETAIL = PREFIX + "LOAD_LIVE_ROOM_DETAIL";
    public static final String ACTION_DOWNLOAD_FILE = PREFIX + "DOWNLOAD_FILE";
    public static final String ACTION_CHECK_PUSH = PREFIX + "CHECK_PUSH";
    public static final String ACTION_SYNC_OFFLINE_MESSAGES = PREFIX + "SYNC_OFFLINE_MESSAGES";
    public static final String ACTION_LOAD_DISCUSS_GROUP_DETAIL = PREFIX + "LOAD_DISCUSS_GROUP_DETAIL";
    public static final String ACTION_GEN_DISCUSS_GROUP_ICON = PREFIX + "GEN_DISCUSS_GROUP_ICON";
    public static final String ACTION_GET_USER_INFO = PREFIX + "GET_USER_INFO";

    /**
     * Private, so the class serves only its constants.
     */
    private ITActions() {
    }
}
