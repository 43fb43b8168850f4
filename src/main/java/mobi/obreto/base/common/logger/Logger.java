/*
 * Sends every message through one static Settings object: init fixes the tag and the log file, and
 * the Settings it returns chains the method count, level and file switch. Each d, i, w or e call
 * formats the text, adds its caller's stack frames and prints it with android.util.Log. When file
 * writing is on and init has run, the text is also appended to the file with a timestamp.
 */
package mobi.obreto.base.common.logger;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: android.util.Log under one tag, each line followed by the calling method(s),
 * optionally copied to the file "&lt;tag&gt;.log" in the app's files folder. Messages are
 * String.format patterns when arguments are given.
 */
public final class Logger {

    private static final Settings sSettings = new Settings();

    private Logger() {
    }

    /**
     * The lock on sSettings covers changing the tag and the file; calling init again points the
     * log at another tag and file.
     */
    public static Settings init(Context context, String tag) {
        synchronized (sSettings) {
            sSettings.mTag = tag;
            sSettings.mLogFile = new File(context.getFilesDir(), tag + ".log");
        }
        return sSettings;
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void e(Throwable throwable) {
        log(Log.ERROR, throwable, String.valueOf(throwable));
    }

    private static void log(int priority, Throwable throwable, String message, Object... args) {
        if (sSettings.mLogLevel == LogLevel.NONE) {
            return;
        }
        // With no arguments the message is not formatted, so a '%' in it prints as it is.
        String text = args.length == 0 ? String.valueOf(message) : String.format(message, args);
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // trace[0] is log(), trace[1] the Logger method, trace[2] its caller
        for (int i = 2; i < Math.min(trace.length, 2 + sSettings.mMethodCount); i++) {
            text += "\n    at " + trace[i];
        }
        if (throwable != null) {
            text += "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, sSettings.mTag, text);
        // mLogFile is null until init, so nothing reaches the file before init even if file
        // writing is on.
        if (sSettings.mWriteFile && sSettings.mLogFile != null) {
            write(priority, text);
        }
    }

    /**
     * Synchronized so that lines from several threads are appended whole and one after another;
     * the file is opened in append mode and closed on each call.
     */
    private static synchronized void write(int priority, String text) {
        try {
            Writer writer = new FileWriter(sSettings.mLogFile, true);
            try {
                // The letter is picked by the priority minus Log.VERBOSE: DEBUG gives D, INFO I,
                // WARN W and ERROR E.
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                        + " " + "VDIWE".charAt(Math.max(0, priority - Log.VERBOSE)) + " " + text + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // A failed write is reported to logcat instead of being thrown to the caller.
            Log.w(sSettings.mTag, "cannot write " + sSettings.mLogFile + ": " + e);
        }
    }

    /**
     * What {@link #init(Context, String)} sets up; each setter returns this for chaining.
     */
    public static final class Settings {
        private String mTag = "Logger";
        /**
         * Number of caller frames printed after each message.
         */
        private int mMethodCount = 1;
        private LogLevel mLogLevel = LogLevel.FULL;
        /**
         * File writing stays off until setWriteFile(true).
         */
        private boolean mWriteFile;
        private File mLogFile;

        public Settings setMethodCount(int methodCount) {
            mMethodCount = methodCount;
            return this;
        }

        public Settings setLogLevel(LogLevel logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        public Settings setWriteFile(boolean writeFile) {
            mWriteFile = writeFile;
            return this;
        }
    }
}
