/*
 * Application subclass that passes the process's two earliest callbacks to the ZensaVia singleton,
 * attachBaseContext and then onCreate. Each callback first calls the superclass and logs a line
 * tagged with TAG.
 */
package com.zensavia.sdk;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * @description Application标签的代理入口
 * @describe 可直接在AndroidManifest.xml中配置
 */
@NotProguard
public class DkApplication extends MultiDexApplication {

    public static final String TAG = "DkApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        SdkLogUtils.openE(TAG, "onCreate");
        ZensaVia.getInstance().onAppCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkLogUtils.openE(TAG, "attachBaseContext");
        // Android calls attachBaseContext before onCreate, so this is normally where
        // ZensaVia.getInstance() first creates the singleton, and it receives the base Context
        // rather than the Application.
        ZensaVia.getInstance().onAppAttachBaseContext(base);
    }
}
