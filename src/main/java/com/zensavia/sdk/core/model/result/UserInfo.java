/*
 * Plain holder for a logged-in user's account and profile data, with public mutable fields, no
 * validation, and a toString that prints all fourteen fields for logging.
 */
package com.zensavia.sdk.core.model.result;

public class UserInfo {

    public String userToken;
    public String userId;

    public boolean isLoginMode;// 是否是跳过登录直接进入游戏
    public boolean isBindingMobile;// 是否绑定手机号
    public String idcard;
    public long onlineDuration;//上次下线已经的累计时长
    public String userfrom;//用户来自于，用户标识(自定义)

    public String nickname;
    public String portrait;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String birthdate;

    @Override
    public String toString() {
        // Prints the user token and ID card value in clear text, so the output is sensitive
        // wherever it is logged; idcard is the only string printed without surrounding quotes.
        return "UserInfo{" +
                "userToken='" + userToken + '\'' +
                ", userId='" + userId + '\'' +
                ", isLoginMode=" + isLoginMode +
                ", isBindingMobile=" + isBindingMobile +
                ", idcard=" + idcard +
                ", onlineDuration=" + onlineDuration +
                ", userfrom='" + userfrom + '\'' +
                ", nickname='" + nickname + '\'' +
                ", portrait='" + portrait + '\'' +
                ", sex='" + sex + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", birthdate='" + birthdate + '\'' +
                '}';
    }
}
