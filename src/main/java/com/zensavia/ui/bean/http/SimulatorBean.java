/*
 * Request payload for reporting an emulator check, with two free-text fields and two boolean flags
 * added to the common base request.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 模拟器检测上报
 */
public class SimulatorBean extends BaseRequestBean {
    private String deviceInfo;
    private String conditionInfo;
    /**
     * The boolean fields default to false, so a report that never calls the setters says the
     * device neither shook nor is an emulator.
     */
    private boolean isDeviceShake;
    private boolean isEmulator;

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setConditionInfo(String conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public boolean isDeviceShake() {
        return isDeviceShake;
    }

    public void setIsDeviceShake(boolean isDeviceShake) {
        this.isDeviceShake = isDeviceShake;
    }

    public boolean isEmulator() {
        return isEmulator;
    }

    public void setIsEmulator(boolean isEmulator) {
        this.isEmulator = isEmulator;
    }

    @Override
    public String toString() {
        // Both flags are printed as true or false, and unset text fields print as null.
        return "SimulatorBean{deviceInfo=" + deviceInfo +
                ", conditionInfo=" + conditionInfo +
                ", isDeviceShake=" + isDeviceShake +
                ", isEmulator=" + isEmulator +
                '}';
    }
}
