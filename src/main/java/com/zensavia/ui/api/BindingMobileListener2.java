/*
 * Relays the result of a mobile-binding request to ResultListenerHelper and logs it under the
 * HttpRequestManager tag. Success carries no data; failure passes its code and message through
 * unchanged.
 */
package com.zensavia.ui.api;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.listener.BindingMobileCallback;

public final class BindingMobileListener2 implements BindingMobileCallback
{
    final HttpRequestManager2 manager;
    
    public BindingMobileListener2(final HttpRequestManager2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void onSuccess() {
        ResultListenerHelper.bindingMobileSuccess();
        SdkLogUtils.i("HttpRequestManager", "getBindingMobileStatus onSuccess");
    }
    
    @Override
    public void onFailed(final int code, final String msg) {
        // The code and message go to the helper as received, so callers see the same values the
        // request reported.
        ResultListenerHelper.bindingMobileFail(code, msg);
        SdkLogUtils.i("HttpRequestManager", "getBindingMobileStatus onFailed");
    }
}
