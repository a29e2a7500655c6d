/*
 * Mobile registration payload that carries the phone number, the chosen password, the SMS code and
 * the SMS type as Strings.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 手机号注册参数
 */
public class RegisterMobileRequestBean extends BaseRequestBean {
    private String mobile;
    private String password;
    /**
     * smscode has a setter only, so after it is set it leaves the object only through toString.
     * smstype has the same name and String type as in SmsSendRequestBean. Nothing here checks any
     * field for empty or null.
     */
    private String smscode;
    private String smstype;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    @Override
    public String toString() {
        return "RegisterMobileRequestBean{mobile=" + mobile +
                ", password=" + password +
                ", smscode=" + smscode +
                ", smstype=" + smstype +
                '}';
    }
}
