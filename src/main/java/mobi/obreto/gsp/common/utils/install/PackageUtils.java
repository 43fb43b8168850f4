package mobi.obreto.gsp.common.utils.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import mobi.obreto.base.common.logger.Logger;

/**
 * Hands a downloaded apk to the system installer.
 */
public class PackageUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private PackageUtils() {
    }

    /**
     * From Android 7 on the file is shared through the app's FileProvider (the authority the rest
     * of the app uses), so the apk must lie under one of its paths (PathUtils keeps it there).
     */
    public static void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            Logger.w("PackageUtils.install: no file " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.timogroup.moonchat.provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }
}
