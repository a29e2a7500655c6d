/*
 * Runs the SDK login flow in one activity that holds five login and registration views, which the
 * shared ViewStackManager shows and pops. onCreate sets a white status bar and the layout, posts
 * an event, then setupUI registers every view with the stack manager and picks the first one to
 * show from the "type" extra through switchUI. In direct-login mode with no stored username and
 * password, it fetches generated credentials and submits a registration, and falls back to the
 * login view on failure. Each success path stores the account and ends in callBackFinish, which
 * sets isCallBacked so that onDestroy reports a login cancel only when no result was delivered.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.db.UserLoginDao;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.RegisterListener;
import com.zensavia.ui.listener.RegisterOneListener;
import com.zensavia.ui.view.login.DkFastLoginView;
import com.zensavia.ui.view.login.DkLoginView;
import com.zensavia.ui.view.login.DkMobileRegisterView;
import com.zensavia.ui.view.login.DkSelectAccountView;
import com.zensavia.ui.view.login.DkUserNameRegisterView;
import com.zensavia.ui.view.login.ViewStackManager;

/**
 * 登录入口
 */
public class DkLoginActivity extends BaseActivity {

    /**
     * Values for the "type" extra read in setupUI; any other value selects the mobile registration
     * view.
     */
    public static final int TYPE_FAST_LOGIN = 0;
    public static final int TYPE_LOGIN = 1;

    //是否需要自动跳到修改密码
    public static boolean isUpdatePassword = false;

    /**
     * Reset to false in setupUI and set to true only by callBackFinish; onDestroy reads it to
     * decide whether to report a cancelled login.
     */
    private boolean isCallBacked;

    /**
     * Found by resource name in setupUI; the getters hand them to the views themselves and to
     * other callers.
     */
    private DkLoginView loginView;
    private DkFastLoginView fastLoginView;
    private DkMobileRegisterView mobileRegisterView;
    private DkUserNameRegisterView userNameRegisterView;
    private DkSelectAccountView selectAccountView;

    /**
     * Shared instance from ViewStackManager.getInstance(); onDestroy clears it.
     */
    private ViewStackManager viewStackManager;

    /**
     * Exposed through getPostHandler; onDestroy removes every pending callback and message on it,
     * so work posted here does not run after the activity is gone.
     */
    private Handler postHandler = new Handler();

    /**
     * 打开界面
     */
    public static void openActivity(Activity mActivity, int type) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, DkLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("type", type);
            mActivity.startActivity(intent);
        }
    }
    
    /**
     * 设置 android 5.0 以上的状态栏颜色
     */
    public void setStatusBarColor(Activity activity, int color) {
        // Only on API 21 and above; setSystemUiVisibility replaces all current flags with
        // fullscreen-layout plus stable, and both the flag write and the colour write are skipped
        // when the value already matches.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (option != decorView.getSystemUiVisibility()) {
                decorView.setSystemUiVisibility(option);
            }
            if(color!=activity.getWindow().getStatusBarColor()){
            activity.getWindow().setStatusBarColor(color);
            }
        }
    }

    /**
     * The empty body makes calls to setTitle have no effect in this activity.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, Color.WHITE);
        if ("lbsdkv3".equals("lbsdkv3")) {
            setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "lb_sdk_activity_login"));
        } else {
            setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_activity_login"));
        }
        // Because the fullscreen layout flag lets content draw under the status bar, the root
        // container is set to fit system windows so it is padded below it.
        findViewById(ResourcesUtils.getIdByName(mActivity, "id", "rl_login")).setFitsSystemWindows(true);

        PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_6_2);
        setupUI();
    }

    private void setupUI() {
        loginView = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "loginView"));
        fastLoginView = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "fastLoginView"));
        mobileRegisterView = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "registerView"));
        userNameRegisterView = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "userNameRegisterView"));
        selectAccountView = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "selectAccountView"));

        // Every view is registered with the stack manager before any is shown; switchUI then
        // pushes only one of them.
        viewStackManager = ViewStackManager.getInstance();
        viewStackManager.addBackupView(loginView);
        viewStackManager.addBackupView(fastLoginView);
        viewStackManager.addBackupView(mobileRegisterView);
        viewStackManager.addBackupView(userNameRegisterView);
        viewStackManager.addBackupView(selectAccountView);

        isCallBacked = false;

        // A missing extra defaults to TYPE_LOGIN, so the account and password view is shown.
        int type = getIntent().getIntExtra("type", TYPE_LOGIN);
        switchUI(type);
    }

    //展示某个界面
    // type=0 快速登录界面
    // type=1 账号密码登录界面
    // 其他 手机号注册界面
    public void switchUI(int type) {
        //直登模式
        if (Sdk.getInstance().getDirectLogin()) {
            // In direct-login mode, the last stored user decides the path: a null user, or an
            // empty username or password, starts automatic registration. Otherwise the normal
            // mapping applies, e.g. type 0 pushes fastLoginView, 1 pushes loginView and 2 pushes
            // mobileRegisterView.
            UserInfoDbBean dbBean = UserLoginDao.getInstance(mActivity).getLastUser();
            if (dbBean == null || TextUtils.isEmpty(dbBean.username) || TextUtils.isEmpty(dbBean.password)) {
                //这里直接调用注册并登陆接口
                getRegisterOne();
            } else {
                //否则按普通流程登陆
                if (type == TYPE_FAST_LOGIN) {
                    viewStackManager.addView(fastLoginView);
                } else if (type == TYPE_LOGIN) {
                    viewStackManager.addView(loginView);
                } else {
                    viewStackManager.addView(mobileRegisterView);
                }
            }
        } else {
            //按普通流程登陆
            if (type == TYPE_FAST_LOGIN) {
                viewStackManager.addView(fastLoginView);
            } else if (type == TYPE_LOGIN) {
                viewStackManager.addView(loginView);
            } else {
                viewStackManager.addView(mobileRegisterView);
            }
        }
    }

    public DkUserNameRegisterView getUserNameRegisterView() {
        return userNameRegisterView;
    }

    public DkFastLoginView getFastLoginView() {
        return fastLoginView;
    }

    public DkMobileRegisterView getMobileRegisterView() {
        return mobileRegisterView;
    }

    public DkLoginView getLoginView() {
        return loginView;
    }

    /**
     * 获取注册一条数据
     */
    public void getRegisterOne() {
        // Shows a loading dialog, then requests a generated username and password; on success they
        // go straight to submitRegister.
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        HttpRequestManager.getInstance().getRegisterOne(mActivity, new RegisterOneListener() {
            @Override
            public void onSuccess(RegisterOneResultBean data) {
                submitRegister(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only code 413 shows the server message as a toast; every failure pushes the
                // login view so the user can still sign in by hand.
                if (code == 413) {
                    ToastHelper.s(msg);
                }
                viewStackManager.addView(loginView);
            }
        });
    }

    /**
     * 提交注册
     */
    private void submitRegister(RegisterOneResultBean data) {
        // Registers with the credentials from the first request. On success, the account is saved
        // and the activity finishes before HttpRequestApi.dealRegisterSuccess receives the result;
        // on failure, the login view is pushed.
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        HttpRequestManager.getInstance().submitRegister(mActivity, data.getUsername(), data.getPassword(), new RegisterListener() {
            @Override
            public void onSuccess(String account, String password, RegisterResultBean data) {
                callBackRegisterSuccess(account, password);
                HttpRequestApi.dealRegisterSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                viewStackManager.addView(loginView);
            }
        });
    }


    /**
     * 回调登录成功 并销毁界面
     *
     * @param isNeedUpdateDb 是否需要更新db
     */
    public void callBackLoginSuccess(boolean isNeedUpdateDb, String account, String password) {
        // Login passes the caller's flag through, so a login from an already stored account can
        // skip the database write.
        callBackCommon(isNeedUpdateDb, account, password);
    }

    /**
     * 回调注册成功 并销毁界面
     */
    public void callBackRegisterSuccess(String account, String password) {
        // A registration always writes the new account to storage.
        callBackCommon(true, account, password);
    }

    /**
     * 回调成功 通用方法
     */
    private void callBackCommon(boolean isNeedUpdateDb, String account, String password) {

        // When isNeedUpdateDb is false, storage is untouched. An account that already exists is
        // deleted and saved again, so its stored password becomes the one just used.
        if (isNeedUpdateDb) {
            if (!UserLoginDao.getInstance(mActivity).hasUser(account)) {
                UserLoginDao.getInstance(mActivity).saveUser(account, password);
            } else {
                UserLoginDao.getInstance(mActivity).deleteUser(account);
                UserLoginDao.getInstance(mActivity).saveUser(account, password);
            }
        }

        callBackFinish();
    }

    /**
     * 回调 并销毁界面
     */
    public void callBackFinish() {
        // Must be set before finish, because onDestroy runs afterwards and would otherwise report
        // a cancel after a success.
        isCallBacked = true;
        finish();
    }

    public Handler getPostHandler() {
        return postHandler;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is set outside this class and consumed here; it is reset before use, so
        // the login view opens its password update only on the first resume after it is set.
        if (isUpdatePassword) {
            isUpdatePassword = false;
            getLoginView().updatePassword(true);
        }
    }

    @Override
    public void onBackPressed() {
        // With more than one view on the stack, back pops the top view. On the last view, back is
        // ignored while the fast login view is visible, or while the login view is visible and
        // SDK_LOGIN_ALLOW_BACKUP is false; otherwise the activity closes.
        if (viewStackManager.isLastView()) {
            //展示的是快速登录，或不允许返回的登录界面时，禁止退出
            if (getFastLoginView().getVisibility() == View.VISIBLE
                    || (getLoginView().getVisibility() == View.VISIBLE && !SdkConstants.SDK_LOGIN_ALLOW_BACKUP)) {
                return;
            }
            super.onBackPressed();
        } else {
            viewStackManager.removeTopView(mActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared stack and any posted work; a close with no success callback, such as
        // back on the last view, is reported as a login cancel.
        viewStackManager.clear();
        if (postHandler != null) {
            postHandler.removeCallbacksAndMessages(null);
        }
        if (!isCallBacked) {
            ResultListenerHelper.loginCancel();
        }
    }
}
