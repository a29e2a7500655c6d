/*
 * Online-status payload whose online flag is a String, so per the class note callers send "1" for
 * online and "0" for offline.
 */
package com.zensavia.ui.bean.http.online;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 在线状态参数：1在线，0离线
 */
public class OnlineTypeBean extends BaseRequestBean {
    private String online;

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "OnlineTypeBean{online=" + online +
                '}';
    }
}
