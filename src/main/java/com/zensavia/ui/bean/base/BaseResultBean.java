/*
 * Holds one server response envelope: a numeric code, a message, a data string and a dkToken. Per
 * the class note, a code of 400 or more is an error.
 */
package com.zensavia.ui.bean.base;

/**
 * 接口返回：code大于等于400为错误，data为authcode加密后的结果
 */
public class BaseResultBean {
    private int code;
    private String msg;
    /**
     * data is kept as a raw String, so any typed result bean has to be built from it in a separate
     * step.
     */
    private String data;
    private String dkToken;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDkToken() {
        return dkToken;
    }

    @Override
    public String toString() {
        return "BaseResultBean{code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                ", dkToken=" + dkToken +
                '}';
    }
}
