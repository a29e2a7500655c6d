package com.zensavia.ui.bean.http.logout;

/**
 * 登出结果
 */
public class LogoutResultBean {
}
