/*
 * Runnable that queries a channel payment order when run. It turns the outcome into pay success or
 * pay failure through ResultListenerHelper. Both outcomes first dismiss the loading dialog and
 * then log the result. The request bean and HTTP listener are fixed at construction and forwarded
 * unchanged.
 */
package com.zensavia.ui.api;

import android.app.Activity;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.listener.ChannelQueryListener;
import com.lookballs.request.listener.OnHttpListener;

public final class QueryOrderTask implements Runnable
{
    final HttpRequestManager2 manager;
    final Activity activity;
    final OnHttpListener httpListener;
    final QueryOrderRequestBean request;
    
    public QueryOrderTask(final HttpRequestManager2 manager, final Activity activity, final QueryOrderRequestBean request, final OnHttpListener httpListener) {
        this.manager = manager;
        this.activity = activity;
        this.request = request;
        this.httpListener = httpListener;
    }
    
    @Override
    public void run() {
        // The listener is built inside run, so each execution gets its own callback bound to this
        // task's request.
        final ChannelQueryListener channelListener = new ChannelQueryListener()
        {
            @Override
            public void onSuccess() {
                // The dialog is closed directly here, independent of the showLoading flag that
                // HttpRequestManager2.onEnd checks.
                LoadingDialogHelper.dismissLoadingDialog();
                ResultListenerHelper.paySuccess();
               SdkLogUtils.i("HttpRequestManager", "channelPayQuery onSuccess");
            }
            
            @Override
            public void onFailed(final int code, final String msg) {
               LoadingDialogHelper.dismissLoadingDialog();
                // The channel's failure code and message are passed through unchanged as the pay
                // failure.
                ResultListenerHelper.payFail(code, msg);
                SdkLogUtils.i("HttpRequestManager", "channelPayQuery onFailed");
            }
        };
        // The literal 1 is forwarded as given, and httpListener also receives request-level events
        // such as onEnd.
        HttpRequestApi2.queryChannelPayOrder(activity, request, channelListener, 1, httpListener);
    }
}
