/*
 * Registration result that LoginResultBean extends, so every field here also appears in login
 * responses. It carries a user token, member id, mobile, id card, two ids, two reporting switches
 * and an interval as Strings, plus online time as a long and the online state as an int.
 * cp_user_token, mem_id, id, isShowIdcardClose, isOpenEventReport and reportInterval have getters
 * only.
 */
package com.zensavia.ui.bean.http.register;

/**
 * 注册结果
 */
public class RegisterResultBean {
    private String cp_user_token;
    private String mem_id;
    private String mobile;
    private String idcard;
    private String id;
    private String eid;
    /**
     * The two is-prefixed fields are Strings, not booleans, so a value such as "1" has to be
     * compared as text, not tested as true.
     */
    private String isShowIdcardClose;
    private String isOpenEventReport;
    private String reportInterval;
    /**
     * onlineDuration and online are primitives, so an absent value reads as 0 instead of null; an
     * online value of 0 therefore cannot be told apart from one that was never sent.
     */
    private long onlineDuration;
    private int online;

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getId() {
        return id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getIsShowIdcardClose() {
        return isShowIdcardClose;
    }

    public String getIsOpenEventReport() {
        return isOpenEventReport;
    }

    public String getReportInterval() {
        return reportInterval;
    }

    public long getOnlineDuration() {
        return onlineDuration;
    }

    public void setOnlineDuration(long onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "RegisterResultBean{cp_user_token=" + cp_user_token +
                ", mem_id=" + mem_id +
                ", mobile=" + mobile +
                ", idcard=" + idcard +
                ", id=" + id +
                ", eid=" + eid +
                ", isShowIdcardClose=" + isShowIdcardClose +
                ", isOpenEventReport=" + isOpenEventReport +
                ", reportInterval=" + reportInterval +
                ", onlineDuration=" + onlineDuration +
                ", online=" + online +
                '}';
    }
}
