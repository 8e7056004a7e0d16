package com.veltarel.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's data dir (saved accounts, image cache).
 */
public class FileUtil {
    /**
     * Ends with a separator: INFO_DIR + "USER.DAT". Set by initCacheDirPath.
     */
    public static String INFO_DIR;

    /**
     * INFO_DIR = files/ys_sdk/ of the app, created if missing.
     */
    public static void initCacheDirPath(Context context) {
        // App-internal storage: needs no permission and is removed with the app.
        File dir = new File(context.getFilesDir(), "ys_sdk");
        // Result ignored: mkdirs also returns false when the dir already exists.
        dir.mkdirs();
        INFO_DIR = dir.getAbsolutePath() + File.separator;
    }
}
