/*
 * Routes an exit request to the type-1 plugin when that plugin supports "exitGame", and to
 * DkDefault otherwise.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

/**
 * @describe 游戏相关：渠道插件支持时由渠道处理，否则默认处理
 */
public class DkGame {
    private DkGame() {
    }

    public static void exitGame(boolean directExit) {
        // The flag reaches the plugin under the key "directExit" and reaches DkDefault as a plain
        // argument.
        if (PluginSdk.isSupportMethod(1, "exitGame")) {
            CustomData customData = new CustomData();
            customData.put("directExit", directExit);
            PluginSdk.invokeMethod(1, "exitGame", customData);
        } else {
            DkDefault.exitGame(directExit);
        }
    }
}
