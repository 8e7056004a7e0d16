/*
 * Turns a role's YsUserExtraData into a flat string map and posts it to one of three role
 * endpoints. sendData asks getBaseParam for the shared fields and adds user_id. It then builds the
 * URL through PolymerUrls with TYPE_RHA, "role" and an action name, and hands the map to
 * PolymerApiUtil.postNafDataApi. getBaseParam serializes the spare map through getMapToString. All
 * members are static and keep no state between calls.
 */
package com.veltarel.base.communal.primary;

import android.text.TextUtils;

import com.veltarel.base.communal.urlRequest.PolymerApiUtil;
import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.proxy.YsUserExtraData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataDispatcher {

    /**
     * dataType 2, 3 and 4 map to role add, login and level; any other value builds the parameters
     * but posts nothing. The userId argument is sent under the "user_id" key.
     */
    public static void sendData(CommonInterface commonInterface, YsUserExtraData data, String userId, int dataType) {

        // getBaseParam reads data directly, so a null data throws here before the switch ever
        // checks dataType.
        Map<String, String> paramMap = getBaseParam(data);
        // This is set after the base fields, and getBaseParam never writes user_id, so nothing is
        // overwritten.
        paramMap.put("user_id", userId);
        switch (dataType) {
            case 2: {
                /***********************添加角色*********************************************/
                PolymerApiUtil.postNafDataApi(
                        commonInterface,
                        PolymerUrls.getInstance().getUrl(
                                PolymerUrls.TYPE_RHA,
                                "role",
                                "add"),
                        paramMap);
                break;
            }
            case 3: {
                /***********************进入游戏*********************************************/
                PolymerApiUtil.postNafDataApi(
                        commonInterface,
                        PolymerUrls.getInstance().getUrl(
                                PolymerUrls.TYPE_RHA,
                                "role",
                                "login"),
                        paramMap);
                break;
            }
            case 4: {
                /***********************升级*********************************************/
                PolymerApiUtil.postNafDataApi(
                        commonInterface,
                        PolymerUrls.getInstance().getUrl(
                                PolymerUrls.TYPE_RHA,
                                "role",
                                "level"),
                        paramMap);
                break;
            }
        }
    }

    //公共参数
    private static Map<String, String> getBaseParam(YsUserExtraData data) {

        // getMapToString writes into the map it receives, so any transform_level entry it adds
        // lands in the map object returned by getSpare().
        String json = getMapToString(data.getSpare());

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("role_id", data.getRoleId());
        paramMap.put("role_name", data.getRoleName());
        // Numeric getters become text by concatenating "", so a role level of 12 is sent as "12".
        paramMap.put("role_level", data.getRoleLevel() + "");
        paramMap.put("server_id", data.getServerId() + "");
        paramMap.put("server_name", data.getServerName());
        paramMap.put("vip_level", data.getVip() + "");
        paramMap.put("balance", data.getRemainCoinNum() + "");
        paramMap.put("guild_name", data.getPartyName());
        paramMap.put("guild_id", data.getPartyId() + "");
        paramMap.put("fighting", data.getPower() + "");
        paramMap.put("spare", json);
        return paramMap;
    }

    /**
     * Returns "" for a null map, otherwise the JSON text of every entry. When "reincamation" has a
     * non-empty value it is first copied to "transform_level", so {"reincamation":"3"} is sent
     * with both keys set to "3". TextUtils.isEmpty makes a missing key and an empty value both
     * skip the copy.
     */
    private static String getMapToString(HashMap<String, String> spare) {
        String json = "";
        if(spare!=null){
            String reincamation = "reincamation";
            if(!TextUtils.isEmpty(spare.get(reincamation))){
                spare.put("transform_level", spare.get(reincamation));
            }
            json = new JSONObject(spare).toString();
        }
        return json;
    }
}
