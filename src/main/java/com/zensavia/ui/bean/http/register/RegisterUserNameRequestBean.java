/*
 * Username registration payload with the same two String fields as LoginRequestBean. Both start as
 * null, nothing here checks them, and toString prints both values.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 账号注册参数
 */
public class RegisterUserNameRequestBean extends BaseRequestBean {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "RegisterUserNameRequestBean{username=" + username +
                ", password=" + password +
                '}';
    }
}
