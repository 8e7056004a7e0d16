/*
 * Holds the last reported game role in public fields. It renders the role as JSON for the pages or
 * as a string for logs.
 */
package com.veltarel.sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game role last reported; buildJsonStr() is what the H5 pages get from GAMESDK.getRoleInfo().
 */
public class RoleData {
    public int dataType;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vip;
    public String partyName;

    /**
     * Keys are snake_case and dataType is left out. A null field gets no key, because org.json's
     * put with null removes it.
     */
    public String buildJsonStr() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("server_id", serverId);
        json.put("server_name", serverName);
        json.put("role_id", roleId);
        json.put("role_name", roleName);
        json.put("role_level", roleLevel);
        json.put("vip", vip);
        json.put("party_name", partyName);
        return json.toString();
    }

    @Override
    public String toString() {
        // Unlike buildJsonStr this includes dataType, and null fields print as "null".
        return "RoleData{" +
                "dataType=" + dataType +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vip='" + vip + '\'' +
                ", partyName='" + partyName + '\'' +
                '}';
    }
}
