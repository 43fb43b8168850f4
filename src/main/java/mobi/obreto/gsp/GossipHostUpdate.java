/*
 * Checks through an Md object for a newer build of the running app, then downloads and installs
 * it. checkVersion builds a request from the app's own package name and version code and runs
 * Md.checkVersion in the background. It keeps the result in dparams and, on the UI thread,
 * compares the first returned item with the installed version code. download passes that stored
 * dparams to Md.mdDownload, so a checkVersion must have completed first. A Capture stored under
 * "download" marks a running download so that overlapping calls are dropped.
 */
package mobi.obreto.gsp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;

import mobi.obreto.base.common.base.md.Md;
import mobi.obreto.base.common.base.md.MdDTO;
import mobi.obreto.base.common.base.md.MdItem;
import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.callBack.ITProgressCallBack;
import mobi.obreto.gsp.chat.callBack.ITValueCallBack;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.install.PackageUtils;

public class GossipHostUpdate {
    /**
     * These are the values held by the "download" Capture: 1 while a download is in progress and 0
     * when none is, which is also the value the constructor sets.
     */
    private static final int TASK_NOT_COMPLETE = 1;
    private static final int TASK_COMPLETE = 0;
    /**
     * Created by the first instance() call; the Context passed on any later call is ignored.
     */
    private static GossipHostUpdate instance;
    private Md md;
    /**
     * Set on the background thread of checkVersion, then read by its continuation, by
     * getVersionCode and by download.
     */
    private MdDTO dparams;
    private Context mContext;
    private Map<String, Capture<Integer>> captureHashMap = new Hashtable<>();

    private GossipHostUpdate(Context context) {
        md = new Md(context);
        mContext = context;
        captureHashMap.put("download", new Capture<>(0));
    }

    public static GossipHostUpdate instance(Context mContext) {
        // Locking on the class makes the null check and the creation happen once, even when two
        // threads call this together.
        synchronized (GossipHostUpdate.class) {
            if (null == instance) {
                instance = new GossipHostUpdate(mContext);
            }
            return instance;
        }
    }

    /**
     * Reports onError(-1, message) if the background work throws, and onError(1, "") if nothing
     * came back or the remote version is not higher; otherwise it reports onSuccess with the
     * remote version. With an installed versionCode of 222, a returned file version of 223 gives
     * onSuccess(223), while 222 gives onError(1, "").
     */
    public void checkVersion(final ITValueCallBack callBack) {
        Task.callInBackground(new Callable<MdDTO>() {

            @Override
            public MdDTO call() throws Exception {
                HashMap<String, Object> param = getParam();
                // checkParam returns null when the parameter map is incomplete, and that null goes
                // straight to md.checkVersion.
                ArrayList<Md.MdDownloadData> params = checkParam(md, param);
                dparams = md.checkVersion(params);
                return dparams;
            }
        }).continueWith(new Continuation<MdDTO, Void>() {

            @Override
            public Void then(Task<MdDTO> task) throws Exception {
                if (task.isFaulted()) {
                    Logger.e(task.getError());
                    callBack.onError(-1, task.getError().getMessage());
                } else {
                    if (null == dparams || null == dparams.getParams() || dparams.getParams().size() == 0) {
                        Logger.d("dparams == null,do not need update");
                        callBack.onError(1, "");
                    } else {
                        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                                mContext.getPackageName(), 0);
                        int Version = packageInfo.versionCode;
                        // Only the first returned item is compared; any further items play no
                        // part.
                        if (((MdItem) dparams.getParams().get(0)).getFile_version() > Version) {
                            callBack.onSuccess(((MdItem) dparams.getParams().get(0)).getFile_version());
                        } else {
                            Logger.d("返回版本号小于本地版本号");
                            callBack.onError(1, "");
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns -1 until a checkVersion call has stored a non-empty result.
     */
    public int getVersionCode() {
        if (null != dparams && null != dparams.getParams() && dparams.getParams().size() > 0) {
            return ((MdItem) dparams.getParams().get(0)).getFile_version();
        }
        return -1;
    }

    public void download(ITProgressCallBack callBack) {

        Capture<Integer> capture = captureHashMap.get("download");
        int status = capture.get();
        // When a download is already marked as running, this call returns without ever notifying
        // callBack.
        if (status == TASK_NOT_COMPLETE) {
            return;
        }
        // The flag is set before the background task starts, so a second call made in between
        // returns at the check above.
        capture.set(TASK_NOT_COMPLETE);
        Task<Void> task = Task.callInBackground(new Callable<Void>() {

            @Override
            public Void call() throws Exception {

                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0);
                final String fileName = PathUtils.instance().getPluginFilePath(mContext) + packageInfo.packageName + ".apk";

                md.mdDownload(fileName, dparams, new Md.IDownLoadCB() {
                    @Override
                    public void callback(int i, Md.MdCbData mdCbData, Object o) {
                        // 2: download finished, 1: download in progress
                        if (i == 2) {
                            PackageUtils.install(mContext, fileName);
                            callBack.onSuccess();
                            capture.set(TASK_COMPLETE);
                        } else if (i == 1) {
                            // Multiplying by 100L first keeps the arithmetic in long and avoids
                            // truncating to zero: 512 of 2048 bytes gives 51200 / 2048 = 25
                            // percent.
                            int progress = (int) ((mdCbData.curSize * 100L) / mdCbData.totalSize);
                            callBack.onProgress(progress, null);
                        } else {
                            capture.set(TASK_COMPLETE);
                            callBack.onError(i, "Unknown error!");
                        }
                    }
                });
                return null;
            }
        });
        // Clears the flag once the background call returns or throws, and turns a thrown exception
        // into onError(-1, message).
        task.continueWith(new Continuation<Void, Object>() {

            @Override
            public Object then(Task<Void> task) throws Exception {
                capture.set(TASK_COMPLETE);
                if (task.isFaulted()) {
                    Logger.e(task.getError());
                    callBack.onError(-1, task.getError().getMessage());
                }
                return null;
            }
        });
    }


    /**
     * Turns the parallel arrays under pkgname, version and type into download requests and sets
     * the Md root path from rootpath. Any exception is logged and gives null, for example a
     * missing key, a wrong array type or a version array shorter than pkgname. The map built by
     * getParam yields one request with type 5.
     */
    public ArrayList<Md.MdDownloadData> checkParam(Md md, HashMap<String, Object> param) {
        ArrayList<Md.MdDownloadData> downloadDatas = null;
        try {
            String rootpath = param.get("rootpath").toString();
            md.setRootPath(rootpath);
            String[] pkgnames = (String[]) param.get("pkgname");
            int[] vers = (int[]) param.get("version");
            int[] types = (int[]) param.get("type");
            downloadDatas = new ArrayList<>();
            // Only entries with a non-negative type are requested
            for (int i = 0; i < pkgnames.length; i++) {
                Md.MdDownloadData pkg = new Md.MdDownloadData();
                pkg.appid = pkgnames[i];
                pkg.appver = vers[i];
                pkg.type = types[i];
                if (pkg.type >= 0) {
                    downloadDatas.add(pkg);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
        return downloadDatas;
    }


    private HashMap<String, Object> getParam() {
        String sdCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().toString()
                : mContext.getFilesDir().getPath();

        HashMap<String, Object> param = new HashMap<>();
        // If the package lookup fails, no key is stored, rootpath included. checkParam then gets
        // an empty map and returns null.
        try {
            PackageInfo packageinfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            int version = packageinfo.versionCode;

            param.put("pkgname", new String[] { packageinfo.packageName });
            param.put("version", new int[] { version });
            param.put("type", new int[] { 5 });
            param.put("rootpath", sdCard);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return param;
    }
}
