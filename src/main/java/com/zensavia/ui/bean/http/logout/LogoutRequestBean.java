/*
 * Logout payload whose int type is 0 until it is set; per the class note, 1 logs out and 2
 * switches account.
 */
package com.zensavia.ui.bean.http.logout;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 登出参数：type 1为登出，2为切换账号
 */
public class LogoutRequestBean extends BaseRequestBean {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LogoutRequestBean{type=" + type +
                '}';
    }
}
