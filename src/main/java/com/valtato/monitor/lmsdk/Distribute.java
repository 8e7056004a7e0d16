/*
 * Resolves platform credentials from two sources: it prefers a value stored through SpUtils under
 * an "lm_" key and falls back to manifest meta-data read by ManifestUtil. A single lazily created
 * instance holds the last value each getter resolved. The processParam checks read only those
 * cached fields, so they report false until the matching getters have run. Integer meta-data is
 * turned into a String, and the tt app id is held Base64-encoded and decoded on each read. The
 * is_tt_initSuc flag is a plain field that callers set and read.
 */
package com.valtato.monitor.lmsdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.valtato.monitor.lmsdk.utils.ManifestUtil;
import com.valtato.monitor.lmsdk.utils.SpUtils;

public class Distribute {
    /**
     * volatile makes the instance written inside the lock visible to threads that pass the first
     * null check without locking.
     */
    private static volatile Distribute instance;
    private String naf_track_appkey;
    private String tt_app_id;
    private String tt_app_name;
    private String gdt_app_secret_key;

    private String pantId;

    private String gdt_user_action_set_id;
    private String ks_app_name;
    private String ks_app_id;
    private boolean is_tt_initSuc = false;
    private String baidu_app_key;
    private String baidu_app_id;

    /**
     * The unsynchronised check keeps later calls lock-free, and the second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static Distribute getInstance() {
        if (instance == null) {
            synchronized (Distribute.class) {
                if (instance == null) {
                    instance = new Distribute();
                }
            }
        }
        return instance;
    }


    /**
     * Requires both tt values to be non-null and non-empty; they are filled only by getTt_app_id
     * and getTt_app_name.
     */
    public boolean processParamTT() {
        return tt_app_id != null && tt_app_name != null && !tt_app_id.equals("") && !tt_app_name.equals("");
    }

    /**
     * Unlike processParamTT, empty strings pass here, but the device must run API level 29 (Q) or
     * higher.
     */
    public boolean processParamTTN() {
        return tt_app_id != null && tt_app_name != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public boolean processParamTrack() {
        // Non-null only after getNaf_track_appkey has run.
        return naf_track_appkey != null;
    }

    public String getNaf_track_appkey(Context context) {

        // Read from manifest meta-data only, with no stored override.
        naf_track_appkey = ManifestUtil.getMetaString(context, "naf_track_appkey");

        return naf_track_appkey;
    }

    public String getTt_app_name(Context context) {

        // The stored value is read twice, once to test it and once to use it; an empty stored
        // value counts as absent.
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_tt_app_name"))) {
            tt_app_name = SpUtils.getStringValue(context, "lm_tt_app_name");
        } else {
            tt_app_name = ManifestUtil.getMetaString(context, "lm_tt_app_name");
        }


        return tt_app_name;
    }

    public String getTt_app_id(Context context) {
        String tt_app_id_base64="";
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_tt_app_id"))) {
            tt_app_id_base64 = SpUtils.getStringValue(context, "lm_tt_app_id");
        } else {
            tt_app_id_base64 = ManifestUtil.getMetaString(context, "lm_tt_app_id")+"";
        }

        // Decoded with Base64.DEFAULT; input that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException.
        tt_app_id = new String(Base64.decode(tt_app_id_base64,Base64.DEFAULT));
        return tt_app_id;

    }

    public boolean isIs_tt_initSuc() {
        return is_tt_initSuc;
    }

    public String getGdt_user_action_set_id(Context context) {
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_gdt_user_action_set_id"))) {
            gdt_user_action_set_id = SpUtils.getStringValue(context, "lm_gdt_user_action_set_id");
        } else {
            // The meta-data is read as an int and concatenated into a String, so a numeric id of
            // 42 becomes "42".
            gdt_user_action_set_id = ManifestUtil.getMetaInt(context, "lm_gdt_user_action_set_id") + "";
        }


        return gdt_user_action_set_id;
    }

    public String getGdt_app_secret_key(Context context) {
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_gdt_app_secret_key"))) {
            gdt_app_secret_key = SpUtils.getStringValue(context, "lm_gdt_app_secret_key");
        } else {
            gdt_app_secret_key = ManifestUtil.getMetaString(context, "lm_gdt_app_secret_key");
        }


        return gdt_app_secret_key;
    }

    public String getKs_app_name(Context context) {
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_kuaishou_app_name"))) {
            ks_app_name = SpUtils.getStringValue(context, "lm_kuaishou_app_name");
        } else {
            ks_app_name = ManifestUtil.getMetaString(context, "lm_kuaishou_app_name");
        }


        return ks_app_name;
    }

    public String getKs_app_id(Context context) {
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_kuaishou_app_id"))) {
            ks_app_id = SpUtils.getStringValue(context, "lm_kuaishou_app_id");
        } else {
            ks_app_id = ManifestUtil.getMetaInt(context, "lm_kuaishou_app_id") + "";
        }


        return ks_app_id;
    }

    public String getPlantId(Context context) {
        // Always taken from the sdk_ys_site_id meta-data as an int, with no stored override.
        pantId = ManifestUtil.getMetaInt(context, "sdk_ys_site_id") + "";
        return pantId;
    }

    public void setIs_tt_initSuc(boolean is_tt_initSuc) {
        this.is_tt_initSuc = is_tt_initSuc;
    }

    public String getAlhc_app_name(Context context) {
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_alhc_app_name"))) {
            // Shares the ks_app_name field with getKs_app_name, so whichever getter ran last
            // decides the cached value.
            ks_app_name = SpUtils.getStringValue(context, "lm_alhc_app_name");
        } else {
            ks_app_name = ManifestUtil.getMetaString(context, "lm_alhc_app_name");
        }


        return ks_app_name;
    }

    public String getAlhc_app_id(Context context) {
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_alhc_app_id"))) {
            // Shares the ks_app_id field with getKs_app_id in the same way.
            ks_app_id = SpUtils.getStringValue(context, "lm_alhc_app_id");
        } else {
            ks_app_id = ManifestUtil.getMetaInt(context, "lm_alhc_app_id") + "";
        }


        return ks_app_id;
    }

    public String getBaidu_app_key(Context context) {

        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_baidu_app_key"))) {
            baidu_app_key = SpUtils.getStringValue(context, "lm_baidu_app_key");
        } else {
            baidu_app_key = ManifestUtil.getMetaString(context, "lm_baidu_app_key");
        }


        return baidu_app_key;
    }

    public String getBaidu_app_id(Context context) {
        if (!TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_baidu_app_id"))) {
            // Returned as a String; BaiduCollect parses it with Integer.valueOf.
            baidu_app_id = SpUtils.getStringValue(context, "lm_baidu_app_id");
        } else {
            baidu_app_id = ManifestUtil.getMetaInt(context, "lm_baidu_app_id") + "";
        }


        return baidu_app_id;
    }
}
