package com.zensavia.ui.activity;

import android.app.Activity;

/**
 * SDK界面基类
 */
public abstract class BaseActivity extends Activity {
    protected Activity mActivity = this;

    /**
     * Shows title in the screen's title bar, where it has one.
     */
    public abstract void setTitle(String title);
}
