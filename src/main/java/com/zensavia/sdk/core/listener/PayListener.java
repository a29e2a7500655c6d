/*
 * Listener for the payment result, with separate success, cancel and failure (code plus message)
 * outcomes.
 */
package com.zensavia.sdk.core.listener;

public interface PayListener extends BaseListener {
    void onSuccess();

    void onCancel();
}
