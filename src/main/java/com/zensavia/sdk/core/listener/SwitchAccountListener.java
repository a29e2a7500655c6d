/*
 * Listener for the result of an account switch: onSuccess, or onFailed inherited from
 * BaseListener.
 */
package com.zensavia.sdk.core.listener;

public interface SwitchAccountListener extends BaseListener {
    void onSuccess();
}
