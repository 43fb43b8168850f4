package mobi.obreto.gsp.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import mobi.obreto.gsp.common.SysConstant;

/**
 * Tells a file's kind from its first bytes, so files named without an extension (the compressed
 * copies are named by an MD5) are still known.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * SysConstant.FORWARD_IMAGE_GIF (1) for a GIF, IMAGE_TYPE_NORMAL (0) for JPEG, PNG, BMP or
     * WebP, IMAGE_TYPE_UNKNOWN (-1) for anything else or a file that can't be read.
     */
    public static int getImageType(String path) {
        String type = getFileType(new File(path));
        if ("gif".equals(type)) {
            return SysConstant.FORWARD_IMAGE_GIF;
        }
        if ("jpg".equals(type) || "png".equals(type) || "bmp".equals(type) || "webp".equals(type)) {
            return SysConstant.IMAGE_TYPE_NORMAL;
        }
        return SysConstant.IMAGE_TYPE_UNKNOWN;
    }

    /**
     * Extension that fits the content ("jpg", "png", "gif", "bmp", "webp", "amr"), or "" when the
     * content is not one of these.
     */
    public static String getFileType(File file) {
        byte[] head = new byte[12];
        int read = 0;
        try {
            InputStream in = new FileInputStream(file);
            try {
                int n;
                while (read < head.length && (n = in.read(head, read, head.length - read)) > 0) {
                    read += n;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
        if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return "jpg";
        }
        if (read >= 4 && (head[0] & 0xff) == 0x89 && startsWith(head, 1, "PNG")) {
            return "png";
        }
        if (read >= 4 && startsWith(head, 0, "GIF8")) {
            return "gif";
        }
        if (read >= 2 && startsWith(head, 0, "BM")) {
            return "bmp";
        }
        if (read >= 12 && startsWith(head, 0, "RIFF") && startsWith(head, 8, "WEBP")) {
            return "webp";
        }
        if (read >= 6 && startsWith(head, 0, "#!AMR")) {
            return "amr";
        }
        return "";
    }

    private static boolean startsWith(byte[] data, int offset, String ascii) {
        for (int i = 0; i < ascii.length(); i++) {
            if (data[offset + i] != ascii.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
