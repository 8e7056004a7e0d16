/*
 * One role report kept in private fields. Many fields have only a setter; Gson reads fields
 * directly, so those values still serialise. Of the getters, SdkCenterManger.submitRoleData reads
 * dataType, serverId, serverName, roleId, roleName, roleLevel, vip and partyName and copies them
 * into a RoleData.
 */
package com.veltarel.base.means.proxy;

import java.util.HashMap;

/**
 * Role data the game reports (Gson-serialisable). dataType: 2 create role, 3 enter game,
 * 4 level up, 5 exit.
 */
public class YsUserExtraData {
    private int dataType;
    /**
     * Stored as text although its only setter takes an int.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String professionId;
    private String profession;
    private int power;
    private int vip;
    private String roleGender;
    private int payTotal;
    private int remainCoinNum;
    private String partyId;
    private String partyName;
    private int partyRoleId;
    private String partyRoleName;
    /**
     * Both times are ints, taken exactly as the caller passes them; no unit or range is checked
     * here.
     */
    private int roleCreateTime;
    private int roleLevelUpTime;
    private String banlance;
    private String friendShip;
    private int task_id;
    private String task_name;
    private int task_status;
    private int honor_id;
    private String honor_name;
    /**
     * Null until setSpare is called. The caller's map is stored without a copy, and getSpare
     * returns that same map, so changes on either side show in the other.
     */
    private HashMap<String, String> spare;

    public int getDataType() {
        return dataType;
    }

    /**
     * The value is not checked against the listed codes. submitRoleData treats 2 as role creation
     * and every other value, unknown ones included, as a role login report.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Kept as text: it goes into string maps as it is.
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * Converts the number to decimal text, for example 1001 to "1001"; with only this setter, a
     * server id has to fit in an int.
     */
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId);
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }
}
