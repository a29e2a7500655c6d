package com.zensavia.ui.bean.http.startup;

/**
 * 客服信息
 */
public class HelpBean {
    private String qq;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    @Override
    public String toString() {
        return "HelpBean{qq=" + qq +
                '}';
    }
}
