package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.startup.StartupResultBean;

/**
 * Failures come through BaseListener's onFailed(code, msg).
 */
public interface StartupCallback extends BaseListener {
    /**
     * Called with the parsed startup result.
     */
    void onSuccess(StartupResultBean resultBean);
}
