/*
 * Registration response bean that adds one date string, exposed by getEqual_date and printed by
 * toString, to the shared result fields.
 */
package com.veltarel.base.communal.bean;

public class RegisterStatus extends BaseResultInfo {
    private String equal_date;

    public String getEqual_date() {
        return equal_date;
    }

    public void setEqual_date(String equal_date) {
        this.equal_date = equal_date;
    }

    @Override
    public String toString() {
        return "RegisterStatus{" +
                "equal_date=" + equal_date +
                '}';
    }
}
