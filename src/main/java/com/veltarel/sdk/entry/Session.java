/*
 * Mutable account holder with public fields and no logic.
 */
package com.veltarel.sdk.entry;

/**
 * The logged-in account (CallbackResultService.mSession); sessionId is the account's user id.
 */
public class Session {
    public String sessionId;
    public String userName;
    public String password;
    public String newPassword;
    public String mobile;
    public String email;
    /**
     * The only string field that does not start null. UserDataBase.update skips a null userName,
     * password, mobile or email, so null there means leave unchanged.
     */
    public String realName = "";
    public int realNameStatus;
    public int age;
    public int loginRealNameCfg;
    public int chargeLimit;
    public int chargeLimitViewCfg;
    public String gameId;
    public int attentionHavePrizeStatus;
}
