/*
 * Holds the service base addresses, loaded from a JSON configuration string, and builds request
 * URLs from them. init fills the address fields of the single shared instance. getBaseUrl maps a
 * TYPE_ constant to one address, and the getUrl variants append either a path segment or ct and ac
 * query parameters. Until init succeeds every address is empty, so built URLs contain only the
 * appended parts.
 */
package com.veltarel.base.communal.urlRequest;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PolymerUrls {
    public static final int TYPE_ZF = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_HB = 2;
    public static final int TYPE_RHA = 3;  //开户实名
    public static final int TYPE_PFA = 4;
    public static final int TYPE_PFP = 5;
    public static final int TYPE_PFL = 6;
    public static final int TYPE_NOTICE_X = 7;
    public static final int TYPE_NOTICE_Y = 8;
    public static String PARPY_URL = "";
    /**
     * Created eagerly, so getInstance never returns null and all callers share these fields.
     */
    private static PolymerUrls _instance = new PolymerUrls();
    private String zf = ""; // 支付地址
    private String user = ""; // 登录地址
    private String hb = ""; // 心跳地址
    private String n_hb = ""; // 心跳地址
    private String rha = ""; // 开户实名地址
    private String pfa = "";
    private String pfp = "";
    private String pfl = "";
    private String notice_x = ""; // 悬浮窗-公告详情地址
    private String notice_y = ""; // 一键登录-公告详情地址

    public static PolymerUrls getInstance() {
        return _instance;
    }

    /**
     * Empty input leaves every address unchanged and missing keys become empty strings. Malformed
     * JSON is printed and leaves the earlier values in place, because the parse fails before any
     * field is assigned.
     */
    public void init(String result) {
        if (TextUtils.isEmpty(result)) return;
        try {
            JSONObject config = new JSONObject(result);
            zf = config.optString("zf", "");
            user = config.optString("user", "");
            hb = config.optString("hb", "");
            n_hb = config.optString("n_hb", "");
            rha = config.optString("rha", "");
            pfa = config.optString("pfa", "");
            pfp = config.optString("pfp", "");
            pfl = config.optString("pfl", "");
            notice_x = config.optString("notice_x", "");
            notice_y = config.optString("notice_y", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a slash only when the base lacks one: base x with controller login gives x/login, and
     * an unset base gives /login.
     */
    public String getUrl(int type, String cotroller) {
        StringBuffer url = getBaseUrl(type);
        if (!url.toString().endsWith("/")) url.append("/");
        url.append(cotroller);
        return url.toString();
    }

    public String getUrl(int type, String ct, String ac) {
        return getUrl(getBaseUrl(type).toString(), ct, ac);
    }

    public String getUrl(String url, String ct, String ac) {
        return getUrlStringBuffer(url, ct, ac).toString();
    }

    /**
     * The ? and & are always added, even when ct or ac is empty. For example, ct user with no ac
     * gives url?ct=user&.
     */
    public StringBuffer getUrlStringBuffer(String url, String ct, String ac) {
        StringBuffer sb = new StringBuffer(url);
        sb.append("?");
        if (!TextUtils.isEmpty(ct)) {
            sb.append("ct=");
            sb.append(ct);
        }

        sb.append("&");
        if (!TextUtils.isEmpty(ac)) {
            sb.append("ac=");
            sb.append(ac);
        }
        return sb;
    }

    /**
     * TYPE_HB resolves to the n_hb address, and an unknown type gives an empty buffer. Each call
     * returns a new buffer, so callers can append to it without changing the stored address.
     */
    public StringBuffer getBaseUrl(int type) {
        StringBuffer url;
        switch (type) {
            case TYPE_ZF:
                url = new StringBuffer(zf);
                break;
            case TYPE_USER:
                url = new StringBuffer(user);
                break;
            case TYPE_HB:
                url = new StringBuffer(n_hb);
                break;
            case TYPE_RHA:
                url = new StringBuffer(rha);
                break;
            case TYPE_PFA:
                url = new StringBuffer(pfa);
                break;
            case TYPE_PFP:
                url = new StringBuffer(pfp);
                break;
            case TYPE_PFL:
                url = new StringBuffer(pfl);
                break;
            case TYPE_NOTICE_X:
                url = new StringBuffer(notice_x);
                break;
            case TYPE_NOTICE_Y:
                url = new StringBuffer(notice_y);
                break;
            default:
                url = new StringBuffer();
        }
        return url;
    }

    /**
     * true returns the notice_y address and false returns the notice_x one.
     */
    public String getNotice(boolean yes) {
        return yes ? notice_y : notice_x;
    }

}
