/*
 * Response bean holding ten short-named string fields, exposed through paired setters and getters,
 * and serialized into one JSON object string by buildJson.
 */
package com.veltarel.base.communal.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlResult extends BaseResultInfo {
    /**
     * Accessed through setNewHb and getNewHb but written to JSON under the key n_hb.
     */
    private String n_hb;
    private String hb;
    private String user;
    private String zf;
    private String rha;
    private String pfa;
    private String pfp;
    private String pfl;
    private String notice_x;
    private String notice_y;

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getZf() {
        return zf;
    }

    public void setUser(String user) {
        this.user = user;
    }


    public String getUser() {
        return user;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    public String getHb() {
        return hb;
    }

    public void setNewHb(String n_hb) {
        this.n_hb = n_hb;
    }

    public String getNewHb() {
        return n_hb;
    }

    public void setRha(String rha) {
        this.rha = rha;
    }

    public String getRha() {
        return rha;
    }

    public void setPfa(String pfa) {
        this.pfa = pfa;
    }

    public String getPfa() {
        return pfa;
    }

    public void setPfp(String pfp) {
        this.pfp = pfp;
    }

    public String getPfp() {
        return pfp;
    }

    public void setPfl(String pfl) {
        this.pfl = pfl;
    }

    public String getPfl() {
        return pfl;
    }

    public String buildJson() {
        JSONObject json;
        try {
            // Starts from an empty object. org.json's put drops a key whose value is null, so
            // fields that were never set are absent from the output rather than written as null.
            json = new JSONObject("{}");

            json.put("zf", zf);
            json.put("user", user);
            json.put("hb", hb);
            json.put("n_hb", n_hb);
            json.put("rha", rha);
            json.put("pfa", pfa);
            json.put("pfp", pfp);
            json.put("pfl", pfl);

            json.put("notice_x", notice_x);
            json.put("notice_y", notice_y);
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
        return json.toString();
    }

}
