/*
 * Signs in automatically with the last stored user's saved username and password when the view is
 * shown, and switches to the full login view when no usable account exists, the request fails, or
 * the user taps switch account. setupUI inflates a layout and binds its widgets;
 * setVisibility(VISIBLE) starts the flow; submitLogin sends the request. A successful result is
 * reported only after a 3 second delay and is dropped if the view is no longer visible by then.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.db.UserLoginDao;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.LoginCallback;

/**
 * 快速登录视图
 */
public class DkFastLoginView extends DkBaseView implements View.OnClickListener {

    /**
     * These stay null unless checkConfigParams passes in setupUI.
     */
    private ImageView iv_fastLoading;         //加载中...
    private TextView tv_fastUserName;         //用户名
    private TextView tv_fastChangeCount;      //切换账号

    public DkFastLoginView(Context context) {
        super(context);
        setupUI();
    }

    public DkFastLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkFastLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        // Layout inflation and widget binding happen only when checkConfigParams returns true.
        if (checkConfigParams()) {
            //根据不同渠道包使用不同的布局
            if ("lbsdkv3".equals("ycsdkv3")) {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout",
                        "dk_sdk_include_fast_login_yc"), this);
            } else if ("lbsdkv3".equals("lbsdkv3")) {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout",
                        "lb_sdk_include_fast_login"), this);
            } else {
                LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout",
                        "dk_sdk_include_fast_login"), this);
            }
            // Ids are resolved by name at runtime, so every layout variant must define these same
            // id names.
            iv_fastLoading = (ImageView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_fastLoading"));
            tv_fastUserName = (TextView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_fastUserName"));
            tv_fastChangeCount = (TextView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_fastChangeCount"));
            tv_fastChangeCount.setOnClickListener(this);

            // The rotating animation serves as the loading indicator while the login runs.
            iv_fastLoading.setAnimation(DialogHelper.rotaAnimation());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE starts the flow, and each such call sends a new login request.
        if (visibility == View.VISIBLE) {
            //视图显示时执行快速登录
            UserInfoDbBean userInfoDbBean = UserLoginDao.getInstance(mActivity).getLastUser();
            if (userInfoDbBean != null) {
                //有账号密码时，直接调用登录接口
                if (!TextUtils.isEmpty(userInfoDbBean.username) && !TextUtils.isEmpty(userInfoDbBean.password)) {
                    tv_fastUserName.setText(userInfoDbBean.username);
                    submitLogin(userInfoDbBean.username, userInfoDbBean.password);
                    //上报快速登录事件
                    PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_1_1);
                } else {
                    //没有账号密码时，不用执行登录接口
                    //展示登录视图
                    viewStackManager.addView(mActivity.getLoginView());
                    viewStackManager.removeView(this);
                }
            } else {
                //展示登录视图
                viewStackManager.addView(mActivity.getLoginView());
                viewStackManager.removeView(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched against the switch account text by its id.
        if (v.getId() == tv_fastChangeCount.getId()) {
            //选中其他用户登录
            viewStackManager.addView(mActivity.getLoginView());
            viewStackManager.removeView(this);
        }
    }

    //提交登录
    private void submitLogin(final String account, final String password) {
        // The callback's account and password parameters shadow this method's own parameters.
        HttpRequestManager.getInstance().submitLogin(mActivity, account, password, new LoginCallback() {
            //登录成功
            @Override
            public void onSuccess(final String account, final String password, final LoginResultBean result) {
                //延时3秒后，若视图仍显示则回调登录成功
                SdkHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the view has been hidden during the 3000 ms delay, both the success
                        // callback and dealLoginSuccess are skipped.
                        if (getVisibility() == VISIBLE) {
                            mActivity.callBackLoginSuccess(false, account, password);
                            HttpRequestApi.dealLoginSuccess("", result);
                        }
                    }
                }, 3 * 1000L);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                // The server message is shown as a toast, and then the user falls back to manual
                // login.
                ToastHelper.s(message);
                //展示登录视图
                viewStackManager.addView(mActivity.getLoginView());
                viewStackManager.removeView(DkFastLoginView.this);
            }
        });
    }

}
