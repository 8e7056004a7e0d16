package com.veltarel.sdk.entry;

/**
 * The channel SDK's init data (account server sdk/init); field names are the JSON keys, so Gson
 * fills it as is.
 */
public class InitResult {
    /**
     * Gson fills fields by name, so renaming a field stops that key from being read.
     */
    public String light_logo;
    public String dark_logo;
    public String login_logo;
    public String left_logo;
    public String right_logo;
    /**
     * A key missing from the JSON leaves the default: 0 for the ints, null for the strings and
     * login_notice.
     */
    public int hongbao;
    /**
     * This is kept as text, so compare it with "1", not as a number.
     */
    private String isdisplay;
    private int reg_ui_cfg;
    private int reg_auto_pwd_cfg;
    private String agreement_url;
    private String policy_url;
    private String help_url;
    private LoginNotice login_notice;
    private int is_auto_phone_login;

    public String getLight_logo() {
        return light_logo;
    }

    public String getDark_logo() {
        return dark_logo;
    }

    public String getLogin_logo() {
        return login_logo;
    }

    public String getLeft_logo() {
        return left_logo;
    }

    public String getRight_logo() {
        return right_logo;
    }

    /**
     * "1" = use the online logos.
     */
    public String getIsdisplay() {
        return isdisplay;
    }

    public int getHongbao() {
        return hongbao;
    }

    public int getRegUiCfg() {
        return reg_ui_cfg;
    }

    public int getRegAutoPwdCfg() {
        return reg_auto_pwd_cfg;
    }

    public String getAgreementUrl() {
        return agreement_url;
    }

    public String getPolicyUrl() {
        return policy_url;
    }

    /**
     * "_"-separated contact list, e.g. "QQ_123456_tel_4001234567".
     */
    public String getHelpUrl() {
        return help_url;
    }

    public LoginNotice getLoginNotice() {
        return login_notice;
    }

    /**
     * 1 = one-tap phone login is offered.
     */
    public int getIsAutoPhoneLogin() {
        return is_auto_phone_login;
    }
}
