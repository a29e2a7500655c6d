/*
 * Passes a user-info query result to ResultListenerHelper. Success hands over the UserInfo object;
 * failure hands over its code and message. Both are logged under the HttpRequestManager tag.
 */
package com.zensavia.ui.api;

import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.listener.UserInfoListener;

public final class QueryUserInfoListener implements UserInfoListener
{
    final HttpRequestManager2 manager;
    
    public QueryUserInfoListener(final HttpRequestManager2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void onFailed(final int code, final String msg) {
        ResultListenerHelper.queryUserInfoFail(code, msg);
        SdkLogUtils.i("HttpRequestManager", "queryUserInfo onFailed");
    }
    
    @Override
    public void onSuccess(final UserInfo resultBean) {
        ResultListenerHelper.queryUserInfoSuccess(resultBean);
        SdkLogUtils.i("HttpRequestManager", "queryUserInfo onSuccess");
    }
}
