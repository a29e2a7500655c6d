/*
 * Single-method callback through which an OAID string is delivered.
 */
package com.zensavia.sdk.core.callback;

/**
 * OAID回调
 */
public interface OaidInfoCallback {
    void onOaidInfo(String oaid);
}
