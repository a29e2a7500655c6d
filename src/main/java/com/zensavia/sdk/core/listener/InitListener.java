/*
 * Listener for the init result: onSuccess with no data, or onFailed with a code and a message.
 */
package com.zensavia.sdk.core.listener;

public interface InitListener extends BaseListener {
    void onSuccess();
}
