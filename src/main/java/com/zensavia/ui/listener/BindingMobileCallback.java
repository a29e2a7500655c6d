package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;

/**
 * Failures come through BaseListener's onFailed(code, msg).
 */
public interface BindingMobileCallback extends BaseListener {
    /**
     * The user has a bound mobile number.
     */
    void onSuccess();
}
