/*
 * Connects this app with a separate game center package. It downloads and installs that package's
 * apk through Md and launches its host activity with the user's session. It also handles auth,
 * user detail, chat and share requests by replying with broadcasts. startGameCenter and dealAuth
 * fill the same "hallbundle" Bundle from GSPSharedPreferences, from this app's package name and
 * version code, and from SystemUtils. dealUserDetail, dealChat and dealShare open a screen of this
 * app through MainActivity, naming the real target under "target.class", then broadcast a reply
 * action; that reply carries "errmsg" when no uid is stored or, for user detail and chat, when the
 * target is the user.
 */
package mobi.obreto.gsp.chat;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import bolts.Task;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.ContactDetailsActivity;
import com.dallenor.app.ui.activity.ForwardingFragmentActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IContactLogic;

import java.util.concurrent.Callable;

import mobi.obreto.base.common.base.md.Md;
import mobi.obreto.gsp.chat.callBack.ITProgressCallBack;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.install.PackageUtils;

public class GameCenterManager {
    private static GameCenterManager instance;
    private Context mContext;
    IContactLogic mContactLogic;

    /**
     * These are the keys for the values inside the "hallbundle" Bundle; UID is also used to read
     * the target id, and ERROR_MSG names the failure extra on replies.
     */
    private static final String UID = "olalauid";
    private static final String TOKEN = "olalatoken";
    private static final String AREA = "olalaarea";
    private static final String ACCOUNT_TYPE = "olalautype";
    private static final String START_NAME = "startpackage";
    private static final String HOST_NAME = "hostpackagename";
    private static final String START_VERSION = "startversion";
    private static final String HOST_VERSION = "hostversion";
    private static final String PLUG_VERSION = "olalapluginver";
    private static final String START_FROM = "startfrom";
    private static final String ERROR_MSG = "errmsg";

    /**
     * Takes its Context and contact logic from application singletons, so the application must be
     * set up before the first call.
     */
    public GameCenterManager() {
        mContext = DallenorApplication.getInstance();
        mContactLogic = DaggerApplication.getAppComponent().getContactLogic();
    }

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized GameCenterManager getInstance() {
        if (null == instance) {
            instance = new GameCenterManager();
        }
        return instance;
    }

    /**
     * startActivity throws ActivityNotFoundException when the named component is not installed.
     * The new-task flag is required because the activity is started from an application Context
     * rather than an Activity.
     */
    public void startGameCenter() throws ActivityNotFoundException {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.timogroup.tmg", "com.timogroup.hall.host.MainActivity"));

        Bundle bundle = new Bundle();
        bundle.putString(UID, GSPSharedPreferences.getInstance().getUid());
        bundle.putString(TOKEN, GSPSharedPreferences.getInstance().getToken());
        bundle.putString(AREA, GSPSharedPreferences.getInstance().getArea());
        // Every value, numbers included, is stored as a String.
        bundle.putString(ACCOUNT_TYPE, String.valueOf(GSPSharedPreferences.getInstance().getAccountState()));
        bundle.putString(START_NAME, mContext.getPackageName());
        bundle.putString(HOST_NAME, mContext.getPackageName());
        try {
            // Matching START_NAME and HOST_NAME, both versions are this app's versionCode; a
            // failed lookup sends "0" for both.
            bundle.putString(START_VERSION, String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName().toString(), 0).versionCode));
            bundle.putString(HOST_VERSION, String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName().toString(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            bundle.putString(START_VERSION, String.valueOf(0));
            bundle.putString(HOST_VERSION, String.valueOf(0));
        }
        // The plugin version comes from SystemUtils, not from this app's package lookup.
        bundle.putString(PLUG_VERSION, String.valueOf(SystemUtils.getPackageInfo().versionCode));
        // Only the launch bundle carries startfrom; dealAuth sends the other fields without it.
        bundle.putString(START_FROM, String.valueOf(1));
        intent.putExtra("hallbundle", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Downloads the apk to a fixed name under PathUtils.filePath on the background executor,
     * passing the current time in milliseconds as a string. Every notification is re-posted to the
     * UI thread, so callBack always runs there.
     */
    public void downloadGameCenter(final ITProgressCallBack callBack) {

        final Md md = new Md(mContext);
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                md.mdDownload(PathUtils.filePath + "com.timogroup.tmg.apk", System.currentTimeMillis() + "", 0, new Md.IDownLoadCB() {
                    @Override
                    public void callback(int i, Md.MdCbData mdCbData, Object o) {
                        // 2: download finished, 1: download in progress, 65535: ignored
                        if (i == 2) {
                            Task.call(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    callBack.onSuccess();
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);

                        } else if (i == 1) {
                            // Computed on the download thread and copied into a final local for
                            // the UI task; 300 of 400 bytes gives 30000 / 400 = 75.
                            final int progress = (int) ((mdCbData.curSize * 100L) / mdCbData.totalSize);
                            Task.call(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    callBack.onProgress(progress, null);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        } else if (i != 65535) {
                            Task.call(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    callBack.onError(i, null);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    }
                });

                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Expects the apk that downloadGameCenter writes at the same path, so call this after that
     * download reports success.
     */
    public void installGameCenter() {
        PackageUtils.install(mContext, PathUtils.filePath + "com.timogroup.tmg.apk");
    }

    /**
     * setPackage limits the reply broadcast to the game center package. With no stored uid, the
     * reply carries only errmsg.
     */
    public void dealAuth() {
        String uid = GSPSharedPreferences.getInstance().getUid();
        Intent intent = new Intent("com.timogroup.tmg_auth");
        intent.setPackage("com.timogroup.tmg");
        if (TextUtils.isEmpty(uid)) {
            intent.putExtra(ERROR_MSG, "uid is null");
            mContext.sendBroadcast(intent);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(UID, GSPSharedPreferences.getInstance().getUid());
        bundle.putString(TOKEN, GSPSharedPreferences.getInstance().getToken());
        bundle.putString(AREA, GSPSharedPreferences.getInstance().getArea());
        bundle.putString(ACCOUNT_TYPE, String.valueOf(GSPSharedPreferences.getInstance().getAccountState()));
        bundle.putString(START_NAME, mContext.getPackageName());
        bundle.putString(HOST_NAME, mContext.getPackageName());
        try {
            bundle.putString(START_VERSION, String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName().toString(), 0).versionCode));
            bundle.putString(HOST_VERSION, String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName().toString(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            bundle.putString(START_VERSION, String.valueOf(0));
            bundle.putString(HOST_VERSION, String.valueOf(0));
        }
        bundle.putString(PLUG_VERSION, String.valueOf(SystemUtils.getPackageInfo().versionCode));
        intent.putExtra("hallbundle", bundle);
        mContext.sendBroadcast(intent);
    }

    /**
     * Opens the contact details of the uid in data, then broadcasts the reply without errmsg.
     * Errors are sent for no stored uid or for a target equal to the user's own uid. A null data
     * or an empty target id sends nothing at all. Unlike dealAuth, this broadcast has no package
     * set.
     */
    public void dealUserDetail(Bundle data) {
        Intent intent = new Intent("com.timogroup.tmg_user_detail");
        String uid = GSPSharedPreferences.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            intent.putExtra(ERROR_MSG, "uid is null");
            mContext.sendBroadcast(intent);
            return;
        }
        if (null != data) {
            String targetId = data.getString(UID);
            if (TextUtils.equals(uid, targetId)) {
                intent.putExtra(ERROR_MSG, "uid is self");
                mContext.sendBroadcast(intent);
                return;
            }
            if (!TextUtils.isEmpty(targetId)) {
                Intent targetIntent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", targetId);
                targetIntent.putExtras(bundle);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MainActivity receives the class name of ContactDetailsActivity under
                // target.class and the id under userId.
                targetIntent.putExtra("target.class", ContactDetailsActivity.class.getName());
                mContext.startActivity(targetIntent);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Uses the same checks and reply as dealUserDetail, but the target is ChatActivity and the
     * chat type is passed along.
     */
    public void dealChat(Bundle data) {
        Intent intent = new Intent("com.timogroup.tmg_chat");
        String uid = GSPSharedPreferences.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            intent.putExtra(ERROR_MSG, "uid is null");
            mContext.sendBroadcast(intent);
            return;
        }
        if (null != data) {
            String targetId = data.getString(UID);
            if (TextUtils.equals(uid, targetId)) {
                intent.putExtra(ERROR_MSG, "uid is self");
                mContext.sendBroadcast(intent);
                return;
            }
            // A missing chat_type falls back to the ordinal of SINGLE_CHAT, so the chat type
            // travels as an int rather than as the enum.
            int chatTypeValue = data.getInt("chat_type", ITMessage.ChatType.SINGLE_CHAT.ordinal());
            if (!TextUtils.isEmpty(targetId)) {
                Intent currentIntent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", targetId);
                bundle.putInt("chat_type", chatTypeValue);
                currentIntent.putExtras(bundle);
                currentIntent.putExtra("target.class", ChatActivity.class.getName());
                currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(currentIntent);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * data must not be null, because its extras are read without a check. The share is passed on
     * only when a subject, a text and a stream Uri with the file scheme are all present. A content
     * Uri or any missing field ends the call with no activity started and no reply sent.
     */
    public void dealShare(Intent data) {
        Intent intent = new Intent("com.timogroup.tmg_share");
        String uid = GSPSharedPreferences.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            intent.putExtra(ERROR_MSG, "uid is null");
            mContext.sendBroadcast(intent);
            return;
        }
        String imagePath = null;
        Parcelable p = data.getParcelableExtra(Intent.EXTRA_STREAM);
        if (p instanceof Uri) {
            Uri u = (Uri) p;
            if ("file".equals(u.getScheme())) {
                imagePath = u.getPath();
            }
        }

        String title = data.getStringExtra(Intent.EXTRA_SUBJECT);
        String excerpt = data.getStringExtra(Intent.EXTRA_TEXT);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(excerpt) && imagePath != null) {
            Intent currentIntent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("forwardType", 5);
            bundle.putString("image", imagePath);
            bundle.putString("title", title);
            bundle.putString("excerpt", excerpt);
            currentIntent.putExtra("action", 0);
            currentIntent.putExtra("forwardBundle", bundle);
            currentIntent.putExtra("target.class", ForwardingFragmentActivity.class.getName());
            currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(currentIntent);
            mContext.sendBroadcast(intent);
        }
    }

}
