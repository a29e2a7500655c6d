/*
 * Receives the loaded configuration in one call: developer and pay settings as CustomData, plus a
 * meta-data Bundle.
 */
package com.zensavia.sdk.core.callback;

import android.os.Bundle;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 配置加载结果回调
 */
public interface InitConfigCallback {
    void onResult(CustomData developerConfig, CustomData payConfig, Bundle metaData);
}
