package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.api.HttpRequestManager2;
import com.lookballs.request.OkHttpRequest;

/**
 * Same behaviour as ActivityLifecycleHelper, but online status is reported through
 * HttpRequestManager2. It logs under the same tag.
 */
public final class OnlineReportActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final void onActivityCreated(Activity paramActivity, Bundle paramBundle) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityCreated：" + paramActivity);
        SdkAppManagerUtils.getAppManager().addActivity(paramActivity);
    }

    public final void onActivityDestroyed(Activity paramActivity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityDestroyed：" + paramActivity);
        OkHttpRequest.cancelTag(paramActivity);
        SdkAppManagerUtils.getAppManager().removeActivity(paramActivity);
    }

    public final void onActivityPaused(Activity paramActivity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityPaused：" + paramActivity);
        // The float view is hidden on pause, while offline is reported only on stop.
        if (paramActivity == Sdk.getInstance().getActivity()) Sdk.getInstance().hiddenFloatView();
    }

    public final void onActivityResumed(Activity paramActivity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityResumed：" + paramActivity);
        if (paramActivity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().showFloatView();
            HttpRequestManager2.getInstance().reportUserOnline(paramActivity, "1");
        }
    }

    public final void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivitySaveInstanceState：" + paramActivity);
    }

    public final void onActivityStarted(Activity paramActivity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStarted：" + paramActivity);
    }

    public final void onActivityStopped(Activity paramActivity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStopped：" + paramActivity);
        if (paramActivity == Sdk.getInstance().getActivity())
            HttpRequestManager2.getInstance().reportUserOnline(paramActivity, "0");
    }
}
