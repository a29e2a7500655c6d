/*
 * Sends SDK lifecycle events to every created track plugin. Each public method builds the event
 * data, wraps it with a numeric eventId and calls onEvent or onStartEvent on each ITrackPlugin
 * registered under type 3. Login and pay also have start events, and custom events carry eventType
 * instead of an eventId. With no type-3 plugins created, each call does nothing.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.plugin.impl.ITrackPlugin;

import java.util.ArrayList;

/**
 * 统计事件：发给每个统计插件（type 3）。
 * eventId：1初始化 2注册 3登录 4登出 5切换账号 6进入游戏 7创建角色 8角色升级 9退出游戏 10支付
 */
public class EventTrackHelper {
    public static final int TRACK_PLUGIN_TYPE = 3;

    public static void initEvent(boolean isSuccess) {
        onEvent(1, result(isSuccess));
    }

    /**
     * A registration (userInfo not in login mode) is event 2, any other login event 3.
     */
    public static void loginEvent(UserInfo userInfo, boolean isSuccess) {
        CustomData eventData = result(isSuccess);
        if (userInfo != null) {
            eventData.put("userInfo", userInfo);
        }
        // A non-null UserInfo whose isLoginMode is false reports 2. A null UserInfo, or one in
        // login mode, reports 3, so a failed login without user info still counts as event 3.
        onEvent(userInfo != null && !userInfo.isLoginMode ? 2 : 3, eventData);
    }

    public static void loginStartEvent(boolean isSuccess) {
        // Login start reuses eventId 3 but goes to onStartEvent, so plugins tell it apart by the
        // callback, not by the id.
        onStartEvent(3, result(isSuccess));
    }

    public static void logoutEvent(boolean isSuccess) {
        onEvent(4, result(isSuccess));
    }

    public static void switchAccountEvent(boolean isSuccess) {
        onEvent(5, result(isSuccess));
    }

    /**
     * Sent before the pay result: the track plugins keep the params for it.
     */
    public static void payStartEvent(PayParams payParams) {
        CustomData eventData = new CustomData();
        eventData.put("payParams", payParams);
        onStartEvent(10, eventData);
    }

    public static void payEvent(boolean isSuccess) {
        onEvent(10, result(isSuccess));
    }

    /**
     * dataType 1 enter game, 2 create role, 3 level up, 4 exit game (events 6 to 9); other types
     * send nothing.
     */
    public static void submitRoleInfoEvent(CustomData customData, RoleInfoParams roleInfoParams) {
        if (roleInfoParams == null || roleInfoParams.getDataType() < 1 || roleInfoParams.getDataType() > 4) {
            return;
        }
        // The caller's CustomData is sent as it is, with no is_success flag added.
        onEvent(5 + roleInfoParams.getDataType(), customData);
    }

    public static void onCustomEvent(String eventName, CustomData eventData) {
        CustomData data = new CustomData();
        data.put("eventType", eventName);
        // Unlike onEvent, the wrapper carries eventType instead of eventId, and the same wrapper
        // object goes to every plugin.
        data.put("eventData", eventData);
        for (ITrackPlugin plugin : trackPlugins()) {
            plugin.onCustomEvent(data);
        }
    }

    private static CustomData result(boolean isSuccess) {
        CustomData eventData = new CustomData();
        eventData.put("is_success", isSuccess);
        return eventData;
    }

    /**
     * A new wrapper is built for each plugin, but the inner eventData object is shared, so a
     * plugin that changes it changes what later plugins see.
     */
    private static CustomData event(int eventId, CustomData eventData) {
        CustomData data = new CustomData();
        data.put("eventId", eventId);
        data.put("eventData", eventData);
        return data;
    }

    private static void onEvent(int eventId, CustomData eventData) {
        for (ITrackPlugin plugin : trackPlugins()) {
            plugin.onEvent(event(eventId, eventData));
        }
    }

    private static void onStartEvent(int eventId, CustomData eventData) {
        for (ITrackPlugin plugin : trackPlugins()) {
            plugin.onStartEvent(event(eventId, eventData));
        }
    }

    private static ArrayList<ITrackPlugin> trackPlugins() {
        ArrayList<ITrackPlugin> list = new ArrayList<>();
        // The list comes straight from the plugin registry. A null list (type 3 not created)
        // yields an empty result, and entries that are not ITrackPlugin are skipped.
        ArrayList<IPlugin> plugins = ZensaVia.getInstance().getPluginList(TRACK_PLUGIN_TYPE);
        if (plugins != null) {
            for (IPlugin plugin : plugins) {
                if (plugin instanceof ITrackPlugin) {
                    list.add((ITrackPlugin) plugin);
                }
            }
        }
        return list;
    }
}
