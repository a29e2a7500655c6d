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
 * OAID与设备ID：读取后交给已注册的回调，之后注册的回调在注册时收到
 */
public class OaidHelper {
    private static final String TAG = "OaidHelper";
    /**
     * The device id once read; null until then.
     */
    private static String deviceId;

    /**
     * No vendor OAID service is bundled in this build, so the OAID stays empty and the OAID
     * callbacks are told so; the device id callbacks get the Android id.
     */
    public static void init(final Application application, final boolean isTest) {
        // This runs off the main thread, so the callbacks are called on a pool thread.
        SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
            @Override
            public void run() {
                String id = DeviceUtils.getDeviceBean(application).getDevice_id();
                if (isTest) {
                    SdkLogUtils.openE(TAG, "oaid：" + SdkConstants.oaidInfo + " deviceId：" + id);
                }
                // the callbacks are registered under the same lock (Sdk's setters)
                synchronized (Sdk.getInstance()) {
                    // deviceId is set before the loops, so a callback registered later gets the id
                    // through onRegistered.
                    deviceId = id;
                    for (OaidInfoCallback callback : Sdk.getInstance().getOaidInfoCallback()) {
                        callback.onOaidInfo(SdkConstants.oaidInfo);
                    }
                    for (DeviceIdCallback callback : Sdk.getInstance().getDeviceIdCallback()) {
                        callback.onDeviceId(deviceId);
                    }
                }
            }
        });
    }

    /**
     * A callback registered after the ids were read gets them at once.
     */
    public static void onRegistered(OaidInfoCallback callback) {
        // A non-null deviceId means the read has finished.
        if (deviceId != null) {
            callback.onOaidInfo(SdkConstants.oaidInfo);
        }
    }

    public static void onRegistered(DeviceIdCallback callback) {
        if (deviceId != null) {
            callback.onDeviceId(deviceId);
        }
    }
}
