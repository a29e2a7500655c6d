/*
 * Gates event-log reporting behind a build flag and a stored switch, and holds the fixed message
 * texts that callers pass to it.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.plugin.support.DkDefault;

/**
 * 事件上报
 *
 */
public final class EventReportHelper {
    /**
     * 上报事件日志
     */
    public static void reportEvent(String msg) {
        // The stored switch blocks reporting only when it is exactly "0". An empty value, which
        // AgentInitTask reads when no preference is saved, still lets events through.
        if (SdkConstants.SDK_OPEN_EVENT_REPORT && !"0".equals(SdkConstants.isOpenEventReport)) {
            //如果sdk事件上报打开，并且事件上报开关未关闭时上报事件
            DkDefault.reportEventLog(msg);
        }
    }

    /**
     * 事件上报message 显示字符串
     */
    public static final class DisplayStrings {
        /**
         * These are the texts passed to reportEvent. They are public and not final, so any code
         * can reassign them.
         */
        public static String showQuickLogin = "显示快速登录";
        public static String showUserLogin = "显示用户登录";
        public static String showUserRegister = "显示用户注册";
        public static String showUserRegisterAccount = "显示用户注册.显示账号";
        public static String showPhoneRegister = "显示手机注册";
        public static String callInitActivateApi = "调用初始化激活api";
        public static String initActivateSuccess1 = "初始化激活成功1";
        public static String initActivateSuccess2 = "初始化激活成功2";
        public static String initActivateFailed = "初始化激活失败";
        public static String callLoginRegisterApi = "调用登录注册api";
        public static String enterLoginRegisterPage = "进入登录注册页面";
        public static String loginRegisterSuccess = "登录注册成功";
    }
}
