/*
 * Collects the OAID through the MIIT helper path. init calls MiitHelperManager.init and, when that
 * returns true, JLibrary.InitEntry. On Android 10 and later it then asks a new MiitHelperManager
 * for the device IDs, using this class's loader. Results come back to managerAppIdsUpdater, which
 * on success stores the OAID in a static field, in PhoneInfo and in shared preferences under
 * "oaid", and sets isSupportOaid. getInstance must be called before init, since both init and the
 * callback read the stored application context.
 */
package com.veltarel.base.communal.utils.oaid;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.PhoneInfo;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;

import java.util.Locale;

public class OaidUtils {
    private static volatile OaidUtils instance;
    private static Context context;
    private static String oaid;
    private static boolean isSupportOaid;

    public static String getOaid() {
        return oaid;
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        OaidUtils.isSupportOaid = isSupportOaid;
    }

    public static OaidUtils getInstance(Context context) {
        if (OaidUtils.context == null)
            OaidUtils.context = context.getApplicationContext();
        if (instance == null) {
            synchronized (OaidUtils.class) {
                if (instance == null)
                    instance = new OaidUtils();
            }
        }
        return instance;
    }


    /**
     * Unsupported reports are only logged, so an OAID stored earlier is kept. The oaid parameter
     * shadows the static field, hence the class-qualified assignment.
     */
    private MiitHelperManager.AppIdsUpdater managerAppIdsUpdater = new MiitHelperManager.AppIdsUpdater() {
        @Override
        public void onIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid) {
            Log.e("miit_ys_sdk",
                    String.format(Locale.getDefault(), "oaid:%s vaid:%s aaid:%s", oaid, vaid, aaid));
            if (!isSupport) {
                return;
            }
            OaidUtils.oaid=oaid;
            PhoneInfo.getInstance(context).setOAID(oaid);
            SharePreferencesUtil.setString(context, "oaid",oaid);
            setIsSupportOaid(true);
        }
    };


    public void init() {
        if (MiitHelperManager.init(context)) {
            try {
                // An exception from InitEntry is printed and init continues to the version check.
                JLibrary.InitEntry(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Below API 29 no ID request is made, so getOaid stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Passes this class's loader so the helper resolves the SDK classes at run time from
            // the same loader.
            ClassLoader loader = getClass().getClassLoader();

            new MiitHelperManager(managerAppIdsUpdater, loader).getDeviceIds(context); //传入当前上下文

            Logger.e("当前版本为androidQ,oaid初始化");
        } else {
            Logger.e("当前版本不为androidQ,不加载oaid");
        }
    }
}
