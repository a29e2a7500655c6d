/*
 * Listener for the logout result: onSuccess, or onFailed inherited from BaseListener.
 */
package com.zensavia.sdk.core.listener;

public interface LogoutListener extends BaseListener {
    void onSuccess();
}
