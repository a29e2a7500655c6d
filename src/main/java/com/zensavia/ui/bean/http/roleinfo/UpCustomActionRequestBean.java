/*
 * Custom event report payload that pairs an event name with a parameter String. Both fields have
 * setters only and are read back only through toString.
 */
package com.zensavia.ui.bean.http.roleinfo;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 自定义行为上报参数
 */
public class UpCustomActionRequestBean extends BaseRequestBean {
    private String event;
    private String param_str;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setParam_str(String param_str) {
        this.param_str = param_str;
    }

    @Override
    public String toString() {
        return "UpCustomActionRequestBean{event=" + event +
                ", param_str=" + param_str +
                '}';
    }
}
