/*
 * One-tap registration result that, per the class note, carries a username and password generated
 * by the server. Both are plain Strings with getters and setters, and toString prints both.
 */
package com.zensavia.ui.bean.http.register;

/**
 * 一键注册结果：服务器生成的账号和密码
 */
public class RegisterOneResultBean {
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
        return "RegisterOneResultBean{username=" + username +
                ", password=" + password +
                '}';
    }
}
