/*
 * Bean for one payment order, filled field by field through setters that do no checks; each field
 * starts null or 0. Every field is a String or an int, so the whole object serializes with no
 * extra code. No serialVersionUID is declared, so the runtime computes one from the class shape.
 */
package com.veltarel.sdk.entry;

import java.io.Serializable;

/**
 * One charge or withdrawal: the CP order (callbackInfo), the union order (order_id), the pay page
 * and the order-query URL. Serializable so it travels to PaymentActivity in the Intent.
 */
public class PayInfo implements Serializable {
    private String uid;
    /**
     * A whole int; this class fixes no unit for it.
     */
    private int amount;
    private String callbackInfo;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Kept as a string, not as a number.
     */
    private String timesTamp;
    /**
     * The only field keeping a snake_case name, mirrored in its getter and setter.
     */
    private String order_id;
    private String payUrl;
    private String payOrderQuery;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public String getTimesTamp() {
        return timesTamp;
    }

    public void setTimesTamp(String timesTamp) {
        this.timesTamp = timesTamp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayOrderQuery() {
        return payOrderQuery;
    }

    public void setPayOrderQuery(String payOrderQuery) {
        this.payOrderQuery = payOrderQuery;
    }
}
