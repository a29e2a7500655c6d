/*
 * Handles the result of a username login. On success it takes the originating channel from the
 * supplied CustomData and hands it, with the login result, to HttpRequestApi2.dealLoginSuccess. On
 * failure it reports a login failure.
 */
package com.zensavia.ui.api;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.listener.LoginCallback;

public final class LoginListener2 implements LoginCallback
{
    final HttpRequestManager2 manager;
    final CustomData customData;
    
    public LoginListener2(final HttpRequestManager2 manager, final CustomData customData) {
        this.manager = manager;
        this.customData = customData;
    }
    
    @Override
    public void onSuccess(final String username, final String password, final LoginResultBean result) {
        // An empty string is the default channel. It is used when customData is null or has no
        // "userfrom" key.
        String fromChannel = "";
        if (this.customData != null && this.customData.contains("userfrom")) {
            fromChannel = this.customData.getString("userfrom");
        }
        HttpRequestApi2.dealLoginSuccess(fromChannel, result);
    }
    
    @Override
    public void onFailed(final int code, final String msg) {
        ResultListenerHelper.loginFail(code, msg);
    }
}
