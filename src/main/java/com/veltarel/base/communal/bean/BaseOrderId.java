/*
 * Order response bean that adds an order id, an order signature and a boolean flag to the shared
 * result fields, and implements IOrder so callers can work through that interface.
 */
package com.veltarel.base.communal.bean;

public class BaseOrderId extends BaseResultInfo implements IOrder {
    protected String order_id;
    /**
     * Backs both setChapy overloads and isChapy; toString prints it under the label chapy.
     */
    protected boolean chmethod;
    protected String order_sign;

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String getOrder_sign() {
        return order_sign;
    }

    @Override
    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }


    @Override
    public void setChapy(boolean chapy) {
        this.chmethod = chapy;
    }

    /**
     * @param i i == 1 sets chapy to true, any other value to false
     * @deprecated
     */
    @Override
    @Deprecated
    public void setChapy(int i) {
        // Only exactly 1 maps to true; 0, 2 and -1 all give false.
        if (i == 1) {
            this.chmethod = true;
            return;
        }
        this.chmethod = false;

    }

    @Override
    public boolean isChapy() {
        return chmethod;
    }

    @Override
    public String toString() {
        return "BaseOrderId [chapy=" + chmethod + ", order_id=" + order_id
                + ", order_sign=" + order_sign + "]";
    }

}
