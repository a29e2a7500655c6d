/*
 * Single-method callback through which a device ID string is handed to the caller.
 */
package com.zensavia.sdk.core.callback;

/**
 * 设备ID回调
 */
public interface DeviceIdCallback {
    void onDeviceId(String deviceId);
}
