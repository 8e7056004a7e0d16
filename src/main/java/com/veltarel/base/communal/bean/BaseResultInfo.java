/*
 * Getter/setter bean whose field names match the JSON keys, so a JSON mapper such as GsonUtil can
 * fill it; toString prints every field, ciphertext included.
 */
package com.veltarel.base.communal.bean;

/**
 * The union server's envelope {code, msg, data:{d, ts}}; d holds the ciphertext until
 * PolymerApiUtil decrypts it.
 */
public class BaseResultInfo implements IResponse {
    /**
     * Starts at -1, and that value stays when the parsed JSON carries no code field.
     */
    private int code = -1;
    private String msg;
    private Ciphertext data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Ciphertext getData() {
        return data;
    }

    public void setData(Ciphertext data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResultInfo{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }

    /**
     * Static nested, so Gson can create it without an enclosing BaseResultInfo; d and ts stay null
     * when they are absent from the JSON.
     */
    public static class Ciphertext {
        private String d;
        private String ts;

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        @Override
        public String toString() {
            return "Ciphertext{d='" + d + "', ts='" + ts + "'}";
        }
    }
}
