/*
 * Builds the endpoint URLs the SDK calls. Most getters append a fixed relative path to the base
 * returned by getRequestUrl, while getActionLog, getEventLog and getGameLog return fixed absolute
 * addresses that ignore that base. The base is worked out again on every call: the requestUrl
 * field when it is non-empty, otherwise the SdkConstants base URL plus suffix.
 */
package com.zensavia.ui.api;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;

public class ApiUrls {

    // 为空时使用默认接口地址
    private static String requestUrl = "";

    /**
     * Fixed absolute address not built from getRequestUrl, so it stays the same whatever base is
     * in effect; the event and game log getters below work the same way.
     */
    public static String getActionLog() {
        return "https://log-server.example/3sdk/";
    }

    @Deprecated
    public static String getBindingMobileStatus() {
        return getRequestUrl() + "user/checkHasMobile";
    }

    public static String getChannelPayFlag() {
        return getRequestUrl() + "pay/getchannelpayflag";
    }

    public static String getEventLog() {
        return "https://log-server.example/eventlog/";
    }

    public static String getGameLog() {
        return "https://log-server.example/gamelog/";
    }

    public static String getGameTime() {
        return getRequestUrl() + "user/upplaytime";
    }

    public static String getLogin() {
        return getRequestUrl() + "user/login";
    }

    public static String getLoginChannel() {
        return getRequestUrl() + "user/loginchannel";
    }

    public static String getLogout() {
        return getRequestUrl() + "user/logout";
    }

    public static String getOnline() {
        return getRequestUrl() + "user/online";
    }

    public static String getQueryChannelOrder() {
        return getRequestUrl() + "pay/querychannelorder";
    }

    public static String getQueryUserInfo() {
        return getRequestUrl() + "user/queryUserInfo";
    }

    public static String getQueryorder() {
        return getRequestUrl() + "pay/queryorder";
    }

    public static String getRegister() {
        return getRequestUrl() + "user/register";
    }

    public static String getRegisterMobile() {
        return getRequestUrl() + "user/registermobile";
    }

    public static String getRegisterOne() {
        return getRequestUrl() + "user/registerone";
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either value falls through to the
     * SdkConstants base plus suffix. Callers append paths such as user/login with no leading
     * slash, so whichever base is used must end with a separator.
     */
    private static String getRequestUrl() {
        if (!TextUtils.isEmpty(requestUrl)) {
            return requestUrl;
        }
        return SdkConstants.SDK_BASE_URL + SdkConstants.SDK_BASE_SUFFIX_URL;
    }

    @Deprecated
    public static String getSimulator() {
        return getRequestUrl() + "system/simulator";
    }

    public static String getSmsSend() {
        return getRequestUrl() + "sms/send";
    }

    public static String getStartup() {
        return getRequestUrl() + "system/startup";
    }

    public static String getSyncUserInfo() {
        // Returns only the user/ prefix, ending in a slash, so a caller can append a further
        // segment to it.
        return getRequestUrl() + "user/";
    }

    public static String getUproleinfo() {
        return getRequestUrl() + "user/uproleinfo";
    }

    public static String getVerifyLoginChannel() {
        return getRequestUrl() + "user/verifyloginchannel";
    }

    public static String getWebCommon() {
        return getRequestUrl() + "web/common/index";

    }

    public static String getWebForgetpwd() {
        return getRequestUrl() + "web/forgetpwd/index";
    }

    public static String getWebIdentify() {
        return getRequestUrl() + "web/indentify/index";
    }

    public static String getWebPrivacyAgree() {
        return getRequestUrl() + "web/privacy";
    }

    public static String getWebSdkPay() {
        // Sits under pay/ like the order queries rather than under web/ like the other web pages.
        return getRequestUrl() + "pay/sdkpay";
    }

    public static String getWebUser() {
        return getRequestUrl() + "web/user/index";
    }

    public static String getWebUserAgree() {
        return getRequestUrl() + "web/agreement";
    }

}
