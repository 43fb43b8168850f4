/*
 * Keeps every setting in one map keyed "section.key", which load fills from each source in turn,
 * so a later source replaces an earlier one's keys. The singleton reads the property file as soon
 * as the class sets it up; init then adds the asset and reads the file again. The typed getValue
 * overloads all go through the string lookup.
 */
package mobi.obreto.base.common.logger;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings, read from an ini file ("[Section]" lines, then "key=value" lines; ';' or
 * '#' starts a comment): first the asset {@link #ASSET} that the app ships, then the file that
 * the JVM system property {@link #FILE_PROPERTY} names, whose keys win. The file is read as soon
 * as the instance is made, so values are there on a JVM even before {@link #init(Context)}.
 */
public class CfgIni {

    public static final String ASSET = "config.ini";
    public static final String FILE_PROPERTY = "cfgini";

    private static final CfgIni sInstance = new CfgIni();

    private final Map<String, String> mValues = new HashMap<>();

    private CfgIni() {
        loadFile();
    }

    public static CfgIni getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        try {
            InputStream in = context.getAssets().open(ASSET);
            try {
                load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            android.util.Log.w("CfgIni", "no " + ASSET + ": " + e);
        }
        // Reading the file again after the asset puts its keys back on top of any the asset
        // overwrote.
        loadFile();
    }

    public synchronized String getValue(String section, String key, String defaultValue) {
        String value = mValues.get(section + "." + key);
        return value == null ? defaultValue : value;
    }

    public int getValue(String section, String key, int defaultValue) {
        String value = getValue(section, key, (String) null);
        try {
            // A value that is not a whole number, such as "12a", gives the default.
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getValue(String section, String key, boolean defaultValue) {
        String value = getValue(section, key, (String) null);
        if (value == null) {
            return defaultValue;
        }
        // A present value other than true, 1 or yes gives false, not the default; the words match
        // in any case, so "YES" is true and "0" is false.
        return "true".equalsIgnoreCase(value) || "1".equals(value) || "yes".equalsIgnoreCase(value);
    }

    private void loadFile() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A file that is named and exists but cannot be read fails hard, unlike a missing
            // asset, which is only logged.
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    private synchronized void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        // Keys before any section header get the empty section, so "a=1" there is stored as ".a".
        String section = "";
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
                continue;
            }
            int eq = line.indexOf('=');
            // eq > 0 skips lines with no '=' or with an empty key. Only the first '=' splits, so
            // "url=a=b" stores "a=b", and a repeated key keeps its last value.
            if (eq > 0) {
                mValues.put(section + "." + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }
}
