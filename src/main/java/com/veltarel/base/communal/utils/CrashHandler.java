package com.veltarel.base.communal.utils;

import android.content.Context;
import android.util.Log;

import com.veltarel.base.communal.utils.various.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions of the main process: writes the stack trace to a file in the app's
 * files dir, then hands the crash on to the handler installed before. The next start reports the
 * file through tryReportLog. There is no upload address, so reporting means the log.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String CRASH_FILE = "ys_crash.log";
    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The handler installed before is saved before replacing it, so the crash still reaches it
        // afterwards.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Local time with no zone, meant only for reading in the log.
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + " thread " + thread.getName() + "\n" + Log.getStackTraceString(ex);
        // Not appending, so the file overwrites any earlier one. Only the latest crash waits for
        // tryReportLog.
        try (OutputStream out = new FileOutputStream(crashFile())) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "could not write the crash file", e);
        }
        // Without an earlier handler, nothing besides the file sees the crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Logs the crash left by an earlier run, with the channel it ran under, and removes the file
     * so it is reported once. Nothing happens when there is no crash file.
     */
    public void tryReportLog(String channelName, String channelVersion) {
        // Null until init has run, and crashFile needs the context.
        if (context == null) {
            return;
        }
        File file = crashFile();
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            Logger.e(TAG, "last crash (channel " + channelName + " " + channelVersion + "):\n"
                    + bytes.toString("UTF-8"));
        } catch (Exception e) {
            Logger.Ex(TAG, e);
        }
        // Deleted even when reading failed, so an unreadable file is not tried again at every
        // start.
        file.delete();
    }

    private File crashFile() {
        // Needs init first, because context is null before that.
        return new File(context.getFilesDir(), CRASH_FILE);
    }
}
