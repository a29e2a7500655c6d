/*
 * Called by PluginFactory.initAllPlugins after its creation pass, even when some plugins failed to
 * load.
 */
package com.zensavia.sdk.core.callback;

/**
 * 插件加载完成回调
 */
public interface PluginLoadCallback {
    void loadPlugin();
}
