/*
 * Holds the parameters of one game payment order, such as product, price, quantity, server, role,
 * order id and callback URL, together with a partner IOrder, all filled through setters. verify
 * checks the required values and the price arithmetic. It collects every failure into one message,
 * logs it at error level and returns false. Two getters default zero values and store the default
 * back: buyNum becomes 1 and per_price becomes totalPrice. Because of that, reading them changes
 * what toString shows afterwards.
 */
package com.veltarel.base.means.proxy;

import android.text.TextUtils;
import android.util.Log;

import com.veltarel.base.communal.bean.IOrder;
import com.veltarel.base.communal.utils.various.RegexUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class YsUnionPayParams {

    private IOrder nafOrder; //合作方订单
    /*以下为sdk需要的参数*/
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * verify requires this to equal per_price times buyNum.
     */
    private int totalPrice;
    /**
     * Zero means unset, and getPer_price then substitutes totalPrice.
     */
    private int per_price;
    private int ratio;//充值ratio,兑换为游戏币


    private int buyNum; //购买商品数量(必填)
    private int remainCoinNum; //剩余币数
    private String serverId; //所选服务器 Id
    private String serverName; //所选服务器 name(必填)
    private String roleId; //角色 ID(必填)
    private String roleName; //角色名称(必填)
    private int roleLevel; //角色等级
    private String vip; //vip等级
    private String extension; //透传参数原样返回
    private String orderId;//cp订单id(必填)
    private String partyName; //游戏工会名称
    private long time;//时间戳

    private String callBackUrl; //回调接口地址(必填)
    private String h5PayUrl;
    /**
     * Extra key-value pairs that verify never inspects.
     */
    private HashMap<String, String> spare;

    /**
     * Returns the object stored by setNafOrder, despite the different name.
     */
    public IOrder getFusionOrder() {
        return nafOrder;
    }

    public void setNafOrder(IOrder nafOrder) {
        this.nafOrder = nafOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPer_price() {
        // The substitute is stored, not just returned. For example, with totalPrice 600 and
        // per_price 0, per_price becomes 600 and stays 600 even if totalPrice is changed later.
        if (per_price == 0) per_price = totalPrice;
        return per_price;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getBuyNum() {
        // Only 0 is replaced and stored as 1. A negative count is kept, so verify rejects it.
        if (buyNum == 0) {
            buyNum = 1;
        }
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Deprecated
    public void setServerId(int serverId) {
        // Stores the decimal text of the number, for example 12 becomes "12".
        this.serverId = String.valueOf(serverId);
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    public boolean verify() {
        // Each failed check appends its own line here, so a single log entry reports all the
        // problems at once.
        StringBuilder verifyResultBuilder = new StringBuilder("FusionPayParams verify:\n");

        boolean verifyResult = true;//所有必填参数填写完整及合格。

        // Since getBuyNum turns 0 into 1, only a negative count can fail this check.
        if (getBuyNum() <= 0) {
            verifyResultBuilder.append("buyNum 数据不能小于等于0").append('\n');
            verifyResult = false;
        }

        // The URL must be non-empty and must also pass RegexUtils.isURL.
        if (TextUtils.isEmpty(this.callBackUrl) || !RegexUtils.isURL(this.callBackUrl)) {
            verifyResultBuilder.append("callBackUrl 参数为空或者不是合法的url").append("\n");
            verifyResult = false;
        }

        if (TextUtils.isEmpty(this.orderId)) {
            verifyResultBuilder.append("orderId 参数为空").append("\n");
            verifyResult = false;
        }

        // Uses the defaulting getters: with totalPrice 600, per_price 0 and buyNum 0 this is one
        // item at 600 and passes.
        if (totalPrice != getPer_price() * getBuyNum()) {
            // For example, totalPrice 600 with per_price 100 and buyNum 5 fails here, because 100
            // × 5 = 500.
            verifyResultBuilder.append("totalPrice 不等于 per_price 乘以 buyNum").append("\n");
            verifyResult = false;
        }

        if (TextUtils.isEmpty(productName)) {
            verifyResultBuilder.append("productName 参数为空").append("\n");
            verifyResult = false;
        } else {
            // Any digit anywhere in the name rejects it, so "元宝" passes while "10元宝" and "元宝2"
            // fail.
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(productName);
            if (m.find()) {
                verifyResultBuilder.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'").append("\n");

                verifyResult = false;
            }
        }

        if (TextUtils.isEmpty(roleId)) {
            verifyResultBuilder.append("roleId 参数为空").append("\n");
            verifyResult = false;
        }

        if (TextUtils.isEmpty(roleName)) {
            verifyResultBuilder.append("roleName 参数为空").append("\n");
            verifyResult = false;
        }

        if (TextUtils.isEmpty(serverId)) {
            // An empty serverId adds a note but leaves verifyResult unchanged, so it never causes
            // failure on its own. The note is logged only if another check fails.
            verifyResultBuilder.append(String.format(Locale.getDefault(), "serverId 参数为%s 检查该参数是否是正确的", serverId)).append("\n");

        }

        if (TextUtils.isEmpty(serverName)) {
            verifyResultBuilder.append("serverName 参数为空").append("\n");
            verifyResult = false;
        }

        // Nothing is logged when every check passes.
        if (!verifyResult) {
            Log.e("ys_game_sdk", verifyResultBuilder.toString());
        }
        return verifyResult;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so per_price and buyNum show 0 until a setter or their
        // defaulting getter has stored a value.
        return "FusionPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + per_price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", remainCoinNum=" + remainCoinNum +
                ", serverId=" + serverId +
                "', serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                ", orderId='" + orderId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", time=" + time +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", h5PayUrl='" + h5PayUrl + '\'' +
                ", spare=" + spare +
                '}';
    }
}
