/*
 * Contract for track plugins: EventTrackHelper sends them finished events, start events and custom
 * events, each as a wrapping CustomData.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 统计插件：接收SDK事件 {eventId, eventData} 与自定义事件 {eventType, eventData}
 */
public interface ITrackPlugin extends IPlugin {
    void onEvent(CustomData data);

    void onCustomEvent(CustomData data);

    void onStartEvent(CustomData data);

    void onStartCustomEvent(CustomData data);
}
