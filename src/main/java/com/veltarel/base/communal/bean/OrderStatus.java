/*
 * Order status bean with the caller-side order id, a status flag, an amount, a type, a money value
 * and a date string, on top of the shared result fields.
 */
package com.veltarel.base.communal.bean;

public class OrderStatus extends BaseResultInfo {
    private String cp_order_id;
    private boolean stauts;
    private float amount;
    private String type;
    private float money;
    private String equal_date;

    public String getEqual_date() {
        return equal_date;
    }

    public void setEqual_date(String equal_date) {
        this.equal_date = equal_date;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public boolean isStauts() {
        return stauts;
    }

    public float getAmount() {
        // Divides the stored value by 100 on every read, so a stored 1999 reads as about 19.99.
        // getMoney and toString use their stored values unchanged, and toString prints the raw
        // amount as 1999.0.
        return amount / 100;
    }

    public String gettype() {
        return type;
    }

    public void setStauts(boolean stauts) {
        this.stauts = stauts;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "OrderStatus{" +
                "cp_order_id='" + cp_order_id + '\'' +
                ", stauts=" + stauts +
                ", type=" + type +
                ", amount=" + amount +
                ", money=" + money +
                ", equal_date=" + equal_date +
                '}';
    }

}
