/*
 * Account login payload that holds a username and a password as plain Strings on top of the base
 * request.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 账号登录参数
 */
public class LoginRequestBean extends BaseRequestBean {
    /**
     * Both fields start as null, and nothing here checks for empty or null values, so any
     * validation has to happen before this request is built.
     */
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
        return "LoginRequestBean{username=" + username +
                ", password=" + password +
                '}';
    }
}
