/*
 * Groups device identity fields into one value object. device_id can be read and written, while
 * brand, model and os_version can only be set, and toString shows all five fields.
 */
package com.zensavia.ui.bean.base;

/**
 * 设备信息
 */
public class DeviceBean {
    private String device_id;
    private String brand;
    private String model;
    private String os_version;
    private String mac;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    /**
     * String concatenation turns any unset field into the text null; for example, a fresh bean
     * prints device_id=null.
     */
    @Override
    public String toString() {
        return "DeviceBean{device_id=" + device_id +
                ", brand=" + brand +
                ", model=" + model +
                ", os_version=" + os_version +
                ", mac=" + mac +
                '}';
    }
}
