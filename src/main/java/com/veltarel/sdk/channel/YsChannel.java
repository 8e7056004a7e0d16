/*
 * Channel SDK subclass that supplies the payment notify URL and the package's channel fields:
 * tf_planid, tf_pfname, package_id, user_name and password. These fields are read from shared
 * preferences first. Only when no tf_planid is cached does it fall back to the channel info that
 * Walle reads from the APK, caching each value it finds so that later calls take the preference
 * path.
 */
package com.veltarel.sdk.channel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;
import com.veltarel.base.means.proxy.YsUnionSdk;
import com.veltarel.sdk.GameSdk;

import java.util.HashMap;
import java.util.Map;

public class YsChannel extends GameSdk {

    @Override
    public String getNotifyUrl() {
        // Appends the fixed script name to getBaseUrl() with no separator, so a base ending in '/'
        // yields that base followed by xiyu_notify.php.
        return getBaseUrl()+"xiyu_notify.php";
    }

    private Context getContext(){
        // Application context of the context held by YsUnionSdk, used for every preference read
        // and write below.
        return  YsUnionSdk.getInstance().getContext().getApplicationContext();
    }

    //获取包的渠道信息
    @Override
    public Map<String,String> getPakeageChannelInfo(){
        Map<String, String > channelData=new HashMap<>();
        String tfPlanId = SharePreferencesUtil.getString(getContext(), "tf_planid", "");
        String tfPfName = SharePreferencesUtil.getString(getContext(), "tf_pfname", "");
        String packageId = SharePreferencesUtil.getString(getContext(), "package_id", "");
        String userName = SharePreferencesUtil.getString(getContext(), "user_name", "");
        String password = SharePreferencesUtil.getString(getContext(), "password", "");
        // A non-empty cached tf_planid decides the path. All five keys are then returned, and any
        // that were never cached come back as "".
        if (tfPlanId != null && !TextUtils.isEmpty(tfPlanId)) {
            Logger.i("ys_channel", "------------------tfPlanId ==null-----------------------");
            channelData.put("tf_planid", tfPlanId);
            channelData.put("tf_pfname", tfPfName);
            channelData.put("package_id", packageId);
            channelData.put("user_name", userName);
            channelData.put("password", password);
        } else {
            Logger.i("ys_channel", "------------------tfPlanId !==null-----------------------");
            try {
                // Walle reads the channel and the extra key-value pairs stored in the APK signing
                // block, and returns null when the package carries none, which leaves the map
                // empty.
                ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(YsUnionSdk.getInstance().getContext());
                if (channelInfo != null) {
                    Logger.d("meituan ChannelInfo=" + channelInfo.getChannel() + "\n" +
                            " tf_planid=" + channelInfo.getExtraInfo().get("tf_planid") + "\n" +
                            " tf_pfname=" + channelInfo.getExtraInfo().get("tf_pfname") + "\n" +
                            " package_id=" + channelInfo.getExtraInfo().get("package_id") + "\n" +
                            " user_name=" + channelInfo.getExtraInfo().get("user_name")
                    );

                    // Each extra key is copied into the map and the preferences only when present,
                    // so absent keys are left out rather than mapped to "". Only a cached
                    // tf_planid makes the next call skip Walle: extras holding package_id but no
                    // tf_planid are cached, yet reread on every call.
                    if (channelInfo.getExtraInfo().get("tf_planid") != null) {
                        channelData.put("tf_planid",channelInfo.getExtraInfo().get("tf_planid"));
                        SharePreferencesUtil.setString(getContext(), "tf_planid", channelInfo.getExtraInfo().get("tf_planid"));
                    }

                    if (channelInfo.getExtraInfo().get("tf_pfname") != null) {
                        channelData.put("tf_pfname",channelInfo.getExtraInfo().get("tf_pfname"));
                        SharePreferencesUtil.setString(getContext(), "tf_pfname", channelInfo.getExtraInfo().get("tf_pfname"));
                    }

                    if (channelInfo.getExtraInfo().get("package_id") != null) {
                        channelData.put("package_id",channelInfo.getExtraInfo().get("package_id"));
                        SharePreferencesUtil.setString(getContext(), "package_id", channelInfo.getExtraInfo().get("package_id"));
                    }

                    if (channelInfo.getExtraInfo().get("user_name") != null) {
                        channelData.put("user_name",channelInfo.getExtraInfo().get("user_name"));
                        SharePreferencesUtil.setString(getContext(), "user_name", channelInfo.getExtraInfo().get("user_name"));
                    }

                    if (channelInfo.getExtraInfo().get("password") != null) {
                        channelData.put("password",channelInfo.getExtraInfo().get("password"));
                        SharePreferencesUtil.setString(getContext(), "password", channelInfo.getExtraInfo().get("password"));
                    }

                } else {
                    Logger.d("没有获取到存入的投放分包id信息");
                }
            } catch (Exception e) {
                Logger.d("获取投放分包id信息错误：e=" + e.getMessage());
                e.printStackTrace();
            }


        }
        return channelData;
    }

}
