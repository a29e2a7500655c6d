/*
 * SMS code request payload that carries a mobile number and an smstype, both Strings with getters
 * and setters. Nothing here checks the number's format, so an empty or malformed mobile is passed
 * on unchanged.
 */
package com.zensavia.ui.bean.http.sms;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 短信验证码参数
 */
public class SmsSendRequestBean extends BaseRequestBean {
    private String mobile;
    private String smstype;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    @Override
    public String toString() {
        return "SmsSendRequestBean{mobile=" + mobile +
                ", smstype=" + smstype +
                '}';
    }
}
