package com.zensavia.ui.helper;

import android.app.Application;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DeviceIdCallback;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;

/**
 * OAID与设备ID：读取后交给已注册的回调
 */
public class OaidHelper {
    private static final String TAG = "OaidHelper";

    /**
     * No vendor OAID service is bundled in this build, so the OAID stays empty and the OAID
     * callbacks are told so; the device id callbacks get the Android id.
     */
    public static void init(final Application application, final boolean isTest) {
        SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
            @Override
            public void run() {
                String deviceId = DeviceUtils.getDeviceBean(application).getDevice_id();
                if (isTest) {
                    SdkLogUtils.openE(TAG, "oaid：" + SdkConstants.oaidInfo + " deviceId：" + deviceId);
                }
                for (OaidInfoCallback callback : Sdk.getInstance().getOaidInfoCallback()) {
                    callback.onOaidInfo(SdkConstants.oaidInfo);
                }
                for (DeviceIdCallback callback : Sdk.getInstance().getDeviceIdCallback()) {
                    callback.onDeviceId(deviceId);
                }
            }
        });
    }
}
