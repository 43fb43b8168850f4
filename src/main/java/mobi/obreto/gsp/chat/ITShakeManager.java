/*
 * Requests a shake result from a remote service for the stored user and reports it to the caller's
 * Handler. One lazily created instance is shared. getShakeInfo runs the request on a bolts
 * background thread and posts one Message: what 1 with arg1 set to the type and obj set to the
 * data object on code 200, or what 2 with the code and a text otherwise. A continuation posts what
 * 2 with arg1 -1 if the task itself fails.
 */
package mobi.obreto.gsp.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import bolts.Continuation;
import bolts.Task;

import com.dallenor.app.ui.DallenorApplication;
import com.dallenor.core.common.http.impl.OkHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;

import java.util.concurrent.Callable;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

import org.json.JSONObject;

/**
 * 摇一摇功能相关
 */
public class ITShakeManager {
    /**
     * 官方帐号
     */
    public static final int OFFICIAL_ACCOUNT = 1;
    private static ITShakeManager instance;
    private static Context mContext;
    /**
     * When true, getShakeInfo skips the request, posts nothing and just returns 201 from the task.
     */
    private boolean TEST_MOD = false;

    private ITShakeManager() {
        mContext = DallenorApplication.getInstance();
    }


    /**
     * 单例方法
     *
     * @return the static Instance of ITShakeManager
     */
    public static ITShakeManager instance() {

        // Locks on every call, not only the first, so the null check and creation happen at most
        // once across threads.
        synchronized (ITShakeManager.class) {
            if (instance == null) {
                instance = new ITShakeManager();
            }
        }
        return instance;
    }

    /**
     * 请求摇一摇结果，通过 handler 回传（what = 1 成功，what = 2 失败）
     *
     * @param handler
     */
    public void getShakeInfo(final Handler handler) {

        Task.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int retCode = 0;
                if (TEST_MOD) {
                    retCode = 201;
                } else {

                    String uid = GSPSharedPreferences.getInstance().getUid();
                    String token = GSPSharedPreferences.getInstance().getToken();
                    String area = GSPSharedPreferences.getInstance().getArea();
                    // A configured area value takes precedence; the stored area is the fallback.
                    String btnArea = CfgIni.getInstance().getValue("dallenor", "area", area);

                    // 请求摇一摇
                    String request = ProtoConstant.SHAKE_URL + "?uid=" + uid + "&token=" + token + "&area=" + btnArea;
                    // The logged URL leaves out the token.
                    Logger.d("getShakeInfo url = " + ProtoConstant.SHAKE_URL + "?uid=" + uid + "&area=" + btnArea);
                    byte[] bytes = DaggerApplication.getAppComponent().getHttpRequestClient().get(request, OkHttpRequestClient.TYPE_JSON);
                    String res = new String(bytes);
                    Logger.d("getShakeInfo res = " + res);

                    // A body that is not JSON or has no code throws here, outside the inner try.
                    // The task then faults and the continuation reports it.
                    JSONObject jsonObject = new JSONObject(res);
                    retCode = jsonObject.getInt("code");
                    Message msg = handler.obtainMessage();
                    try {
                        // Example: code 200 with type 3 posts what 1, arg1 3 and the data object;
                        // code 403 posts what 2, arg1 403 and an empty string.
                        if (retCode == 200) {
                            int type = jsonObject.getInt("type");
                            JSONObject data = jsonObject.getJSONObject("data");
                            msg.what = 1;
                            msg.arg1 = type;
                            msg.obj = data;
                        } else {
                            msg.what = 2;
                            msg.arg1 = retCode;
                            msg.obj = "";
                        }
                    } catch (Exception e) {
                        // A 200 reply with no type or data lands here and posts what 2 with the
                        // received code and the exception message.
                        Logger.e(e);
                        msg.what = 2;
                        msg.arg1 = retCode;
                        msg.obj = e.getMessage();
                    }
                    handler.sendMessage(msg);
                }
                return retCode;
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                // Only faulted tasks post here, so a request that already posted in call() is not
                // reported twice; arg1 -1 marks a failure with no server code.
                if (task.isFaulted()) {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = -1;
                    msg.obj = task.getError().getMessage();
                    handler.sendMessage(msg);
                }
                return null;
            }
        });
    }
}
