/*
 * Holds a locally saved username and password as public fields; toString prints only the username.
 */
package com.zensavia.ui.bean.db;

/**
 * 本地保存的账号
 */
public class UserInfoDbBean {
    public String username;
    public String password;

    @Override
    public String toString() {
        return "UserInfoDbBean{username='" + username + "'}";
    }
}
