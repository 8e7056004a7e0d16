/*
 * Fetches the device's OAID through the DeviceIdentifier/DeviceID library on Android 10 and later.
 * It publishes the result to a static field, to PhoneInfo and to shared preferences under the key
 * "oaid". getInstance must run first, because it stores the application context that getCN_OAID
 * and the result callback read. init then registers the library with the Application and starts
 * the lookup. The value arrives in the IGetter callback, so getOaid returns null and isSupportOaid
 * returns false until that callback has run.
 */
package com.veltarel.base.communal.utils.oaid;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.PhoneInfo;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;

import java.util.Locale;

public class CN_OaidUtils {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile CN_OaidUtils instance;
    /**
     * Static and shared by every caller, so the first context given to getInstance is the one all
     * later lookups use.
     */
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
        CN_OaidUtils.isSupportOaid = isSupportOaid;
    }

    public static CN_OaidUtils getInstance(Context context) {
        // Only the first non-null call sets the context, and it keeps the application context
        // rather than the caller's; contexts passed later are ignored.
        if (CN_OaidUtils.context == null)
            CN_OaidUtils.context = context.getApplicationContext();
        if (instance == null) {
            synchronized (CN_OaidUtils.class) {
                if (instance == null)
                    instance = new CN_OaidUtils();
            }
        }
        return instance;
    }


    public void init(Application application) {
        // Nothing is registered below API 29 (Q), so oaid stays null and isSupportOaid stays false
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DeviceIdentifier.register(application);
            Logger.e("当前版本为androidQ,oaid初始化");
            getCN_OAID();
        } else {
            Logger.e("当前版本不为androidQ,不加载oaid");
        }
    }

    public void getCN_OAID() {
        String tag = "CN_OAID_ys_sdk";

        DeviceIdentifier.getIMEI(context);
        DeviceIdentifier.getAndroidID(context);
        DeviceIdentifier.getWidevineID();
        DeviceIdentifier.getPseudoID();
        DeviceIdentifier.getGUID(context);

        DeviceID.supportedOAID(context);
        DeviceIdentifier.getOAID(context);
        DeviceID.getOAID(context,

                new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {//oaid获取成功oaid为获取到的值
                        Log.e(tag, String.format(Locale.getDefault(),
                                "oaid:%s ", oaid));
                        // The callback parameter shadows the static field, so the class-qualified
                        // name is needed to store the result.
                        CN_OaidUtils.oaid = oaid;
                        PhoneInfo.getInstance(context).setOAID(oaid);
                        SharePreferencesUtil.setString(context, "oaid", oaid);
                        // Support is marked only on success; the error callback leaves both the
                        // flag and the stored OAID unchanged.
                        setIsSupportOaid(true);
                    }

                    @Override
                    public void onOAIDGetError(Exception e) {//获取失败，异常信息在e中描述
                    }
                }
        );
    }
}
