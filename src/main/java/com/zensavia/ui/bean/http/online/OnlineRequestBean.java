/*
 * Play-time report payload with a single playTime String that is set before sending; this class
 * fixes no unit or format for it.
 */
package com.zensavia.ui.bean.http.online;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 在线时长上报参数
 */
public class OnlineRequestBean extends BaseRequestBean {
    private String playTime;

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    @Override
    public String toString() {
        return "OnlineRequestBean{playTime=" + playTime +
                '}';
    }
}
