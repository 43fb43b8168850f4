package mobi.obreto.gsp.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dallenor.app.ui.DallenorApplication;

/**
 * Shows toasts with the application context, so a toast outlives the screen that shows it. A call
 * from a background thread is posted to the main thread.
 */
public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(int resId) {
        show(DallenorApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        show(DallenorApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(DallenorApplication.getInstance(), text, duration).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DallenorApplication.getInstance(), text, duration).show();
                }
            });
        }
    }
}
