/*
 * A lazily created singleton that adds to SdkApiImpl the application from onAppCreate, the last
 * reported role and read-only views of the session's real-name status and age. submitRoleData
 * turns a YsUserExtraData into a RoleData with text fields and sends it down one of two paths,
 * chosen by dataType.
 */
package com.veltarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.veltarel.base.means.proxy.YsUserExtraData;
import com.veltarel.sdk.entry.RoleData;

/**
 * The channel SDK's one entry (singleton): SdkApiImpl plus the application, the last role and
 * the account's real-name state.
 */
public class SdkCenterManger extends SdkApiImpl {
    private static SdkCenterManger instance;
    public Application application;
    public RoleData roleData = new RoleData();
    private String channelName;

    public static synchronized SdkCenterManger getInstance() {
        if (instance == null) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Null until onAppCreate has run.
     */
    public Context getContext() {
        return application;
    }

    public void onAppCreate(Application application) {
        // Set before initPluginInApplication, so getContext already returns it during that call.
        this.application = application;
        initPluginInApplication(application);
    }

    /**
     * Keeps the reported role (also CallbackResultService.roleData) for the H5 pages.
     */
    public void submitRoleData(Activity activity, YsUserExtraData userExtraData) {
        RoleData data = new RoleData();
        data.dataType = userExtraData.getDataType();
        // Numbers and strings become text by appending "": a role level of 35 gives "35", while a
        // null server id gives "null".
        data.serverId = userExtraData.getServerId() + "";
        data.serverName = userExtraData.getServerName();
        data.roleId = userExtraData.getRoleId();
        data.roleName = userExtraData.getRoleName();
        data.roleLevel = userExtraData.getRoleLevel() + "";
        data.vip = userExtraData.getVip() + "";
        data.partyName = userExtraData.getPartyName();
        roleData = data;
        // Only 2 is sent as role creation; every other dataType goes to the role login report.
        if (data.dataType == 2) {
            sendExtendDataRoleCreate(activity, data);
        } else {
            submitExtendDataRoleLogin(activity, data);
        }
    }

    public boolean isRealName() {
        // False when there is no session; only status 1 counts as verified.
        return CallbackResultService.mSession != null && CallbackResultService.mSession.realNameStatus == 1;
    }

    public int getUserAge() {
        // Returns 0 when no one is logged in.
        return CallbackResultService.mSession != null ? CallbackResultService.mSession.age : 0;
    }
}
