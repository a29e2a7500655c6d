package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.login.LoginResultBean;

/**
 * Failures come through BaseListener's onFailed(code, msg).
 */
public interface LoginCallback extends BaseListener {
    /**
     * Called with the account, the password and the parsed login result.
     */
    void onSuccess(String account, String password, LoginResultBean resultBean);
}
