/*
 * Listener for the result of submitting role info: onSuccess, or onFailed inherited from
 * BaseListener.
 */
package com.zensavia.sdk.core.listener;

public interface SubmitRoleInfoListener extends BaseListener {
    void onSuccess();
}
