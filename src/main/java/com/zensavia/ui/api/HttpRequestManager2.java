/*
 * A single shared HttpListener is passed into every HttpRequestApi2 call. It reacts to
 * request-level error codes and dismisses the loading dialog when a request ends. Its methods
 * start logout, online reporting, login, key-based registration and phone login. Each result is
 * routed either to ResultListenerHelper or to callbacks supplied by the caller. The showLoading
 * field is shared state: the login methods set it to true before sending, and onEnd reads it after
 * each request completes.
 */
package com.zensavia.ui.api;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.ui.bean.http.online.OnlineResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.listener.BaseSuccessListener;
import com.zensavia.ui.listener.LoginCallback;
import com.zensavia.ui.listener.LogoutCallback;
import com.zensavia.ui.listener.OnlineResultListener;
import com.zensavia.ui.listener.RegisterListener;
import com.lookballs.request.listener.OnHttpListener;

import okhttp3.Call;

public final class HttpRequestManager2 implements OnHttpListener
{
    // Whether onEnd dismisses the loading dialog
    public boolean showLoading = true;
    /**
     * Created lazily by getInstance and reused for the whole process, so showLoading is shared by
     * every request that uses this listener.
     */
    private static HttpRequestManager2 instance;
    
    private HttpRequestManager2() {}
    
    public static HttpRequestManager2 getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager2();
        }
        return instance;
    }
    
    @Override
    public void onSucceed(Object result) {}
    
    /**
     * Only three codes are handled here. Any other code, including an ordinary failure, is left to
     * the per-request callback.
     */
    @Override
    public void onError(int retCode, Exception e) {
        // 1002 logs the user out locally through DkDefault.
        if (retCode == 1002) {
            SdkLogUtils.i("HttpRequestManager", "登录过期");
            DkDefault.logout();
        }
        else if (retCode == 409) {
            SdkLogUtils.i("HttpRequestManager", "登录防沉迷");
            // The exception message is shown as the dialog text, so the server's message must
            // reach the exception.
            String msg = e.getMessage();
            Activity activity = SdkAppManagerUtils.getAppManager().getCurrentActivity();
            DialogHelper.showIndulgeDialog(activity, msg);
        }
        else if (retCode == 600) {
            SdkLogUtils.i("HttpRequestManager", "初始化激活时的紧急事件，禁止用户进入游戏");
            String msg = e.getMessage();
            Activity activity = SdkAppManagerUtils.getAppManager().getCurrentActivity();
            DialogHelper.showEmergencyDialog(activity, msg);
        }
    }
    
    @Override
    public void onStart(Call request) {}
    
    @Override
    public void onEnd(Call response) {
        // The dialog is only dismissed while showLoading is true. Each login method sets it to
        // true just before sending.
        if (this.showLoading) {
            LoadingDialogHelper.dismissLoadingDialog();
        }
    }
    
    /**
     * A type of 1 is reported as a logout. Any other value is reported as an account switch, both
     * on success and on failure.
     */
    public void logout(final Activity activity, final int type) {
        HttpRequestApi2.logout(activity, type, new LogoutCallback()
        {
            @Override
            public void onSuccess() {
                if (type == 1) {
                    ResultListenerHelper.logoutSuccess();
                }
                else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                SdkLogUtils.i("HttpRequestManager", "logout onSuccess");
            }
            
            // Logout is reported as successful even when the request fails
            @Override
            public void onFailed(final int code, final String msg) {
                if (type == 1) {
                    ResultListenerHelper.logoutSuccess();
                }
                else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                SdkLogUtils.i("HttpRequestManager", "logout onSuccess");
            }
        }, this);
    }
    
    /**
     * The server may answer with an eid. If one comes back, the current session is logged out and
     * the new eid is saved.
     */
    public void reportUserOnline(final Activity activity, final String eid) {
        HttpRequestApi2.reportUserOnline(activity, eid, new OnlineResultListener()
        {
            @Override
            public void onSuccess(final OnlineResultBean bean) {
                if (!TextUtils.isEmpty(bean.getEid())) {
                    // Logout runs first, on the calling thread. The eid is stored and written to a
                    // file afterwards on a pool thread, so SdkConstants.eid is not yet updated
                    // when this callback returns.
                    DkDefault.logout();
                    SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
                        
                        @Override
                        public void run() {
                            // The empty check is repeated inside the task. Only a non-empty eid is
                            // copied into SdkConstants and written to the eid file of the
                            // application.
                            if (!TextUtils.isEmpty(bean.getEid())) {
                                SdkConstants.eid = bean.getEid();
                                SdkLogUtils.i("HttpRequestManager", "生成eid：" + bean.getEid());
                                CommonHelper.createEidFile(Sdk.getInstance().getApplication(), bean.getEid());
                            }
                        }
                    });
                }
                // This line also runs when no eid was returned, in which case it logs an empty or
                // null value.
                SdkLogUtils.i("HttpRequestManager", "reportUserOnline onSuccess：" + bean.getEid());
            }
            
            @Override
            public void onFailed(final int code, final String msg) {
                SdkLogUtils.i("HttpRequestManager", "reportUserOnline fail：errorCode " + code + " errorMsg " + msg);
            }
        }, this);
    }
    
    /**
     * Every login path sets showLoading to true, so its request's onEnd dismisses the loading
     * dialog. The caller's callback receives the actual result.
     */
    public void login(final Activity activity, final String username, final String password, final LoginCallback callback) {
        this.showLoading = true;
        HttpRequestApi2.submitLogin(activity, username, password, callback, this);
    }
    
    public void loginWithKey(final Activity activity, final String account, final String password, final RegisterListener callback) {
        this.showLoading = true;
        HttpRequestApi2.submitRegister(activity, account, password, callback, this);
    }
    
    public void loginWithPhone(final Activity activity, final String phone, final String code, final BaseSuccessListener callback) {
        this.showLoading = true;
        HttpRequestApi2.sendSms(activity, phone, code, callback, this);
    }
}
