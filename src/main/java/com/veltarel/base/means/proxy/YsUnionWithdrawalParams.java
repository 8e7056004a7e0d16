/*
 * Mutable holder for one withdrawal request, filled through setters and passed to
 * YsUnionSdk.withdrawalSDK. Two getters fill defaults for unset values and write them back: buyNum
 * 0 becomes 1, and per_price 0 becomes totalPrice. verify() runs every field check, gathers all
 * failures into one log message and returns whether the request passed. toString reads the fields
 * directly, so it shows those defaults only after the getters have run.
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

/**
 * 提现参数
 */

public class YsUnionWithdrawalParams {
    /**
     * productId : 1001
     * productName : 一一
     * productDesc : 一一
     * totalPrice : 10000
     * per_price : 10000
     * ratio : 10
     * buyNum : 1
     * remainCoinNum : 1000
     * serverId : 4
     * roleId : 新角色id
     * roleName : 角色名
     * roleLevel : 角色等级
     * vip : vip
     * extension : 扩展参数
     * orderId : 唯一订单号
     * partyName : 帮派名称
     * time : 1529591080
     * callBackUrl : 游戏回调链接
     * spare : {}
     */
    //商品ID
    private String productId;
    //商品名字
    private String productName;
    //商品描述
    private String productDesc;
    //总价钱,无汇率
    private int totalPrice;
    //单价钱，无汇率
    private int per_price;
    //渠道汇率
    private int ratio;
    //购买数量
    private int buyNum;
    //用户基地币
    private int remainCoinNum;
    //服务器ID或名
    private String serverId;
    //角色id
    private String roleId;
    //角色名称
    private String roleName;
    //角色等级
    private int roleLevel;
    //vip等级
    private String vip;
    //额外参数
    private String extension;
    //平台生成的充值id
    private String orderId;
    //角色所在工会/帮派名称
    private String partyName;
    //时间戳
    private long time;
    //自定义的回调链接
    private String callBackUrl;
    //H5 支付Url
    private String h5PayUrl;

    //保留参数
    private HashMap<String, String> spare;

    //服务器名称
    private String serverName;

    /**
     * Read through getFusionOrder and written through setNafOrder; both accessors use this one
     * field, and verify and toString ignore it.
     */
    private IOrder nafOrder;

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

    /**
     * Writes the default back into the field, so the change persists. For example, totalPrice 1000
     * with per_price never set returns 1000, and later reads, including toString, also show 1000.
     */
    public int getPer_price() {
        if (per_price==0)
            per_price=totalPrice;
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


    /**
     * Only exactly 0 is replaced with 1 and stored; a negative count is kept and then fails
     * verify.
     */
    public int getBuyNum() {
        if (buyNum==0)
            buyNum=1;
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

    /**
     * 兼容int类型的serverId
     *
     * @param serverId
     */
    @Deprecated
    public void setServerId(int serverId) {
        // Kept for callers with numeric ids; for example, 4 is stored as "4", so getServerId
        // always returns a String.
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

    /**
     * 该方法只是单纯的将 参数是否正确进行验证
     *
     * @return 参数合法返回true，否则返回false
     */
    public boolean verify() {
        StringBuilder errorLog = new StringBuilder("FusionPayParams verify:\n");
        boolean canNext = true;

        // verify reads buyNum and per_price through the defaulting getters, so a total price alone
        // is one item at that price.
        if (getBuyNum() <= 0) {
            errorLog.append("buyNum 数据不能小于等于0");
            errorLog.append('\n');
            canNext = false;
        }
        // Both an empty value and one rejected by RegexUtils.isURL fail, with one shared message.
        if (TextUtils.isEmpty(callBackUrl) || !RegexUtils.isURL(callBackUrl)) {
            errorLog.append("callBackUrl 参数为空或者不是合法的url");
            errorLog.append("\n");
            canNext = false;
        }
        if (TextUtils.isEmpty(orderId)) {
            errorLog.append("orderId 参数为空");
            errorLog.append("\n");
            canNext = false;
        }
        // Exact integer equality is required. For example, per_price 500 with buyNum 3 needs
        // totalPrice 1500; per_price 0 stands for totalPrice.
        if (totalPrice != getPer_price() * getBuyNum()) {
            errorLog.append("totalPrice 不等于 per_price 乘以 buyNum");
            errorLog.append("\n");
            canNext = false;
        }
        if (TextUtils.isEmpty(productName)) {
            errorLog.append("productName 参数为空");
            errorLog.append("\n");
            canNext = false;
        }
        // find() matches a digit run anywhere in the name, not only the whole name, so "10元宝"
        // fails while "元宝" passes; a null name skips this step because the emptiness check above
        // has already failed it.
        Pattern p = Pattern.compile("[0-9]+");
        if (productName != null) {
            Matcher m = p.matcher(productName);
            if (m.find()) {
                errorLog.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'");
                errorLog.append("\n");
                canNext = false;
            }
        }
        if (TextUtils.isEmpty(roleId)) {
            errorLog.append("roleId 参数为空");
            errorLog.append("\n");
            canNext = false;
        }
        if (TextUtils.isEmpty(roleName)) {
            errorLog.append("roleName 参数为空");
            errorLog.append("\n");
            canNext = false;
        }
        // An empty serverId adds a message but leaves canNext unchanged, so on its own it does not
        // make verify return false, and its message reaches the log only when some other check
        // fails; %s prints "null" for a null id.
        if (TextUtils.isEmpty(serverId)) {
            errorLog.append(String.format(Locale.getDefault(), "serverId 参数为%s 检查该参数是否是正确的", serverId));
            errorLog.append("\n");
        }
        // serverName is required even though serverId is not.
        if (TextUtils.isEmpty(serverName)) {
            errorLog.append("serverName 参数为空").append("\n");
            canNext = false;
        }

        // All checks run even after the first failure, so errorLog collects every problem at once.
        if (!canNext) {
            // Nothing is logged when every check passes.
            Log.e("ys_game_sdk", errorLog.toString());
        }
        return canNext;
    }

    @Override
    public String toString() {
        // Fields are printed as stored, so buyNum and per_price show 0 here until getBuyNum or
        // getPer_price, or verify, which calls both, has filled in the defaults.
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
