/*
 * Keeps the app's user session and settings in one private preferences file, through a single
 * shared instance with a getter and setter for each key. The instance and the file handle are
 * created when the class is first loaded, using the context from DallenorApplication, so that
 * application object must exist before any member here is touched. Each setter opens an editor,
 * stores one value under a key constant declared at the end of the class, and commits it
 * synchronously. Each getter supplies its own default for keys never written or removed by
 * clean(). The emoticon history is stored as a JSON list of integers built with Gson.
 */
package mobi.obreto.gsp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallenor.app.ui.DallenorApplication;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.common.utils.install.ListUtils;

/**
 * SharedPreferences util class
 * 利用SharedPreferences来保存一些常用信息
 */
public class GSPSharedPreferences {

    // field
    private static final String name = "GSP";

    /**
     * Static handle to the "GSP" file, set by the private constructor during class initialization.
     * Every instance method reads and writes through it, so its state is shared app-wide.
     */
    private static SharedPreferences sharedPreferences;

    // 每次创建这个实例，会自动取得全局环境(Context)，
    // 以便利用 getSharedPreferences() 方法来取得
    // SharedPreferences 对象
    private static GSPSharedPreferences instance
            = new GSPSharedPreferences(DallenorApplication.getInstance().getApplicationContext());

    /**
     * Private, so the eagerly created static instance is the only one. It assigns the static field
     * rather than an instance field.
     */
    private GSPSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 取得 GSPSharedPreferences 实例
     *
     * @return 返回实例
     */
    public static GSPSharedPreferences getInstance() {
        // Returns the same object created at class load on every call.
        return instance;
    }

    /**
     * clear all saved preferences
     */
    public void clean() {
        // Removes every key in the file, not just the session ones, so each getter then returns
        // its default; for example, getPushNotify() becomes true and getAccountState() becomes -1.
        // commit writes on the calling thread, and its boolean result is ignored here and in every
        // setter.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * setting membership's area
     *
     * @param area --> membership's area
     */
    public void setArea(String area) {
        Editor editor = sharedPreferences.edit();
        editor.putString(KEY_AREA, area);
        editor.commit();
    }

    /**
     * setting login token
     *
     * @param token --> login token
     */
    public void setToken(String token) {
        Editor editor = sharedPreferences.edit();
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    /**
     * getting membership's area
     *
     * @return String membership's area
     */
    public String getArea() {
        // Returns an empty string, not null, when no area was saved; token, uid, user name and
        // photo cover behave the same way.
        return sharedPreferences.getString(KEY_AREA, "");
    }

    /**
     * getting login token
     *
     * @return String login token
     */
    public String getToken() {
        return sharedPreferences.getString(KEY_TOKEN, "");
    }

    /**
     * save user id
     * @param uid user id
     */
    public void setUid(String uid) {
        Editor editor = sharedPreferences.edit();
        editor.putString(KEY_UID, uid);
        editor.commit();
    }


    public String getUid() {
        return sharedPreferences.getString(KEY_UID, "");
    }

    /**
     * save user name
     * @param userName user name
     */
    public void setUserName(String userName) {
        Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER_NAME, userName);
        editor.commit();
    }

    public String getUserName() {
        return sharedPreferences.getString(KEY_USER_NAME, "");
    }

    /**
     * get account state
     * @return account state, -1 if not saved
     */
    public int getAccountState() {
        // The -1 default separates "never saved" from a stored state, since a stored 0 comes back
        // as 0.
        return sharedPreferences.getInt(KEY_ACCOUNT_STAT, -1);
    }

    /**
     * set account state
     * @param state account state
     */
    public void setAccountState(int state) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_ACCOUNT_STAT, state);
        editor.commit();
    }

    /**
     * get free sms left count
     *
     * @return free sms left count
     */
    public int getFreeSmsLeftCount() {
        // Returns 0 both when nothing was saved and when 0 was saved, so callers can't tell those
        // apart; the used count below works the same way.
        return sharedPreferences.getInt(KEY_FREE_SMS_LEFT_COUNT, 0);
    }

    /**
     * set free sms left count
     *
     * @param leftCount left count to save
     */
    public void setFreeSmsLeftCount(int leftCount) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_FREE_SMS_LEFT_COUNT, leftCount);
        editor.commit();
    }

    /**
     * get free sms used count
     *
     * @return free sms used count
     */
    public int getFreeSmsUsedCount() {
        return sharedPreferences.getInt(KEY_FREE_SMS_USED_COUNT, 0);
    }

    /**
     * set free sms used count
     *
     * @param usedCount used count to save
     */
    public void setFreeSmsUsedCount(int usedCount) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_FREE_SMS_USED_COUNT, usedCount);
        editor.commit();
    }

    public boolean getLiveRoom() {
        return sharedPreferences.getBoolean(KEY_LIVE_ROOM, false);
    }

    /**
     * Takes a boxed Boolean that putBoolean unboxes, so passing null throws NullPointerException
     * before anything is written.
     */
    public void setLiveRoom(Boolean liveRoom) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_LIVE_ROOM, liveRoom);
        editor.commit();
    }

    public String getPhotoCover() {
        return sharedPreferences.getString(KEY_PHOTO_COVER, "");
    }

    public void setPhotoCover(String photoCoverUrl) {
        Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PHOTO_COVER, photoCoverUrl);
        editor.commit();
    }

    public void setCommunityNotify(boolean notify) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_COMMUNITY_NOTIFY, notify);
        editor.commit();
    }

    public boolean getCommunityNotify() {
        return sharedPreferences.getBoolean(KEY_COMMUNITY_NOTIFY, false);
    }

    public void setPushNotify(boolean notify) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_PUSH_NOTIFY, notify);
        editor.commit();
    }

    public boolean getPushNotify() {
        // Defaults to true, so push notifications, sound and vibration count as enabled until
        // false is saved.
        return sharedPreferences.getBoolean(KEY_PUSH_NOTIFY, true);
    }

    public void setPushSound(boolean sound) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_PUSH_SOUND, sound);
        editor.commit();
    }

    public boolean getPushSound() {
        return sharedPreferences.getBoolean(KEY_PUSH_SOUND, true);
    }

    public void setPushVibrate(boolean vibrate) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_PUSH_VIBRATE, vibrate);
        editor.commit();
    }

    public boolean getPushVibrate() {
        return sharedPreferences.getBoolean(KEY_PUSH_VIBRATE, true);
    }

    public void setPhotoBlockTime(long time) {
        Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_PHOTO_BLOCK_TIME, time);
        editor.commit();
    }

    public long getPhotoBlockTime() {
        // Returns 0 when no time was stored; the stored long keeps whatever unit the caller passed
        // in.
        return sharedPreferences.getLong(KEY_PHOTO_BLOCK_TIME, 0);
    }

    public void setSelectMembersTeach(boolean needTeach) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SELECT_MEMBERS_TIP, needTeach);
        editor.commit();
    }

    public boolean isSelectMembersTeach() {
        // Returns true until a value is saved, as do guide navigation and the recommend setting
        // below.
        return sharedPreferences.getBoolean(KEY_SELECT_MEMBERS_TIP, true);
    }

    public void setNeedUpdate(boolean need) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_NEED_UPDATE, need);
        editor.commit();
    }

    public boolean isNeedUpdate() {
        return sharedPreferences.getBoolean(KEY_IS_NEED_UPDATE, false);
    }


    public void setIsBindFacebook(boolean isBind) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_BIND_FACEBOOK, isBind);
        editor.commit();
    }

    public boolean isBindFacebook() {
        return sharedPreferences.getBoolean(KEY_IS_BIND_FACEBOOK, false);
    }


    public void setIsRecordedDeviceInfo(boolean isRecorded) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_RECORDED_DEVICE_INFO, isRecorded);
        editor.commit();
    }

    public boolean isRecordedDeviceInfo() {
        return sharedPreferences.getBoolean(IS_RECORDED_DEVICE_INFO, false);
    }

    public boolean getGuideNavigation() {
        return sharedPreferences.getBoolean(KEY_GUIDE_NAVIGATION, true);
    }


    public void setGuideNavigation(boolean need) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_GUIDE_NAVIGATION, need);
        editor.commit();
    }

    public String getLocation() {
        // Unlike the other string getters, this returns null when nothing was saved, so callers
        // must check for null.
        return sharedPreferences.getString(KEY_LOCATION, null);
    }

    public void setLocation(String location) {
        Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOCATION, location);
        editor.commit();
    }

    public float getFont() {
        // Returns a scale of 1 when no font value was saved.
        return sharedPreferences.getFloat(KEY_FONT, 1);
    }


    public void setFont(float font) {
        Editor editor = sharedPreferences.edit();
        editor.putFloat(KEY_FONT, font);
        editor.commit();
    }

    public void setRecommendFriend(boolean recommend) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_RECOMMEND_FRIEND, recommend);
        editor.commit();
    }

    public boolean getRecommendFriend() {
        return sharedPreferences.getBoolean(KEY_RECOMMEND_FRIEND, false);
    }

    /**
     * Reads the current count (0 if absent) and stores it plus one, so a saved 2 becomes 3. The
     * read and the write are two separate steps, not one update.
     */
    public void addUpgradeNotificationCount() {
        Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_UPGRADE_NOTIFICATION_COUNT, getUpgradeNotificationCount() + 1);
        editor.commit();
    }

    public void setUpgradeNotificationCount(int upgradeNotificationCount) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_UPGRADE_NOTIFICATION_COUNT, upgradeNotificationCount);
        editor.commit();
    }

    /**
     * Has the same effect as setUpgradeNotificationCount(0).
     */
    public void resetUpgradeNotificationCount() {
        Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_UPGRADE_NOTIFICATION_COUNT, 0);
        editor.commit();
    }

    public int getUpgradeNotificationCount() {
        return sharedPreferences.getInt(KEY_UPGRADE_NOTIFICATION_COUNT, 0);
    }

    public boolean getRecommendSetting() {
        return sharedPreferences.getBoolean(KEY_RECOMMEND_SETTING, true);
    }

    public void setRecommendSetting(boolean recommend) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_RECOMMEND_SETTING, recommend);
        editor.commit();
    }

    public List<Integer> getHistorySmile() {
        // Gets an empty string when nothing is stored, which Gson parses to null instead of an
        // empty list, so this method can return null.
        String historySmileString = sharedPreferences.getString(KEY_SMILE_HISTORY, "");
        Gson gson = new Gson();
        // The TypeToken carries the generic ArrayList<Integer> type, so Gson builds Integer
        // elements instead of its default number type. The raw cast then hands the result back as
        // List<Integer>.
        return (ArrayList)gson.fromJson(historySmileString, new TypeToken<ArrayList<Integer>>() {}.getType());
    }

    /**
     * Moves smile to the front of the recent list, keeping at most nine distinct entries with the
     * most recent first.
     */
    public void setSmileHistory(int smile) {
        List<Integer> historySmile = getHistorySmile();
        // When the stored history is reported empty, the else branch starts a fresh list instead.
        if (!ListUtils.isEmpty(historySmile)) {
            for (int i = 0; i < historySmile.size(); i++) {
                // Unboxes the stored Integer and compares numbers, so equal values match even when
                // they are different Integer objects.
                if (historySmile.get(i) == smile) {
                    // With an int argument, remove deletes by index, dropping the earlier copy so
                    // the value appears only once. The break stops after the first match.
                    historySmile.remove(i);
                    break;
                }
            }
        } else {
            historySmile = new ArrayList<Integer>();
        }
        // For example, history [3, 5, 7] with smile 5 becomes [3, 7] after the removal and then
        // [5, 3, 7].
        historySmile.add(0, smile);
        // Each call adds only one element, so one removal is enough. With nine saved entries and a
        // new value the list holds ten, and index 9, the oldest, is dropped.
        if (historySmile.size() > 9) {
            historySmile.remove(9);
        }

        Gson gson = new Gson();
        // Turns the list back into a JSON array string, which getHistorySmile parses on its next
        // call.
        String historySmileString = gson.toJson(historySmile);

        Editor editor = sharedPreferences.edit();
        editor.putString(KEY_SMILE_HISTORY, historySmileString);
        editor.commit();
    }

    /**
     * These are the key names inside the "GSP" file. Renaming one orphans the values saved under
     * the old name, and its getter then returns the default.
     */
    private static final String KEY_AREA = "area";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCOUNT_STAT = "account_stat";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_FREE_SMS_LEFT_COUNT = "free_sms_left_count";
    private static final String KEY_FREE_SMS_USED_COUNT = "free_sms_used_count";
    private static final String KEY_LIVE_ROOM = "live_room";
    private static final String KEY_PHOTO_COVER = "photo_cover";
    private static final String KEY_COMMUNITY_NOTIFY = "community_notify";
    private static final String KEY_PUSH_NOTIFY = "push_notify";
    private static final String KEY_PUSH_SOUND = "push_sound";
    private static final String KEY_PUSH_VIBRATE = "push_vibrate";
    private static final String KEY_PHOTO_BLOCK_TIME = "photo_block_time";
    private static final String KEY_SELECT_MEMBERS_TIP = "key_select_members_tip";
    private static final String KEY_IS_NEED_UPDATE = "key_is_need_update";
    private static final String KEY_IS_BIND_FACEBOOK = "key_is_bind_facebook";
    private static final String IS_RECORDED_DEVICE_INFO = "is_recorded_device_info";
    private static final String KEY_GUIDE_NAVIGATION = "key_guide_navigation";
    private static final String KEY_LOCATION = "key_location";
    private static final String KEY_FONT = "key_font";
    private static final String KEY_RECOMMEND_FRIEND = "key_recommend_friend";
    private static final String KEY_UPGRADE_NOTIFICATION_COUNT = "key_upgrade_notification_count";
    private static final String KEY_RECOMMEND_SETTING = "key_recommend_setting";
    private static final String KEY_SMILE_HISTORY = "key_smile_history";

}
