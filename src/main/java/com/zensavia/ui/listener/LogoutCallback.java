package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;

public interface LogoutCallback extends BaseListener {
    /**
     * Only this method is required; onLogout falls back to it unless it is overridden.
     */
    void onSuccess();

    /**
     * Called once the logout request has succeeded; by default the same as onSuccess.
     */
    default void onLogout() {
        onSuccess();
    }
}
