package com.veltarel.base.communal.utils.oaid;

import android.content.Context;

/**
 * Front of the MSA OAID library: picks the proxy of the library version in use (only 1.0.13
 * exists) and hands it the request.
 */
public class MiitHelperManager {
    private static final String JLIBRARY = "com.bun.miitmdid.core.JLibrary";

    private final MiitHelperProxy1_0_13 proxy;

    public MiitHelperManager(AppIdsUpdater appIdsUpdater, ClassLoader loader) {
        // Always the 1.0.13 proxy. The loader passed in goes to that proxy unchanged.
        proxy = new MiitHelperProxy1_0_13(appIdsUpdater, loader);
    }

    /**
     * True when the library's JLibrary is present, so JLibrary.InitEntry must run first.
     */
    public static boolean init(Context context) {
        try {
            // false means presence is checked without running the class's static initializer.
            Class.forName(JLIBRARY, false, MiitHelperManager.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public void getDeviceIds(Context context) {
        proxy.getDeviceIds(context);
    }

    public interface AppIdsUpdater {
        void onIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid);
    }
}
