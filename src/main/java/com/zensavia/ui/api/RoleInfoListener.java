/*
 * Reports the completion or failure of a role-info submission through ResultListenerHelper.
 * Completion carries no data; failure passes its code and message. Both are logged under the
 * HttpRequestManager tag.
 */
package com.zensavia.ui.api;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.listener.CompleteListener;

public final class RoleInfoListener implements CompleteListener
{
    final HttpRequestManager2 manager;
    
    public RoleInfoListener(final HttpRequestManager2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void onComplete() {
        ResultListenerHelper.submitRoleInfoSuccess();
        SdkLogUtils.i("HttpRequestManager", "submitRoleInfo onSuccess");
    }
    
    @Override
    public void onFailed(final int code, final String msg) {
        ResultListenerHelper.submitRoleInfoFail(code, msg);
        SdkLogUtils.i("HttpRequestManager", "submitRoleInfo onFailed");
    }
}
