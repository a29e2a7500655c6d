package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.sdk.core.model.CustomData;

/**
 * Failures come through BaseListener's onFailed(code, msg).
 */
public interface ChannelPayListener extends BaseListener {
    /**
     * Called with the channel order data for the pay plugin.
     */
    void onSuccess(CustomData customData);

    /**
     * The server asks to pay through the SDK's own pay page instead.
     */
    void onSwitchPay();
}
