/*
 * Forwards SDK calls to the plugin registered at index 0 through PluginSdk, and also sends log
 * reports and shows the exit dialog directly. Each plugin-backed method first asks
 * PluginSdk.isSupportMethod about the method name and only then calls invokeMethod. A call the
 * plugin does not support is therefore dropped silently, with no result or error. Arguments are
 * packed into a CustomData under fixed keys such as "payParams" or "roleInfoParams", and the
 * receiving plugin reads them back by the same keys. DkUser calls these methods as its fallback
 * when plugin index 1 lacks a method.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.http.HttpRequestApi;

/**
 * @describe 默认处理
 */
public class DkDefault {

    /**
     * Private so the class is used only through its static methods.
     */
    private DkDefault() {
    }

    /**
     * 登录
     */
    public static void login() {
        if (PluginSdk.isSupportMethod(0, "login")) {
            PluginSdk.invokeMethod(0, "login");
        }
    }

    /**
     * 同步用户信息（以是否支持登录为判断条件）
     */
    public static void syncUserInfo(String openid, String userfrom) {
        // The gate checks support for "login" while the call targets "syncUserInfo", so a plugin
        // without login never gets the sync call even if it offers syncUserInfo.
        if (PluginSdk.isSupportMethod(0, "login")) {
            // "openid" and "userfrom" are the key names the plugin reads the two values back by.
            CustomData customData = new CustomData();
            customData.put("openid", openid);
            customData.put("userfrom", userfrom);
            PluginSdk.invokeMethod(0, "syncUserInfo", customData);
        }
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        if (PluginSdk.isSupportMethod(0, "switchAccount")) {
            PluginSdk.invokeMethod(0, "switchAccount");
        }
    }

    /**
     * 注销
     */
    public static void logout() {
        if (PluginSdk.isSupportMethod(0, "logout")) {
            PluginSdk.invokeMethod(0, "logout");
        }
    }

    /**
     * 提交角色上报
     *
     * @param roleInfoParams {@link RoleInfoParams}
     */
    public static void submitRoleInfo(RoleInfoParams roleInfoParams) {
        if (PluginSdk.isSupportMethod(0, "submitRoleInfo")) {
            CustomData customData = new CustomData();
            customData.put("roleInfoParams", roleInfoParams);
            PluginSdk.invokeMethod(0, "submitRoleInfo", customData);
        }
    }

    /**
     * 支付
     *
     * @param payParams {@link PayParams}
     */
    public static void pay(PayParams payParams) {
        // When plugin 0 lacks "pay", nothing is sent and the caller gets no signal that the
        // payment was not started.
        if (PluginSdk.isSupportMethod(0, "pay")) {
            CustomData customData = new CustomData();
            customData.put("payParams", payParams);
            PluginSdk.invokeMethod(0, "pay", customData);
        }
    }

    /**
     * 设置是否直接弹出登录框
     */
    public static void setDirectLogin(boolean directLogin) {
        if (PluginSdk.isSupportMethod(0, "setDirectLogin")) {
            CustomData customData = new CustomData();
            // The boolean is boxed into CustomData under the key "directLogin", the same key
            // DkUser uses for plugin 1.
            customData.put("directLogin", directLogin);
            PluginSdk.invokeMethod(0, "setDirectLogin", customData);
        }
    }

    /**
     * 设置是否快速登录
     */
    public static void setQuickLogin(boolean quickLogin) {
        if (PluginSdk.isSupportMethod(0, "setQuickLogin")) {
            CustomData customData = new CustomData();
            customData.put("quickLogin", quickLogin);
            PluginSdk.invokeMethod(0, "setQuickLogin", customData);
        }
    }

    /**
     * 打开绑定手机界面
     */
    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(0, "bindingMobile")) {
            PluginSdk.invokeMethod(0, "bindingMobile");
        }
    }

    /**
     * 查询用户信息
     */
    public static void queryUserInfo() {
        if (PluginSdk.isSupportMethod(0, "queryUserInfo")) {
            PluginSdk.invokeMethod(0, "queryUserInfo");
        }
    }

    /**
     * 查询用户绑定手机接口
     */
    @Deprecated
    public static void isBindingMobile() {
        if (PluginSdk.isSupportMethod(0, "isBindingMobile")) {
            PluginSdk.invokeMethod(0, "isBindingMobile");
        }
    }

    /**
     * 打开页面
     *
     * @param pageRouter     页面路由
     * @param roleInfoParams role信息
     */
    public static void openPage(String pageRouter, RoleInfoParams roleInfoParams) {
        if (PluginSdk.isSupportMethod(0, "openPage")) {
            CustomData customData = new CustomData();
            // Both values travel in one CustomData, and neither is checked for null here.
            customData.put("pageRouter", pageRouter);
            customData.put("roleInfoParams", roleInfoParams);
            PluginSdk.invokeMethod(0, "openPage", customData);
        }
    }

    /**
     * 错误日志上报
     *
     * @param errorMsg   错误信息
     * @param errorCode  错误码
     * @param remarks    备注，上报时加上 CP_REPORT# 前缀
     * @param requestUrl 请求地址
     */
    public static void reportErrorLog(String errorMsg, String errorCode, String remarks, String requestUrl) {
        // Unlike the plugin-backed methods, the log reports go straight to HttpRequestApi with the
        // activity the app manager currently tracks. The remarks get a fixed prefix: "timeout" is
        // sent as "CP_REPORT#timeout", and a null remarks becomes "CP_REPORT#null" through string
        // concatenation.
        HttpRequestApi.reportErrorLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), errorMsg, errorCode,
                "CP_REPORT#" + remarks, requestUrl);
    }

    /**
     * 事件日志上报
     */
    public static void reportEventLog(String eventName) {
        // Takes the same direct path as reportErrorLog, passing only the event name.
        HttpRequestApi.reportEventLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), eventName);
    }

    /**
     * 请求行为日志上报
     *
     * @param sdkName    sdk名称
     * @param actionName 行为名称
     */
    public static void reportActionLog(String sdkName, String actionName) {
        HttpRequestApi.reportActionLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), sdkName, actionName);
    }

    /**
     * 退出游戏
     */
    public static void exitGame(boolean directExit) {
        // 退出游戏弹窗
        DialogHelper.showExitGameDialog(Sdk.getInstance().getActivity(), directExit,
                Sdk.getInstance().getExitGameListener());
    }

    /**
     * 请求查询游戏版本
     */
    public static void checkUpgrade(UpgradeInfoParams upgradeInfoParams) {
        // Like the other plugin-backed calls, the upgrade check does nothing unless plugin 0
        // reports "checkUpgrade" support.
        if (PluginSdk.isSupportMethod(0, "checkUpgrade")) {
            CustomData customData = new CustomData();
            customData.put("upgradeInfoParams", upgradeInfoParams);
            PluginSdk.invokeMethod(0, "checkUpgrade", customData);
        }
    }

}
