/*
 * Routes user-account calls to the plugin at index 1 when it supports the method name, and
 * otherwise falls back to the matching DkDefault method, which in turn tries plugin 0. If neither
 * plugin supports a method, the call does nothing. login, syncUserInfo and submitRoleInfo also
 * record a tracking event through EventTrackHelper after the dispatch, whichever plugin handled
 * it.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.plugin.PluginSdk;

/**
 * @describe 用户相关
 */
public class DkUser {

    private DkUser() {
    }

    /**
     * 登录
     */
    public static void login() {
        // The login-start event after this branch fires on every call, even when neither plugin
        // supports login and nothing was sent.
        if (PluginSdk.isSupportMethod(1, "login")) {
            // 调用SDK特有方法
            PluginSdk.invokeMethod(1, "login");
        } else {
            // 调用SDK 默认方法
            DkDefault.login();
        }
        // event
        EventTrackHelper.loginStartEvent(true);
    }

    /**
     * 同步用户信息，特有SDK支持登录时改为调用登录
     */
    public static void syncUserInfo(String openid, String userfrom) {
        // When plugin 1 supports login, openid and userfrom are not used: plugin 1 receives a
        // plain login call instead of a sync. Only the fallback path passes them on to DkDefault.
        if (PluginSdk.isSupportMethod(1, "login")) {
            PluginSdk.invokeMethod(1, "login");
        } else {
            DkDefault.syncUserInfo(openid, userfrom);
        }
        // event
        EventTrackHelper.loginStartEvent(true);
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        // Account switching and logout record no tracking event, unlike login.
        if (PluginSdk.isSupportMethod(1, "switchAccount")) {
            PluginSdk.invokeMethod(1, "switchAccount");
        } else {
            DkDefault.switchAccount();
        }
    }

    /**
     * 注销
     */
    public static void logout() {
        if (PluginSdk.isSupportMethod(1, "logout")) {
            PluginSdk.invokeMethod(1, "logout");
        } else {
            DkDefault.logout();
        }
    }

    /**
     * 提交角色上报
     *
     * @param roleInfoParams {@link RoleInfoParams}
     */
    public static void submitRoleInfo(RoleInfoParams roleInfoParams) {
        // customData is built before the branch because the tracking event receives it on both
        // paths. The fallback path builds its own copy for plugin 0.
        CustomData customData = new CustomData();
        customData.put("roleInfoParams", roleInfoParams);
        if (PluginSdk.isSupportMethod(1, "submitRoleInfo")) {
            PluginSdk.invokeMethod(1, "submitRoleInfo", customData);
        } else {
            DkDefault.submitRoleInfo(roleInfoParams);
        }

        // event
        EventTrackHelper.submitRoleInfoEvent(customData, roleInfoParams);
    }

    /**
     * 设置是否直接弹出登录框
     */
    public static void setDirectLogin(boolean directLogin) {
        // The flag reaches plugin 1 under the key "directLogin", matching the key DkDefault uses
        // for plugin 0.
        if (PluginSdk.isSupportMethod(1, "setDirectLogin")) {
            CustomData customData = new CustomData();
            customData.put("directLogin", directLogin);
            PluginSdk.invokeMethod(1, "setDirectLogin", customData);
        } else {
            DkDefault.setDirectLogin(directLogin);
        }
    }

    /**
     * 设置是否快速登录
     */
    public static void setQuickLogin(boolean quickLogin) {
        if (PluginSdk.isSupportMethod(1, "setQuickLogin")) {
            CustomData customData = new CustomData();
            customData.put("quickLogin", quickLogin);
            PluginSdk.invokeMethod(1, "setQuickLogin", customData);
        } else {
            DkDefault.setQuickLogin(quickLogin);
        }
    }

    /**
     * 打开绑定手机界面
     */
    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(1, "bindingMobile")) {
            PluginSdk.invokeMethod(1, "bindingMobile");
        } else {
            DkDefault.bindingMobile();
        }
    }

    /**
     * 查询用户信息
     */
    public static void queryUserInfo() {
        if (PluginSdk.isSupportMethod(1, "queryUserInfo")) {
            PluginSdk.invokeMethod(1, "queryUserInfo");
        } else {
            DkDefault.queryUserInfo();
        }
    }

    /**
     * 查询用户绑定手机接口
     */
    @Deprecated
    public static void isBindingMobile() {
        if (PluginSdk.isSupportMethod(1, "isBindingMobile")) {
            PluginSdk.invokeMethod(1, "isBindingMobile");
        } else {
            DkDefault.isBindingMobile();
        }
    }

    /**
     * 设置游戏初始化时间（空实现）
     */
    public static void setGameTime() {
    }

}
