/*
 * Extends BaseListener with a single no-argument completion callback.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;

public interface CompleteListener extends BaseListener {

    void onComplete();
}
