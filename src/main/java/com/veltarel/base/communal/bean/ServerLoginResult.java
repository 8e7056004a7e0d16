/*
 * Login response bean carrying the user id, guid, an extension map, a caller extension string, a
 * timestamp and a new signature. It also holds string-valued fields for popup, adult status, age,
 * visitor state and channel. Every field is a plain reference with a matching getter and setter,
 * so any of them is null until it is set.
 */
package com.veltarel.base.communal.bean;

import java.util.Map;

public class ServerLoginResult extends BaseResultInfo {
    private String user_id;
    private String guid;
    /**
     * The setter stores the given map reference and the getter returns that same reference, so a
     * change made through either one is seen by both.
     */
    private Map<String, String> ext;
    private String is_pop;
    private String cp_ext;
    private String timestamp;
    private String new_sign;
    /**
     * adultStatus, age and isVisitors are kept as strings rather than booleans or numbers, so
     * callers compare text values.
     */
    private String adultStatus;
    private String age;
    private String isVisitors;

    private String f_channel;

    public String getAdultStatus() {
        return adultStatus;
    }

    public void setAdultStatus(String adultStatus) {
        this.adultStatus = adultStatus;
    }

    public String getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(String is_pop) {
        this.is_pop = is_pop;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCp_ext() {
        return cp_ext;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNew_sign() {
        return new_sign;
    }

    public void setNew_sign(String new_sign) {
        this.new_sign = new_sign;
    }

    public String getIsVisitors() {
        return isVisitors;
    }

    public void setIsVisitors(String isVisitors) {
        this.isVisitors = isVisitors;
    }

    public String getF_channel() {
        return f_channel;
    }

    public void setF_channel(String f_channel) {
        this.f_channel = f_channel;
    }





    /**
     * Prints eight of the eleven fields; is_pop, age and f_channel are not included.
     */
    @Override
    public String toString() {
        return "ServerLoginResult{" +
                "user_id='" + user_id + '\'' +
                ", guid='" + guid + '\'' +
                ", ext=" + ext +
                ", cp_ext='" + cp_ext + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", new_sign='" + new_sign + '\'' +
                ", adultStatus='" + adultStatus + '\'' +
                ", isVisitors='" + isVisitors + '\'' +
                '}';
    }

}
