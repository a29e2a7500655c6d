package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;

/**
 * Failures come through BaseListener's onFailed(code, msg).
 */
public interface ChannelQueryListener extends BaseListener {
    /**
     * The channel order is paid.
     */
    void onSuccess();
}
