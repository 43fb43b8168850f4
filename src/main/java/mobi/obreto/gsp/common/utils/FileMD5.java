/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, then turns the
 * 16-byte digest into 32 lower-case hex characters.
 */
package mobi.obreto.gsp.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's content, sent along with an upload.
 */
public class FileMD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private FileMD5() {
    }

    /**
     * Lower-case hex MD5 of the file, e.g. "d41d8cd98f00b204e9800998ecf8427e" for an empty file.
     */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is wrapped so that callers handle only IOException.
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        } finally {
            // The stream is closed even when a read throws, and that IOException still reaches the
            // caller.
            in.close();
        }
        byte[] bytes = digest.digest();
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first: byte 0xa5 gives 'a' then '5'. The mask removes the sign
            // bits that the shift carries in for negative bytes.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
