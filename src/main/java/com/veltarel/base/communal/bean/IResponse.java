/*
 * Common response contract: an integer code, a message string and a data payload of type
 * BaseResultInfo.Ciphertext.
 */
package com.veltarel.base.communal.bean;

public interface IResponse {

    int getCode();

    void setCode(int code);

    String getMsg();

    void setMsg(String msg);

    BaseResultInfo.Ciphertext getData();

    void setData(BaseResultInfo.Ciphertext data);
}
