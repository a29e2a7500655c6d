/*
 * Base for the login screen's views. Every constructor runs init, which keeps the context as
 * mActivity only when it is a DkLoginActivity and fetches the shared ViewStackManager singleton.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.helper.LoadingDialogHelper;

/**
 * 登录界面中各视图的基类：视图位于DkLoginActivity中，由ViewStackManager切换
 */
public abstract class DkBaseView extends FrameLayout {
    protected DkLoginActivity mActivity;
    protected ViewStackManager viewStackManager;

    public DkBaseView(Context context) {
        super(context);
        init(context);
    }

    public DkBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DkBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // From any other context mActivity stays null and checkConfigParams returns false, so
        // subclasses test that before touching mActivity.
        if (context instanceof DkLoginActivity) {
            mActivity = (DkLoginActivity) context;
        }
        viewStackManager = ViewStackManager.getInstance();
    }

    /**
     * The view works only inside the login screen.
     */
    protected boolean checkConfigParams() {
        return mActivity != null;
    }

    /**
     * Uses mActivity, so it belongs after checkConfigParams has returned true.
     */
    protected void showLoadingDialog() {
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
    }
}
