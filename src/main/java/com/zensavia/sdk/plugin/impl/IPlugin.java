/*
 * Lets a caller ask whether a plugin supports a named method, then invoke it by name with
 * CustomData and get an Object back.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 插件：按方法名调用
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);

    Object invokeMethod(String methodName, CustomData data);
}
