/*
 * Builds the channel parameters a game SDK reports by merging values saved in shared preferences
 * with channel data read through Walle, and supplies this channel's payment notify URL.
 * getPakeageChannelInfo reads five stored keys, then consults the Walle channel info. It fills in
 * and saves only the keys that are still empty locally. When no channel info exists, it returns
 * the stored values as they are.
 */
package fusion.sdk.channel.lm;

import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;
import com.veltarel.base.means.proxy.YsUnionSdk;
import com.veltarel.sdk.GameSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel-specific GameSdk subclass; only the notify URL and the channel parameter map differ from
 * the base behaviour.
 */
public class Lm extends GameSdk {
    @Override
    public String getNotifyUrl() {
        // Plain concatenation with no separator inserted, so the result is the base URL text
        // followed directly by the script name.
        return getBaseUrl() + "xiyu_notify.php";
    }

    @Override
    public int getChannelId() {
        return super.getChannelId();
    }

    @Override
    public String getChannelName() {
        return super.getChannelName();
    }

    @Override
    public Map<String, String> getPakeageChannelInfo() {
        Map<String, String> map = new HashMap<>();
        // Each key defaults to an empty string when absent, which the later TextUtils.isEmpty
        // checks treat as not yet stored.
        String _tf_planid = SharePreferencesUtil.getString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "tf_planid", "");
        String _tf_pfname = SharePreferencesUtil.getString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "tf_pfname", "");
        String _package_id = SharePreferencesUtil.getString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "package_id", "");
        String _user_name = SharePreferencesUtil.getString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "user_name", "");
        String _password = SharePreferencesUtil.getString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "password", "");

        try {
            // A null result sends control to the else branch, which falls back entirely to the
            // stored values.
            ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(YsUnionSdk.getInstance().getContext());
            if (channelInfo != null) {
                // Debug trace of every extra field; the password is masked rather than printed.
                Logger.d("[XY]H5Game - meituan ChannelInfo="+channelInfo.getChannel() + "\n tf_planid=" + channelInfo.getExtraInfo().get("tf_planid") + "\n "
                        + "tf_pfname=" + channelInfo.getExtraInfo().get("tf_pfname") + "\n "
                        + "package_id=" + channelInfo.getExtraInfo().get("package_id") + "\n "
                        + "user_name=" + channelInfo.getExtraInfo().get("user_name") + "\n "
                        + "password=" + "***");
                // Per-key rule, repeated for all five keys: a value is taken from the channel info
                // only when nothing is stored yet. For example, stored "" with channel value "A"
                // puts "A" in the map and saves it. A stored non-empty value leaves the key out of
                // the map entirely.
                if (_tf_planid == null || TextUtils.isEmpty(_tf_planid)) {
                    if (channelInfo.getExtraInfo().get("tf_planid") != null) {//本地为空且渠道分包读取到了信息时存到本地
                        map.put("tf_planid", channelInfo.getExtraInfo().get("tf_planid"));
                        SharePreferencesUtil.setString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "tf_planid", channelInfo.getExtraInfo().get("tf_planid"));
                    }
                }
                if (_tf_pfname == null || TextUtils.isEmpty(_tf_pfname)) {
                    if (channelInfo.getExtraInfo().get("tf_pfname") != null) {//本地为空且渠道分包读取到了信息时存到本地
                        map.put("tf_pfname", channelInfo.getExtraInfo().get("tf_pfname"));
                        SharePreferencesUtil.setString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "tf_pfname", channelInfo.getExtraInfo().get("tf_pfname"));
                    }
                }

                if (_package_id == null || TextUtils.isEmpty(_package_id)) {
                    if (channelInfo.getExtraInfo().get("package_id") != null) {//本地为空且渠道分包读取到了信息时存到本地
                        map.put("package_id", channelInfo.getExtraInfo().get("package_id"));
                        SharePreferencesUtil.setString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "package_id", channelInfo.getExtraInfo().get("package_id"));
                    }
                }

                if (_user_name == null || TextUtils.isEmpty(_user_name)) {
                    if (channelInfo.getExtraInfo().get("user_name") != null) {//本地为空且渠道分包读取到了信息时存到本地
                        map.put("user_name", channelInfo.getExtraInfo().get("user_name"));
                        SharePreferencesUtil.setString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "user_name", channelInfo.getExtraInfo().get("user_name"));
                    }
                }

                if (_password == null || TextUtils.isEmpty(_password)) {
                    if (channelInfo.getExtraInfo().get("password") != null) {//本地为空且渠道分包读取到了信息时存到本地
                        map.put("password", channelInfo.getExtraInfo().get("password"));
                        SharePreferencesUtil.setString(YsUnionSdk.getInstance().getContext().getApplicationContext(), "password", channelInfo.getExtraInfo().get("password"));
                    }
                }
            } else {
                // Log says no stored placement sub-package id information was found.
                Logger.d("没有获取到存入的投放分包id信息");

                Logger.i("小明", "------------------channelStr1 ==null-----------------------");
                //没有渠道分包信息时使用本地信息
                map.put("tf_planid", _tf_planid);
                map.put("tf_pfname", _tf_pfname);
                map.put("package_id", _package_id);
                map.put("user_name", _user_name);
                map.put("password", _password);
            }

        } catch (Exception e) {
            Logger.d("获取投放分包id信息错误：e=" + e.getMessage());
            e.printStackTrace();
        }
        // Never null; an empty map is possible when channel info exists but every key is already
        // stored or missing.
        return map;
    }
}
