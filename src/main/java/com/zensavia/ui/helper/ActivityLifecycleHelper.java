/*
 * Tracks the activity lifecycle for the SDK. Every created activity is added to the app manager.
 * On destroy, the requests tagged with it are cancelled and it is then removed. Only the activity
 * returned by Sdk.getInstance().getActivity(), compared by reference, gets extra handling: the
 * float view is shown on resume and hidden on pause, and online status is reported as "1" on
 * resume and "0" on stop. The other callbacks only log.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.http.HttpRequestManager;
import com.lookballs.request.OkHttpRequest;

public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private final static String TAG = "ActivityLifecycleHelper";

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        SdkLogUtils.i(TAG, "onActivityCreated：" + activity);
        SdkAppManagerUtils.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkLogUtils.i(TAG, "onActivityStarted：" + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkLogUtils.i(TAG, "onActivityResumed：" + activity);
        // This is a reference comparison. If the SDK holds no activity or a different one, nothing
        // beyond logging happens, so other screens never toggle the float view or send status
        // reports.
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().showFloatView();
            //上报在线状态
            HttpRequestManager.getInstance().reportUserOnline(activity, "1");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkLogUtils.i(TAG, "onActivityPaused：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().hiddenFloatView();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkLogUtils.i(TAG, "onActivityStopped：" + activity);
        // Offline is reported on stop rather than on pause, so a pause that is not followed by a
        // stop only hides the float view and reports nothing.
        if (activity == Sdk.getInstance().getActivity()) {
            //上报离线状态
            HttpRequestManager.getInstance().reportUserOnline(activity, "0");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        SdkLogUtils.i(TAG, "onActivitySaveInstanceState：" + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkLogUtils.i(TAG, "onActivityDestroyed：" + activity);
        //取消以该Activity为tag的请求
        OkHttpRequest.cancelTag(activity);
        // Pairs with addActivity in onActivityCreated, so the app manager tracks each activity
        // from creation to destruction.
        SdkAppManagerUtils.getAppManager().removeActivity(activity);
    }
}
