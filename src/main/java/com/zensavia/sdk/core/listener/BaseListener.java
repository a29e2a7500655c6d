/*
 * Shared failure callback, with an int code and a message, for the listener interfaces that extend
 * it.
 */
package com.zensavia.sdk.core.listener;

public interface BaseListener {
    void onFailed(int code, String msg);
}
