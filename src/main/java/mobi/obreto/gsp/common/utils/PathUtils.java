package mobi.obreto.gsp.common.utils;

import android.content.Context;

import com.dallenor.app.ui.DallenorApplication;

import java.io.File;

/**
 * Folders of the files the app writes. They lie in the app's own external files folder (no
 * storage permission needed; the internal files folder when there is no external storage), and
 * are created when this class loads. Each path ends with "/", so a file name can be appended.
 */
public class PathUtils {

    private static final String ROOT = root(DallenorApplication.getInstance());

    /**
     * Photos taken by the camera.
     */
    public static final String cameraImagePath = dir("camera");
    /**
     * Compressed images to send or upload (768x1280 at most).
     */
    public static final String imagePath = dir("image");
    /**
     * Thumbnails (240x320 at most).
     */
    public static final String thumbImagePath = dir("thumb");
    /**
     * Received voice messages, one folder per sender below it.
     */
    public static final String voicePath = dir("voice");
    /**
     * Downloaded files, e.g. the game center apk.
     */
    public static final String filePath = dir("file");
    /**
     * Edited pictures saved by the image editor.
     */
    public static final String savePicture = dir("picture");

    private static PathUtils sInstance;

    private PathUtils() {
    }

    public static synchronized PathUtils instance() {
        if (sInstance == null) {
            sInstance = new PathUtils();
        }
        return sInstance;
    }

    /**
     * Folder of downloaded update packages.
     */
    public String getPluginFilePath(Context context) {
        String path = root(context) + "plugin/";
        new File(path).mkdirs();
        return path;
    }

    private static String root(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath() + "/gsp/";
    }

    private static String dir(String name) {
        String path = ROOT + name + "/";
        new File(path).mkdirs();
        return path;
    }
}
