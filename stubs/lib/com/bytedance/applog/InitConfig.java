/*
 * Stand-in for the tracking (analytics) SDK's init settings; the analytics service is not
 * available here, so the settings are only kept.
 */
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    public String appName;
    public int uriConfig;
    public boolean enablePlay;
    public ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
