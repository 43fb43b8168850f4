/*
 * Runs one-off jobs requested by start intents, choosing the job by the intent's action string.
 * onStartCommand gives up early unless multidex installation has finished, the intent is non-null
 * and its action is non-empty. It then fetches the contact, discuss, push and photo-wall logic
 * objects from the app component and dispatches to the matching branch. Branches hand work to
 * singletons, logic objects or bolts background tasks, and several report back by ordered
 * broadcast. Binding is not supported, since onBind returns null.
 */
package mobi.obreto.gsp.chat;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.multidex.InstallMultiDexApplication;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;

import java.util.concurrent.Callable;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.UpdatePackage;
import mobi.obreto.gsp.chat.model.Notice;
import mobi.obreto.gsp.chat.provider.ITPushManager;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

public class ITService extends Service {

    public ITService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Until multidex setup reports completion, the intent is dropped, not queued.
        if(!InstallMultiDexApplication.getInstallMultiDexManager().isCompleted()) {
            Log.d("MultiDexTask","not Completed");
            return super.onStartCommand(intent, 3, startId);
        }
        // The system can restart a service with a null intent; such a start is ignored.
        if (intent == null) {
            Logger.w("启动服务的intent为null");
            return super.onStartCommand(intent, 3, startId);
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.d("启动服务的action为null");
            return super.onStartCommand(intent, 3, startId);
        }
        // All four are looked up on every call, even when the branch taken needs none of them.
        IContactLogic mContactLogic = DaggerApplication.getAppComponent().getContactLogic();
        IDiscussGroupLogic discussLogic = DaggerApplication.getAppComponent().getDiscussLogic();
        IPushLogic pushLogic = DaggerApplication.getAppComponent().getPushLogic();
        IPhotoWallLogic photoWallLogic = DaggerApplication.getAppComponent().getPhotoWallLogic();
        // Actions are compared exactly; an unknown action falls through every branch and is
        // ignored.
        if (action.equals(ITActions.ACTION_SEND_NOTIFICATION)) {
            Notice n = ITNotifier.instance().noticeFromIntent(intent);
            ITNotifier.instance().sendNotification(this, n);
        } else if (action.equals(ITActions.ACTION_RECONNECT_CHAT_SERVER)) {
            pushLogic.connectChatServer();
            //  检查新版本
        } else if (action.equals(ITActions.ACTION_CHECK_VERSION)) {
            UpdatePackage.getInstance().checkVersion();
        } else if (action.equals(ITActions.ACTION_UPLOAD_PHOTO)) {
            // Uploads only when a user id is stored; with an empty uid nothing happens.
            String uid = GSPSharedPreferences.getInstance().getUid();
            if (!TextUtils.isEmpty(uid)) {
                photoWallLogic.postUserTrends(uid);
            }
            // 处理加载直播间内详情
        } else if (action.equals(ITActions.ACTION_LOAD_LIVE_ROOM_DETAIL)) {
            String gid = intent.getStringExtra("gid");
            String token = intent.getStringExtra("token");
            String area = intent.getStringExtra("area");
            // Extras are passed as read, so gid, token or area may be null; no callback is given.
            ITGroupManager.instance().loadLiveRoomDetail(gid, token, area, null);
            // 下载文件
        } else if (action.equals(ITActions.ACTION_DOWNLOAD_FILE)) {
            // A missing id defaults to -1, and only positive ids start a download.
            final int id = intent.getIntExtra("id", -1);
            final String url = intent.getStringExtra("url");
            final String from = intent.getStringExtra("from");
            final String to = intent.getStringExtra("to");
            final String localUrl = intent.getStringExtra("savePath");
            if (id > 0) {
                // Off the main thread, this downloads the whole url into memory, writes it to
                // savePath, then marks the message row SUCCESS by ordinal.
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        byte[] bytes = DaggerApplication.getAppComponent().getHttpRequestClient().get(url);
                        // 写入文件
                        CommonUtils.writeFile(bytes, localUrl);
                        ContentValues cv = new ContentValues();
                        cv.put("status", ITMessage.Status.SUCCESS.ordinal());
                        ITConversationManager.instance().updateMessage(id, cv);
                        return null;
                    }
                }).continueWith(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        // If the download, the write or the update threw, the task is faulted: no
                        // broadcast is sent and the stored status is not changed to SUCCESS.
                        if (!task.isFaulted()) {
                            Intent intent = new Intent(BaseMessageProcessor.ACTION_RECEIVE_FILE_BROADCAST);
                            intent.putExtra("from", from);
                            intent.putExtra("to", to);
                            intent.putExtra("id", id);
                            // Sent on the UI thread as an ordered broadcast carrying from, to and
                            // the message id.
                            sendOrderedBroadcast(intent, null);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        } else if (action.equals(ITActions.ACTION_CHECK_PUSH)) {
            // startPush runs on a background thread; its result and any error are not observed
            // here.
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    ITPushManager.getInstance().startPush();
                    return null;
                }
            });
        } else if (action.equals("com.timogroup.tmg_auth")) {
            // GameCenterManager handles the three game-center actions. The user-detail and chat
            // ones pass the hallbundle extra, which may be null, and the share one passes the
            // whole intent.
            GameCenterManager.getInstance().dealAuth();
        } else if (action.equals("com.timogroup.tmg_user_detail")) {
            Bundle bundle = intent.getBundleExtra("hallbundle");
            GameCenterManager.getInstance().dealUserDetail(bundle);
        } else if (action.equals("com.timogroup.tmg_chat")) {
            Bundle bundle = intent.getBundleExtra("hallbundle");
            GameCenterManager.getInstance().dealChat(bundle);
        } else if ("com.timogroup.tmg_share".equals(action)) {
            GameCenterManager.getInstance().dealShare(intent);
        } else if (TextUtils.equals(action, ITActions.ACTION_SYNC_OFFLINE_MESSAGES)) {
            discussLogic.syncOfflineMessages(new SimpleLogicCallBack<>());
        } else if (TextUtils.equals(action, ITActions.ACTION_LOAD_DISCUSS_GROUP_DETAIL)) {
            String gid = intent.getStringExtra("gid");
            if (!TextUtils.isEmpty(gid)) {
                // Runs only for a non-empty gid.
                discussLogic.loadDiscussGroupDetail(gid, true, new SimpleLogicCallBack());
            }
        } else if(TextUtils.equals(action, ITActions.ACTION_GEN_DISCUSS_GROUP_ICON)) {
            final String gid = intent.getStringExtra("gid");
            if(!TextUtils.isEmpty(gid)) {
                // Only onSuccess is overridden; it broadcasts the gid so listeners can react to
                // the new icon.
                discussLogic.genDiscussIcon(gid, new SimpleLogicCallBack<String>() {
                    @Override
                    public void onSuccess(String o) {
                        Intent intent = new Intent(BaseMessageProcessor.ACTION_GEN_DISCUSS_ICON_BROADCAST);
                        intent.putExtra("gid", gid);
                        sendOrderedBroadcast(intent, null);
                    }
                });
            }
        } else if (TextUtils.equals(action, ITActions.ACTION_GET_USER_INFO)) {
            String uid = intent.getStringExtra("userId");
            if(!TextUtils.isEmpty(uid)) {
                // Fetches the user from the network and, on success, saves the returned entity
                // through the same contact logic.
                mContactLogic.asyncGetFriendFromNet(uid, new SimpleLogicCallBack<FriendEntity>(){
                    @Override
                    public void onSuccess(FriendEntity o) {
                        mContactLogic.syncSaveFriend(o);
                    }
                });
            }
        }
        return super.onStartCommand(intent, 3, startId);
    }
}
