/*
 * Login response that extends the registration result with profile fields and a list of accounts
 * under the same user. Tokens, ids and the online fields are inherited from RegisterResultBean,
 * while this class adds nickname, portrait, sex, location and year as Strings. toString prints
 * only the fields declared in this class, so the inherited values do not appear in it.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.http.register.RegisterResultBean;
import java.util.List;

/**
 * 登录结果：注册结果的字段加上用户资料和同一用户的账号列表
 */
public class LoginResultBean extends RegisterResultBean {
    private String nickname;
    private String portrait;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;
    /**
     * userlist stays null when the response does not fill it, so code that loops over
     * getUserlist() has to handle null as well as an empty list.
     */
    private List<UserName> userlist;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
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

    /**
     * 同一用户名下的账号
     */
    public static class UserName {
        /**
         * UserName.toString returns only username, so printing userlist gives text like [u1, u2]
         * and leaves out the nicknames.
         */
        public String username;
        public String nickname;

        @Override
        public String toString() {
            return username;
        }
    }

    @Override
    public String toString() {
        return "LoginResultBean{nickname=" + nickname +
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
