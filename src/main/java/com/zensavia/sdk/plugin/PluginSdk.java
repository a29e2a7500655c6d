/*
 * Static shortcuts that forward plugin-method checks and calls, chosen by plugin type and method
 * name, to the ZensaVia singleton. They add no logic, so results and failures are whatever
 * ZensaVia returns.
 */
package com.zensavia.sdk.plugin;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;

/**
 * 按插件类型调用插件方法
 */
public class PluginSdk {
    public static boolean isSupportMethod(int pluginType, String methodName) {
        return ZensaVia.getInstance().isSupportPluginMethod(pluginType, methodName);
    }

    public static Object invokeMethod(int pluginType, String methodName) {
        return ZensaVia.getInstance().invokePluginMethod(pluginType, methodName);
    }

    public static Object invokeMethod(int pluginType, String methodName, CustomData data) {
        return ZensaVia.getInstance().invokePluginMethod(pluginType, methodName, data);
    }
}
