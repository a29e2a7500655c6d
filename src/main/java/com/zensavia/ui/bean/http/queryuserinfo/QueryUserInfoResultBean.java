/*
 * User info query result that holds an idcard String, a mobile String, the accumulated online time
 * and an under-age entry flag.
 */
package com.zensavia.ui.bean.http.queryuserinfo;

/**
 * 用户信息
 */
public class QueryUserInfoResultBean {
    private String idcard;
    private String mobile;
    /**
     * onlineDuration is a primitive long, so a missing value reads as 0 rather than null, as in
     * RegisterResultBean.
     */
    private long onlineDuration;
    /**
     * underAgeEnterGame has a getter only and stays a String, so any flag value has to be compared
     * as text.
     */
    private String underAgeEnterGame;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getOnlineDuration() {
        return onlineDuration;
    }

    public void setOnlineDuration(long onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    public String getUnderAgeEnterGame() {
        return underAgeEnterGame;
    }

    @Override
    public String toString() {
        return "QueryUserInfoResultBean{idcard=" + idcard +
                ", mobile=" + mobile +
                ", onlineDuration=" + onlineDuration +
                ", underAgeEnterGame=" + underAgeEnterGame +
                '}';
    }
}
