/*
 * Process-wide singleton holding configuration values read from the app manifest's meta-data. The
 * private constructor reads each value once through ManifestUtil and stores integer entries as
 * decimal strings. The getters then return those cached copies. Setters let callers replace the
 * package, plan, pfname and permission values afterwards, and because one instance is shared,
 * every caller sees the change. The Context used for reading comes from YsUnionSdk.
 */
package com.veltarel.base.communal.primary;

import android.content.Context;

import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.means.proxy.YsUnionSdk;

public class PolymerParams {

    public static final String SDK_VERSION = "2.5";
    public static final int SDK_VERSION_INT = 5;

    private String naf_game_id;
    private String naf_game_name;
    private String naf_package_id;
    private String naf_pf_gameid;
    private String naf_pf_key;
    private String naf_app_id;
    private String naf_appkey;
    private String tf_planId;
    private String tf_pfname;

    private String skip_permission;


    /**
     * Marking this volatile, together with the double check in getInstance, lets other threads see
     * a fully built instance and keeps concurrent first calls from building two.
     */
    private static volatile PolymerParams instance;

    public static PolymerParams getInstance() {
        // The unlocked test skips synchronization once the instance exists, and the second test
        // inside the lock catches a thread that lost the race.
        if (instance == null) {
            synchronized (PolymerParams.class) {
                if (instance == null) instance = new PolymerParams();
            }
        }
        return instance;
    }

    private PolymerParams() {

        // The static context field is set when the class initializes, before any constructor runs.
        // If the SDK had no Context yet at that moment, it is fetched again here.
        if (context == null) context = YsUnionSdk.getInstance().getContext();

        // Concatenating "" stores the integer as text, so 1001 becomes "1001".
        naf_game_id = ManifestUtil.getMetaInt(context, "sdk_xy_main_game_id") + "";
        naf_game_name = ManifestUtil.getMetaString(context, "sdk_xy_game_name");
        naf_package_id = ManifestUtil.getMetaInt(context, "sdk_xy_package_id") + "";
        naf_pf_gameid = ManifestUtil.getMetaInt(context, "sdk_xy_sub_game_id") + "";
        naf_pf_key = ManifestUtil.getMetaString(context, "fusion_pf_key");
        naf_appkey = ManifestUtil.getMetaString(context, "sdk_xy_app_key");

        tf_planId = ManifestUtil.getMetaInt(context, "sdk_xy_site_id") + "";
        tf_pfname = ManifestUtil.getMetaString(context, "sdk_xy_pfname");

        skip_permission = ManifestUtil.getMetaInt(context, "sdk_xy_skip_permission") + "";

    }

    /**
     * Read once at class initialization and kept for as long as the class is loaded.
     */
    private static Context context = YsUnionSdk.getInstance().getContext();

    public String getFusionGameId() {
        return naf_game_id;
    }

    public String getFusionGameName() {
        return naf_game_name;
    }

    public String getFusionPackageId() {
        return naf_package_id;
    }

    public void setNaf_package_id(String naf_package_id) {
        this.naf_package_id = naf_package_id;
    }

    public String getFusionPfGameId() {
        return naf_pf_gameid;
    }

    public String getNafPfKey() {
        return naf_pf_key;
    }

    public String getNafAppId() {
        return naf_app_id;
    }

    public String getFusionAppKey() {
        return naf_appkey;
    }


    public void setTf_planId(String value) {
        tf_planId = value;
    }

    public void setTf_pfname(String value) {
        tf_pfname = value;
    }

    public String getTf_planId() {
        return tf_planId;
    }

    public String getTf_pfname() {
        return tf_pfname;
    }

    public String getSkip_permission() {
        return skip_permission;
    }

    public void setSkip_permission(String skip_permission) {
        this.skip_permission = skip_permission;
    }

    @Override
    public String toString() {
        return "PolymerParams{" +
                "naf_game_id='" + naf_game_id + '\'' +
                ", naf_game_name='" + naf_game_name + '\'' +
                ", naf_package_id='" + naf_package_id + '\'' +
                ", naf_pf_gameid='" + naf_pf_gameid + '\'' +
                ", naf_pf_key='" + naf_pf_key + '\'' +
                ", naf_app_id='" + naf_app_id + '\'' +
                ", naf_appkey='" + naf_appkey + '\'' +
                '}';
    }
}
