package com.zensavia.ui.bean.http.login;

import java.util.List;

/**
 * 登录结果
 */
public class LoginResultBean {
    private String cp_user_token;
    private String mem_id;
    private String mobile;
    private String idcard;
    private String id;
    private String eid;
    private String isShowIdcardClose;
    private String isOpenEventReport;
    private String reportInterval;
    private long onlineDuration;
    private int online;
    private String nickname;
    private String portrait;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;
    private List<UserName> userlist;

    public String getCp_user_token() {
        return cp_user_token;
    }

    public void setCp_user_token(String cp_user_token) {
        this.cp_user_token = cp_user_token;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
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

    public void setId(String id) {
        this.id = id;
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

    public void setIsShowIdcardClose(String isShowIdcardClose) {
        this.isShowIdcardClose = isShowIdcardClose;
    }

    public String getIsOpenEventReport() {
        return isOpenEventReport;
    }

    public void setIsOpenEventReport(String isOpenEventReport) {
        this.isOpenEventReport = isOpenEventReport;
    }

    public String getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(String reportInterval) {
        this.reportInterval = reportInterval;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<UserName> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserName> userlist) {
        this.userlist = userlist;
    }

    /**
     * 同一用户名下的账号
     */
    public static class UserName {
        public String username;
        public String nickname;

        @Override
        public String toString() {
            return username;
        }
    }

    @Override
    public String toString() {
        return "LoginResultBean{cp_user_token=" + cp_user_token +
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
                ", nickname=" + nickname +
                ", portrait=" + portrait +
                ", sex=" + sex +
                ", city=" + city +
                ", province=" + province +
                ", country=" + country +
                ", year=" + year +
                ", userlist=" + userlist +
                '}';
    }
}
