/*
 * Builds a fresh HashMap on each get call, reading model and brand from PhoneInfo's static fields
 * and the rest from the instance PhoneInfo.getInstance returns for the stored context, plus a CPU
 * description from DevicesUtils.
 */
package com.veltarel.base.communal.utils.various;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's fingerprint as key/value pairs (from PhoneInfo), for display.
 */
public class DevicesInfo {
    private final Context context;

    public DevicesInfo(Context context) {
        this.context = context;
    }

    public Map<String, String> get() {
        PhoneInfo info = PhoneInfo.getInstance(context);
        Map<String, String> map = new HashMap<>();
        map.put("model", PhoneInfo.model);
        map.put("brand", PhoneInfo.brand);
        map.put("device", info.deviceInfo);
        // Concatenating with an empty string turns the int level into text, since the map holds
        // only strings.
        map.put("os_api", "" + info.androidLevel);
        map.put("os_version", info.androidVersion);
        map.put("screen", info.resolution);
        map.put("lang", info.lang);
        map.put("abis", info.abi);
        map.put("android_id", info.android_Id);
        map.put("imei", info.getImei());
        map.put("oaid", info.getOAID());
        map.put("utma", info.utma);
        map.put("net", info.getNetWorkType());
        map.put("operators", info.operatCodeStr);
        map.put("simulator", info.isEmulator);
        map.put("isroot", info.isRoot);
        map.put("cpuinfo", DevicesUtils.getSimpleCpuInfo());
        return map;
    }
}
