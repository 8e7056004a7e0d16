/*
 * Order response contract: the IResponse accessors plus an order id, an order signature and a
 * chapy flag that can be set from a boolean or an int.
 */
package com.veltarel.base.communal.bean;

public interface IOrder extends IResponse {

    String getOrder_id();

    void setOrder_id(String order_id);

    String getOrder_sign();

    void setOrder_sign(String order_sign);

    void setChapy(boolean chapy);

    void setChapy(int i);

    boolean isChapy();

}
