/*
 * Holds one QQ contact string, read through getQq and shown by toString.
 */
package com.zensavia.ui.bean.http.startup;

/**
 * 客服信息
 */
public class HelpBean {
    private String qq;

    public String getQq() {
        return qq;
    }

    @Override
    public String toString() {
        return "HelpBean{qq=" + qq +
                '}';
    }
}
