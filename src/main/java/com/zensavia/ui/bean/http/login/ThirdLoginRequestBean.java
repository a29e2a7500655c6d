/*
 * Payload for logging in through a third-party channel. It pairs the channel's openid,
 * access_token, userfrom and expires_date with profile data and the channel's own JSON string.
 * openid, access_token, userfrom, expires_date and head_img can only be set, while the other
 * profile fields can be both set and read. toString lists all twelve fields in the order they are
 * declared.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 渠道登录参数
 */
public class ThirdLoginRequestBean extends BaseRequestBean {
    private String openid;
    private String access_token;
    private String userfrom;
    /**
     * expires_date is kept as a String, so whatever format the channel supplies is passed on
     * without being parsed.
     */
    private String expires_date;
    /**
     * This class extends BaseRequestBean directly, not ChannelBaseRequestBean, so it declares its
     * own channel_json_data.
     */
    private String channel_json_data;
    private String nickname;
    private String head_img;
    /**
     * sex, city, province, country and year have the same names and String type as in
     * LoginResultBean.
     */
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUserfrom(String userfrom) {
        this.userfrom = userfrom;
    }

    public void setExpires_date(String expires_date) {
        this.expires_date = expires_date;
    }

    public String getChannel_json_data() {
        return channel_json_data;
    }

    public void setChannel_json_data(String channel_json_data) {
        this.channel_json_data = channel_json_data;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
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

    @Override
    public String toString() {
        return "ThirdLoginRequestBean{openid=" + openid +
                ", access_token=" + access_token +
                ", userfrom=" + userfrom +
                ", expires_date=" + expires_date +
                ", channel_json_data=" + channel_json_data +
                ", nickname=" + nickname +
                ", head_img=" + head_img +
                ", sex=" + sex +
                ", city=" + city +
                ", province=" + province +
                ", country=" + country +
                ", year=" + year +
                '}';
    }
}
