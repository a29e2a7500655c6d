/*
 * Carries a channel check result as two Strings. Because status is text, the pass value from the
 * class note is the string "1", not the number 1; json_data can only be read here.
 */
package com.zensavia.ui.bean.base;

/**
 * 渠道校验结果：status为1表示校验通过
 */
public class ChannelBaseResultBean {
    private String status;
    private String json_data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJson_data() {
        return json_data;
    }

    @Override
    public String toString() {
        return "ChannelBaseResultBean{status=" + status +
                ", json_data=" + json_data +
                '}';
    }
}
