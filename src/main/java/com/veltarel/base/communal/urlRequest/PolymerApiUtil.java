/*
 * Builds, encrypts and posts request parameters for the SDK's server calls, and turns encrypted
 * replies into typed response objects. Callers go through postNafCommonApi or postNafDataApi,
 * which merge a device and game header map from getHeadInfo with their own parameters.
 * encodeNafParams serialises that map to JSON and encrypts it under a key derived from a fresh
 * random ts value, then sends only p and ts. On the typed path, postNafApi posts through
 * HttpRequest, processResultInfo decrypts the reply's d field with a key rebuilt from the reply's
 * own ts, and the JSON inside is mapped onto the requested IResponse class. Failures are logged
 * and give an empty string or a null or partly filled response instead of an exception.
 */
package com.veltarel.base.communal.urlRequest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.veltarel.base.communal.bean.BaseResultInfo;
import com.veltarel.base.communal.bean.IResponse;
import com.veltarel.base.communal.bean.ServerResult;
import com.veltarel.base.communal.primary.PolymerParams;
import com.veltarel.base.communal.utils.EmulatorCheck;
import com.veltarel.base.communal.utils.encode.Encryption;
import com.veltarel.base.communal.utils.encode.MD5Provider;
import com.veltarel.base.communal.utils.various.DevicesUtils;
import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.communal.utils.various.PhoneInfo;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.proxy.YsUnionSdk;

import java.util.HashMap;
import java.util.Map;

public class PolymerApiUtil {
    /**
     * Result code for a successful reply; processResultInfo decrypts only replies that carry this
     * code.
     */
    public static final int SUCESS_CODE = 0;

    /**
     * Returns the raw response body without decrypting or parsing it. Caller parameters are put
     * after the header map, so a key present in both takes the caller's value. Any exception,
     * including one raised while building the header map, is logged and an empty string is
     * returned.
     */
    public static String postNafDataApi(CommonInterface infoInterface, String url, Map<String, String> params) {
        try {
            Map<String, String> headInfo = getHeadInfo(infoInterface);
            if (params != null) {
                headInfo.putAll(params);
            }
            return HttpRequest.post(url, encodeNafParams(headInfo));
        } catch (Exception e) {
            Logger.Ex("ys_game_sdk", e);
        }
        return "";
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T extends IResponse> T postNafApi(String url, Map<String, String> params, ServerResult<T> resultClass) {
        Class<T> clazz = (Class<T>) resultClass.getResponseClassType();
        T response = postNafApi(url, params, clazz);
        resultClass.setValue(response);
        return resultClass.getValue();
    }

    @SuppressWarnings("unchecked")
    public static <T extends IResponse> T postNafApi(String url, Map<String, String> params, Class<? extends IResponse> clazz) {
        IResponse response = null;
        if (params == null) return (T) response;
        try {
            if (params.isEmpty()) return (T) response;
            if (clazz == null) return (T) response;
            BaseResultInfo result = HttpRequest.post(url, encodeNafParams(params), BaseResultInfo.class);
            // Decrypts d in place, but only for successful replies that carry both d and ts. A
            // null reply is replaced by an empty BaseResultInfo so that code and msg can still be
            // read below.
            result = processResultInfo(result);
            if (result == null) result = new BaseResultInfo();
            Logger.v("ys_game_sdk", "解密序列化:" + result);
            if (result.getData() != null && result.getData().getD() != null) {
                // The decrypted d is trimmed and parsed as JSON into clazz. If parsing yields
                // null, an empty instance is created so that code, msg and data are still
                // attached.
                response = GsonUtil.GsonToBean((result.getData().getD() + "").trim(), clazz);
            } else {
                // With no d payload, a fresh instance of clazz carries only the server code and
                // message, and data stays unset. newInstance needs an accessible no-argument
                // constructor; otherwise the exception is logged and null is returned.
                response = clazz.newInstance();
                response.setCode(result.getCode());
                response.setMsg(result.getMsg());
                return (T) response;
            }
            if (response == null) {
                response = clazz.newInstance();
            }
            response.setCode(result.getCode());
            response.setMsg(result.getMsg());
            response.setData(result.getData());
        } catch (Exception e) {
            Logger.Ex("ys_game_sdk", e);
        }
        return (T) response;
    }

    /**
     * Merges the channel's header map first, so caller params override header keys of the same
     * name. The merged map always holds the header keys, so postNafApi sends the request unless
     * clazz is null.
     */
    public static <T extends IResponse> T postNafCommonApi(CommonInterface commonInterface, String url, Map<String, String> params, Class<? extends IResponse> clazz) {
        Map<String, String> headInfo = getHeadInfo(commonInterface);
        if (params != null) {
            headInfo.putAll(params);
        }
        return postNafApi(url, headInfo, clazz);
    }

    /**
     * Same as the CommonInterface variant, but takes the channel name and version directly.
     */
    public static <T extends IResponse> T postNafCommonApi(String channelName, String channelVersion, String url, Map<String, String> params, Class<? extends IResponse> clazz) {
        Map<String, String> headInfo = getHeadInfo(channelName, channelVersion);
        if (params != null) {
            headInfo.putAll(params);
        }
        return postNafApi(url, headInfo, clazz);
    }

    /**
     * 统一处理解密
     */
    private static BaseResultInfo processResultInfo(BaseResultInfo result) {
        // Replies that are null, unsuccessful, without data, or missing d or ts are returned
        // unchanged, so their d stays exactly as the server sent it.
        if (result == null) return null;
        if (result.getCode() != SUCESS_CODE) return result;
        if (result.getData() == null) return result;
        if (TextUtils.isEmpty(result.getData().getD()) || TextUtils.isEmpty(result.getData().getTs()))
            return result;
        String content = decodeResult(result.getData().getD(), result.getData().getTs());
        Logger.i("ys_game_sdk", "解密密文:" + content);
        result.getData().setD(content);
        return result;
    }

    public static Map<String, String> getHeadInfo(CommonInterface commonInterface) {
        return getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelVersion());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getHeadInfo(String channelName, String channelVersion) {
        // Reads the Context from YsUnionSdk and the game identifiers from PolymerParams on every
        // call, so the values held there at call time are the ones sent.
        Context context = YsUnionSdk.getInstance().getContext();
        Map<String, String> hashMap = new HashMap<>();
        // The channel name fills both channel and channel_id, and the package id fills both
        // package_id and from_id.
        hashMap.put("channel", channelName);
        hashMap.put("channel_id", channelName);
        hashMap.put("platform_version", channelVersion);
        hashMap.put("game_id", PolymerParams.getInstance().getFusionGameId());
        hashMap.put("game_name", PolymerParams.getInstance().getFusionGameName());
        hashMap.put("package_id", PolymerParams.getInstance().getFusionPackageId());
        hashMap.put("from_id", PolymerParams.getInstance().getFusionPackageId());
        hashMap.put("pf_game_id", PolymerParams.getInstance().getFusionPfGameId());

        hashMap.put("tf_planid",PolymerParams.getInstance().getTf_planId());
        Log.e("tf_planid",PolymerParams.getInstance().getTf_planId());
        hashMap.put("tf_pfname",PolymerParams.getInstance().getTf_pfname());

        hashMap.put("version", PolymerParams.SDK_VERSION);
        hashMap.put("version_int", "" + PolymerParams.SDK_VERSION_INT);
        hashMap.put("game_version", ManifestUtil.getVersionName(context));

        hashMap.put("imei", PhoneInfo.getInstance(context).getImei());
        hashMap.put("oaid", PhoneInfo.getInstance(context).getOAID());

        hashMap.put("mac", PhoneInfo.getInstance(context).mac);
        hashMap.put("deviceId", PhoneInfo.getInstance(context).deviceInfo);
        hashMap.put("utma", PhoneInfo.getInstance(context).utma);
        hashMap.put("screen", PhoneInfo.getInstance(context).resolution);
        hashMap.put("model", PhoneInfo.model);
        hashMap.put("brand", PhoneInfo.brand);
        hashMap.put("os", "1");
        hashMap.put("os_api", "" + PhoneInfo.getInstance(context).androidLevel);
        hashMap.put("os_version", PhoneInfo.getInstance(context).androidVersion);
        hashMap.put("simulator", PhoneInfo.getInstance(context).isEmulator);
        hashMap.put("isroot", PhoneInfo.getInstance(context).isRoot);
        hashMap.put("serial", PhoneInfo.getInstance(context).serial);
        hashMap.put("serial_number", PhoneInfo.getInstance(context).serialNumber);
        hashMap.put("imsi", PhoneInfo.getInstance(context).IMSI);
        hashMap.put("android_id", PhoneInfo.getInstance(context).android_Id);
        hashMap.put("net", PhoneInfo.getInstance(context).getNetWorkType());
        hashMap.put("operators", PhoneInfo.getInstance(context).operatCodeStr);
        hashMap.put("location", PhoneInfo.getInstance(context).getLocation());
        hashMap.put("local_uuid", PhoneInfo.getInstance(context).uuidstr);
        hashMap.put("package_name", ManifestUtil.getPackageName(context));

        // Emulator and hardware hints are sent as the strings 1 or 0, except is_qemu, which is the
        // string form of whatever pingQemu returns.
        hashMap.put("is_qemu", "" + EmulatorCheck.pingQemu());
        hashMap.put("cpuinfo", DevicesUtils.getSimpleCpuInfo());
        hashMap.put("has_x86", EmulatorCheck.checkX86() ? "1" : "0");
        hashMap.put("has_lightsensor", "" + (DevicesUtils.hasLightSensorManager(context) ? "1" : "0"));
        hashMap.put("has_bin", "" + (EmulatorCheck.checkStaticBin() ? "1" : "0"));
        hashMap.put("abis", PhoneInfo.getInstance(context).abi);

        Logger.i("ys_game_sdk", "imei === :" + PhoneInfo.getInstance(context).IMEI);
        Logger.i("ys_game_sdk", "oaid === :" + PhoneInfo.getInstance(context).OAID);
        Logger.i("ys_game_sdk", "utma === :" + PhoneInfo.getInstance(context).utma);

        // unique_label names the identifier that was found. From Android 10 (API 29, Q) on it
        // checks OAID, below that it checks IMEI, and it falls back to UUID when the checked value
        // is null or empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (PhoneInfo.getInstance(context).OAID == null || PhoneInfo.getInstance(context).OAID.equals("")){
                hashMap.put("unique_label","UUID");
            }else {
                hashMap.put("unique_label","OAID");
            }
        }else {
            if (PhoneInfo.getInstance(context).IMEI == null || PhoneInfo.getInstance(context).IMEI.equals("")){
                hashMap.put("unique_label","UUID");
            }else {
                hashMap.put("unique_label","IMEI");
            }
        }
        // The phone and verification fields start as empty or 0; a caller param with the same key
        // replaces them when the maps are merged.
        hashMap.put("phone","");
        hashMap.put("is_bind_phone","0");
        hashMap.put("is_realname","0");

        return hashMap;
    }

    /**
     * The returned map holds only p, the encrypted JSON of all params, and ts, the random value
     * the key was derived from.
     */
    public static Map<String, String> encodeNafParams(Map<String, String> params) {
        String srcStr = GsonUtil.GsonToString(params);
        Logger.v("ys_game_sdk", "加密前的参数:" + srcStr);
        String ts = getRandomMd5string();
        // The MD5 of ts is doubled, and getEncKey takes the first 16 characters and appends the
        // current millisecond time. Cutting the last 13 characters then leaves just those 16 when
        // the time string has 13 digits, so the key depends on ts alone.
        String md5 = MD5Provider.md5string(ts);
        String encKey = md5 + md5;
        String timeStamp = System.currentTimeMillis() + "";
        String key = getEncKey(encKey, timeStamp);
        String enc = Encryption.encrypt(srcStr, key.substring(0, key.length() - 13));
        HashMap<String, String> encParamsHashMaps = new HashMap<>();
        encParamsHashMaps.put("p", enc);
        encParamsHashMaps.put("ts", ts);
        return encParamsHashMaps;
    }

    /**
     * 获得随机字符串
     */
    private static String getRandomMd5string() {
        // Mixes the current time, the hash code of its MD5 and ten random digits, then hashes the
        // whole again, so each request gets a new ts.
        String timeStamp = System.currentTimeMillis() + "";
        return MD5Provider.md5string(MD5Provider.md5string(timeStamp).hashCode() + timeStamp + ranNumber());
    }

    /**
     * Builds ten decimal digits, each from 0 to 9, with Math.random. Leading zeros are kept
     * because the digits are joined as text.
     */
    private static String ranNumber() {
        String nonceStr = "";
        for (int i = 0; i < 10; i++) {
            nonceStr += (int) (Math.random() * 10);
        }
        return nonceStr;
    }

    /**
     * 根据返回的 ts 生成密钥并解密数据
     */
    private static String decodeResult(String data, String ts) {
        if (TextUtils.isEmpty(data)) return "";
        if (TextUtils.isEmpty(ts)) return "";
        String md5 = MD5Provider.md5string(ts);
        String encKey = md5 + md5;
        String timeStamp = System.currentTimeMillis() + "";
        String key = getEncKey(encKey, timeStamp);
        return Encryption.decrypt(data, key.substring(0, key.length() - 13));
    }

    /**
     * 取前16个字符拼接时间戳生成密钥;
     */
    public static String getEncKey(String encKey, String timeStamp) {
        try {
            String key = new String();
            int encLength = encKey.length();
            for (int i = 0; i <= encLength - 1; i++) {
                if (key.length() >= 16) break;
                key += encKey.charAt(i);
            }
            return key + timeStamp;
        } catch (Exception e) {
            Logger.Ex("ys_game_sdk", e);
            return "";
        }
    }
}
