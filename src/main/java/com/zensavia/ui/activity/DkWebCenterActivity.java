package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 用户中心网页（绑定手机、找回密码、活动页）：带标题栏和返回
 */
public class DkWebCenterActivity extends DkWebActivity {
    public static void openActivity(Activity activity, String url, String title, String urlParams) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DkWebCenterActivity.class);
        putExtras(intent, url, title, urlParams, true, true);
        activity.startActivity(intent);
    }
}
