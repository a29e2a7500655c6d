/*
 * Acts on the server's answer to a game-online report. When play is allowed, it starts the SDK's
 * periodic reporting and shows any tip. When play is refused, it stops reporting and shows an exit
 * dialog. A failed request is only logged and changes nothing.
 */
package com.zensavia.ui.api;

import android.text.TextUtils;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.online.OnlineGameBean;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.listener.OnlineGameListener;

public final class ReportGameOnlineListener implements OnlineGameListener
{
    final HttpRequestManager2 manager;
    
    public ReportGameOnlineListener(final HttpRequestManager2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void onSuccess(final OnlineGameBean bean) {
        // Only the exact string "1" allows play. Any other value takes the exit branch. The call
        // is made on the returned value, so a null can_enter_game throws here.
        if (bean.getCan_enter_game().equals("1")) {
            // The report interval from the response sets up the reporting cycle again on every
            // allowed answer.
            Sdk.getInstance().initAnti(bean.getReport_interval());
            // An empty or null tip means no dialog, so an allowed answer can pass silently.
            if (!TextUtils.isEmpty(bean.getTips_message())) {
                DialogHelper.showGameTipDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), bean.getTips_message());
            }
        }
        else {
            // Reporting stops before the dialog opens. Unlike the allowed branch, the tip message
            // is shown without an empty check.
            Sdk.getInstance().stopReportAnti();
            DialogHelper.showAntiExitDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), bean.getTips_message());
        }
    }
    
    @Override
    public void onFailed(final int code, final String msg) {
        SdkLogUtils.i("HttpRequestManager", "reportGameOnline fail：errorCode " + code + " errorMsg " + msg);
    }
}
