package com.zensavia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.zensavia.ui.bean.base.DeviceBean;

/**
 * 设备与应用信息
 */
public class DeviceUtils {
    public static DeviceBean getDeviceBean(Context context) {
        DeviceBean bean = new DeviceBean();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        bean.setDevice_id(androidId == null ? "" : androidId);
        bean.setBrand(Build.BRAND);
        bean.setModel(Build.MODEL);
        bean.setOs_version(Build.VERSION.RELEASE);
        return bean;
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }
}
