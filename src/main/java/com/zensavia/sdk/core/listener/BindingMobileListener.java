/*
 * Listener for the result of binding a mobile number: onSuccess, or onFailed inherited from
 * BaseListener.
 */
package com.zensavia.sdk.core.listener;

public interface BindingMobileListener extends BaseListener {
    void onSuccess();
}
