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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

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
