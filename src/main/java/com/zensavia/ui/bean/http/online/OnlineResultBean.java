/*
 * Result of an online-status report that carries a single eid String, which the caller can read or
 * replace.
 */
package com.zensavia.ui.bean.http.online;

/**
 * 在线状态上报结果
 */
public class OnlineResultBean {
    private String eid;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    @Override
    public String toString() {
        return "OnlineResultBean{eid=" + eid +
                '}';
    }
}
