/*
 * Handles the startup request result and decides whether SDK init is reported as successful. On
 * success it first initialises the plugin SDK through SdkParamHelper.initLbsSdk. It then stores
 * the token, the server time offset, the notice, the upgrade info and the contact info, and marks
 * startup as done. On failure the code selects one of four branches. Only the last branch can
 * still report success, by initialising the plugin SDK despite the failed request.
 */
package com.zensavia.ui.api;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.EventReportHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.startup.HelpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.listener.StartupCallback;

public final class StartupListener implements StartupCallback
{
    final HttpRequestManager2 manager;
    final Activity activity;
    
    public StartupListener(final HttpRequestManager2 manager, final Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(final StartupResultBean bean) {
        SdkLogUtils.i("HttpRequestManager", "submitStartup onSuccess");
        // Init success is reported only if the plugin SDK starts. Otherwise onFailed(2, ...) shows
        // the init-fail dialog and reports failure.
        if (SdkParamHelper.initLbsSdk(activity)) {
            ResultListenerHelper.initSuccess();
            EventReportHelper.reportEvent(EventReportHelper.DisplayStrings.initActivateSuccess1);
        }
        else {
            // Code 2 marks a failed plugin init: onFailed shows the dialog and reports init failed.
            onFailed(2, "SDK初始化失败");
        }
        // The lines below run even after a plugin-init failure, so the token and config are saved
        // while init is reported as failed.
        SdkConstants.userToken = bean.getUser_token();
        // The offset is the server timestamp minus the local clock. For example, 1000500 minus a
        // local 1000000 gives 500, which can be added to local time to estimate server time.
        SdkConstants.SERVER_TIME_INTERVAL = bean.getTimestamp() - System.currentTimeMillis();
        SdkConstants.noticeInfo = bean.getNotice_info();
        // Upgrade info is kept only when it is present and its isForce is not -1. Otherwise any
        // value already in SdkConstants.upgradeInfo stays.
        if (bean.getUpgradeInfo() != null && bean.getUpgradeInfo().isForce != -1) {
            SdkConstants.upgradeInfo = bean.getUpgradeInfo();
        }
        final HelpBean helpBean = bean.getHelp();
        if (helpBean != null) {
            // The QQ field of the help data is saved under CONTACT_INFO. Nothing is written when
            // help is absent.
            SpHelper.putString("CONTACT_INFO", helpBean.getQq());
        }
        // STARTUP_STATUS is set to 1 on every successful response, whatever the plugin-init
        // outcome.
        SpHelper.putInteger("STARTUP_STATUS", 1);
    }
    
    @Override
    public void onFailed(final int code, final String msg) {
        SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed");
        // For 600, init failure is reported with no dialog from this listener.
        if (code == 600) {
            ResultListenerHelper.initFail(code, msg);
            EventReportHelper.reportEvent(EventReportHelper.DisplayStrings.initActivateFailed);
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：emergency");
        }
        else if (code == 2) {
            CommonHelper.showInitFailDialog(activity, code);
            ResultListenerHelper.initFail(code, msg);
            EventReportHelper.reportEvent(EventReportHelper.DisplayStrings.initActivateFailed);
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：plugin init fail");
        }
        else if (SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP) {
            ResultListenerHelper.initFail(code, msg);
            EventReportHelper.reportEvent(EventReportHelper.DisplayStrings.initActivateFailed);
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：no skip");
        }
        else {
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：skip");
            // This is the skip path: the failed request is ignored and init still succeeds if the
            // plugin SDK starts. It reports a second success event, so the two success routes can
            // be told apart.
            if (SdkParamHelper.initLbsSdk(activity)) {
                ResultListenerHelper.initSuccess();
                EventReportHelper.reportEvent(EventReportHelper.DisplayStrings.initActivateSuccess2);
            }
            else {
                // The dialog receives the original request code, but the failure reported to the
                // game is always code 2 with the plugin-init message.
                CommonHelper.showInitFailDialog(activity, code);
                ResultListenerHelper.initFail(2, "SDK初始化失败");
                EventReportHelper.reportEvent(EventReportHelper.DisplayStrings.initActivateFailed);
                SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：skip but plugin init fail");
            }
        }
    }
}
