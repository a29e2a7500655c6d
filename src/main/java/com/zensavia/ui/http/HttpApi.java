/*
 * Supplies the endpoint URLs for the SDK's HTTP requests and web pages. Most getters append a
 * fixed relative path to getRequestUrl(). That method returns requestUrl when it holds text and
 * otherwise joins SdkConstants.SDK_BASE_URL with SDK_BASE_SUFFIX_URL. The three log getters
 * instead return fixed absolute addresses that ignore that base. The base is resolved again on
 * every call rather than cached.
 */
package com.zensavia.ui.http;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;

public class HttpApi {

    /**
     * Base override for the request URLs. While it is null or empty, getRequestUrl falls back to
     * the SDK constants.
     */
    private static String requestUrl = "";

    /**
     * Paths below carry no leading slash, so the chosen base must end with one. For example, a
     * base "B/" joined with "user/login" gives "B/user/login", while a base "B" would give
     * "Buser/login".
     */
    private static String getRequestUrl() {
        return !TextUtils.isEmpty(requestUrl) ? requestUrl : SdkConstants.SDK_BASE_URL + SdkConstants.SDK_BASE_SUFFIX_URL;
    }

    /**
     * 游戏日志上传
     */
    public static String getGameLog() {
        // An absolute address, unaffected by requestUrl or the SDK base constants, as are the
        // event and action log getters that follow.
        return "https://log.example/gamelog/";
    }

    /**
     * 游戏事件日志
     */
    public static String getEventLog() {
        return "https://log.example/eventlog/";
    }

    /**
     * 游戏节点日志
     */
    public static String getActionLog() {
        return "https://log.example/3sdk/";
    }

    /**
     * 在线心跳
     */
    public static String getOnline() {
        // Like every getter from here down, this is the resolved base plus a relative path, so
        // switching the base moves all of them together.
        return getRequestUrl() + "user/online";
    }

    /**
     * 启动
     */
    public static String getStartup() {
        return getRequestUrl() + "system/startup";
    }

    /**
     * 登录
     */
    public static String getLogin() {
        return getRequestUrl() + "user/login";
    }

    /**
     * 手机注册
     */
    public static String getRegisterMobile() {
        return getRequestUrl() + "user/registermobile";
    }

    /**
     * 获取验证码
     */
    public static String getSmsSend() {
        return getRequestUrl() + "sms/send";
    }

    /**
     * 一键注册
     */
    public static String getRegisterOne() {
        return getRequestUrl() + "user/registerone";
    }

    /**
     * 注册
     */
    public static String getRegister() {
        return getRequestUrl() + "user/register";
    }

    /**
     * 上报角色信息
     */
    public static String getUproleinfo() {
        return getRequestUrl() + "user/uproleinfo";
    }

    /**
     * 登出
     */
    public static String getLogout() {
        return getRequestUrl() + "user/logout";
    }

    /**
     * 查询用户信息
     */
    public static String getQueryUserInfo() {
        return getRequestUrl() + "user/queryUserInfo";
    }

    /**
     * 查询是否绑定手机
     */
    @Deprecated
    public static String getBindingMobileStatus() {
        // Still returns a working URL on the current base. The @Deprecated marker only makes the
        // compiler warn callers.
        return getRequestUrl() + "user/checkHasMobile";
    }

    /**
     * 模拟器检测
     */
    @Deprecated
    public static String getSimulator() {
        // Deprecated like the mobile-binding check, yet still built on the same base.
        return getRequestUrl() + "system/simulator";
    }

    /**
     * 查订单
     */
    public static String getQueryorder() {
        return getRequestUrl() + "pay/queryorder";
    }

    /**
     * 上报时长
     */
    public static String getGameTime() {
        return getRequestUrl() + "user/upplaytime";
    }

    /**
     * 下单+支付（web版）
     */
    public static String getWebSdkPay() {
        return getRequestUrl() + "pay/sdkpay";
    }

    /**
     * 个人中心网页
     */
    public static String getWebUser() {
        return getRequestUrl() + "web/user/index";
    }

    /**
     * 身份验证网页
     */
    public static String getWebIdentify() {
        return getRequestUrl() + "web/indentify/index";
    }

    /**
     * 忘记密码网页
     */
    public static String getWebForgetpwd() {
        return getRequestUrl() + "web/forgetpwd/index";
    }

    /**
     * 通用网页
     */
    public static String getWebCommon() {
        return getRequestUrl() + "web/common/index";
    }

    /**
     * 用户协议
     */
    public static String getWebUserAgree() {
        return getRequestUrl() + "web/agreement";
    }

    /**
     * 隐私政策
     */
    public static String getWebPrivacyAgree() {
        return getRequestUrl() + "web/privacy";
    }

    /**
     * 包体-验证是否是此渠道登录
     */
    public static String getVerifyLoginChannel() {
        return getRequestUrl() + "user/verifyloginchannel";
    }

    /**
     * 包体-渠道登录
     */
    public static String getLoginChannel() {
        return getRequestUrl() + "user/loginchannel";
    }

    /**
     * 获取渠道支付标志
     */
    public static String getChannelPayFlag() {
        return getRequestUrl() + "pay/getchannelpayflag";
    }

    /**
     * 查询渠道支付订单状态
     */
    public static String getQueryChannelOrder() {
        return getRequestUrl() + "pay/querychannelorder";
    }

    /**
     * 同步用户信息
     */
    public static String getSyncUserInfo() {
        // Unlike the other getters, this ends at the "user/" segment with a trailing slash and
        // names no action.
        return getRequestUrl() + "user/";
    }

    /**
     * 自定义行为上报
     */
    public static String getCustomActionReport() {
        return getRequestUrl() + "user/customizeactionrepo";
    }


}
