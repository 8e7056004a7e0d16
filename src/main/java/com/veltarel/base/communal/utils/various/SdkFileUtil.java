package com.veltarel.base.communal.utils.various;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the SDK's numbered trace lines ("1.init ...") to a file in the app's cache dir.
 */
public class SdkFileUtil {
    /**
     * Always opened in append mode; nothing here truncates or rotates it.
     */
    private static final String TRACE_FILE = "ys_sdk_trace.txt";
    private static SdkFileUtil instance;

    private File cacheDir;

    /**
     * Name kept as it stands; callers use getInstence.
     */
    public static synchronized SdkFileUtil getInstence() {
        if (instance == null) {
            instance = new SdkFileUtil();
        }
        return instance;
    }

    public void initCacheDirPath(Context context) {
        cacheDir = context.getCacheDir();
    }

    /**
     * One line with the time in front. Before initCacheDirPath the context's cache dir is used.
     */
    public synchronized void write(String line, Context context) {
        // The context is used only while no dir is set; later calls ignore it.
        if (cacheDir == null) {
            initCacheDirPath(context);
        }
        // Local time zone, seconds precision; a new formatter each call, since SimpleDateFormat
        // keeps state.
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + " " + line + "\n";
        // Synchronized write in append mode, so lines from threads of this process never
        // interleave.
        try (OutputStream out = new FileOutputStream(new File(cacheDir, TRACE_FILE), true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.Ex("SdkFileUtil", e);
        }
    }
}
