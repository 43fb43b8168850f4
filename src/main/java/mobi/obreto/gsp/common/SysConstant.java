/*
 * Shared app-wide constants: asset file names, image compression sizes and thumbnail suffixes,
 * event key strings built from COUNTLY_BASE, image and forward type codes, and lists of screen
 * class names. Because this is an interface, every field is implicitly public static final.
 * UPDATE_FREQUENCY works out to 86400, which is 24 hours counted in seconds.
 */
package mobi.obreto.gsp.common;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.app.ui.activity.LiveCommunityActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.SignUpActivity;
import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.app.ui.fragment.PhotoWallFragment;

public interface SysConstant {
    String CITY_FILE = "city.txt";
    String COUNTRY_CODE_FILE = "country.txt";

    int COMPRESS_WIDTH = 768;
    int COMPRESS_HEIGHT = 1280;
    int COMPRESS_THUMB_WIDTH = 240;
    int COMPRESS_THUMB_HEIGHT = 320;

    /**
     * These suffixes repeat sizes as text, and _240 and _320 equal COMPRESS_THUMB_WIDTH and
     * COMPRESS_THUMB_HEIGHT, so keep the two pairs in step when changing either.
     */
    String THUMB_IMAGE_WIDTH = "_240";
    String THUMB_IMAGE_HEIGHT = "_320";
    String THUMB_PHOTO_WIDTH = "_320";
    String THUMB_PHOTO_HEIGHT = "_480";

    /**
     * 有效期, 24h
     */
    long UPDATE_FREQUENCY = 24 * 60 * 60;

    String COUNTLY_BASE = "gossip_";
    /**
     * Each key is the prefix plus a suffix, so COUNTLY_KEY_REGISTER is "gossip_register".
     */
    String COUNTLY_KEY_REGISTER = COUNTLY_BASE + "register";
    String COUNTLY_KEY_MAIN_ENTRY = COUNTLY_BASE + "main_entry";
    String COUNTLY_KEY_DEVICE_INFO = COUNTLY_BASE + "device_info";

    String GOSSIP = "Gossip";
    /**
     * This is set the first time any field of this interface is used, and it calls
     * DallenorApplication.getInstance() then. The application instance must already exist at that
     * point.
     */
    String PACKAGE_NAME = DallenorApplication.getInstance().getPackageName();
    String DEFAULT_AUDIO_SUFFIX = ".amr";
    String HTTP_PROTOCOL = "http://";

    //入口使用的枚举值
    int FROM_TYPE_NOTIFY = 1;

    //Intent Extra key
    String INTENT_EXTRA_THUMB = "thumbUrl";
    String INTENT_EXTRA_UID = "userId";
    String INTENT_EXTRA_URL = "url";

    String INTENT_EXTRA_ID = "id";

    /**
     * Both code sets use -1 for unknown, and FORWARD_IMAGE_GIF has the same value 1 as
     * FORWARD_TYPE_IMAGE, so a value is only meaningful against the set it came from.
     */
    int IMAGE_TYPE_UNKNOWN = -1;
    int IMAGE_TYPE_NORMAL = 0;
    int FORWARD_IMAGE_GIF = 1;

    int FORWARD_TYPE_UNKNOWN = -1;
    int FORWARD_TYPE_TEXT = 0;
    int FORWARD_TYPE_IMAGE = 1;
    int FORWARD_TYPE_HYPERLINK = 2;
    int FORWARD_TYPE_NEWS = 3;
    int FORWARD_TYPE_PERSONAL_CARD = 4;
    int FORWARD_TYPE_GAME = 5;

    String INVITE_DOWNLOAD_URL = "http://download.example/i/app.apk";

    //游戏中心
    String GAME_CENTER_CLASS = "com.timogroup.hall.host.MainActivity";
    String GAME_CENTER_PACKAGE_NAME = "com.timogroup.tmg";

    /**
     * Entries are simple class names without a package, so any check against them has to compare
     * getSimpleName() values. The arrays are built when the interface initialises, which loads the
     * listed classes.
     */
    String[] activityExceptList = new String[]{MainActivity.class.getSimpleName(),
            SignUpActivity.class.getSimpleName(), LiveCommunityActivity.class.getSimpleName()};
    String[] fragmentExceptList = new String[]{ChatSessionFragment.class.getSimpleName(), PhotoWallFragment.class.getSimpleName()};
}
