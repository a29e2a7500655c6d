/*
 * Adds a no-argument success callback to BaseListener for results without data.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;

public interface BaseSuccessListener extends BaseListener {

    void onSuccess();

}
