/*
 * Wraps each request helper in HttpRequestApi and turns its results into SDK-wide effects:
 * listener notifications through ResultListenerHelper, tracking events, stored values in
 * SdkConstants and SpHelper, and dialogs. Every request also passes this singleton as a second,
 * shared OnHttpListener, so onError and onEnd run alongside the per-call callback. The one piece
 * of shared state is isNeedCloseDialogOnEnd. Each public method that shows or expects a loading
 * dialog sets it before sending, and onEnd reads it to decide whether to dismiss that dialog.
 * Because one field serves all requests, the value set most recently is the one any later onEnd
 * sees.
 */
package com.zensavia.ui.http;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DialogSureCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.CheckHelper;
import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.online.OnlineGameBean;
import com.zensavia.ui.bean.http.online.OnlineResultBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.bean.http.startup.HelpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.listener.BindingMobileCallback;
import com.zensavia.ui.listener.ChannelPayListener;
import com.zensavia.ui.listener.ChannelQueryListener;
import com.zensavia.ui.listener.StartupCallback;
import com.zensavia.ui.listener.LoginCallback;
import com.zensavia.ui.listener.LogoutCallback;
import com.zensavia.ui.listener.OnlineGameListener;
import com.zensavia.ui.listener.OnlineResultListener;
import com.zensavia.ui.listener.QueryOrderListener;
import com.zensavia.ui.listener.UserInfoListener;
import com.zensavia.ui.listener.RegisterListener;
import com.zensavia.ui.listener.RegisterOneListener;
import com.zensavia.ui.listener.BaseSuccessListener;
import com.zensavia.ui.listener.CompleteListener;
import com.zensavia.ui.listener.ChannelResultListener;
import com.lookballs.request.listener.OnHttpListener;

import okhttp3.Call;

public class HttpRequestManager implements OnHttpListener {
    private static final String TAG = "HttpRequestManager";
    /**
     * Created on the first getInstance call and reused afterwards, so every request shares the
     * same flag and error handling.
     */
    private static HttpRequestManager instance;

    private HttpRequestManager() {
    }

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }
    /**
     * Read only in onEnd. When true, the loading dialog is dismissed as soon as a request ends.
     * When false, the calling method's own callbacks must dismiss it. Methods that do not assign
     * it inherit whatever the last caller set.
     */
    private boolean isNeedCloseDialogOnEnd = true;

    //上报用户上线
    public void reportUserOnline(final Activity mActivity,String strJson) {
        // The flag is not set here, so whether onEnd dismisses a loading dialog depends on the
        // previous request.
        HttpRequestApi.reportUserOnline(mActivity,strJson, new OnlineResultListener() {
            @Override
            public void onSuccess(final OnlineResultBean result) {
                // A non-empty eid first triggers DkDefault.logout on the calling thread. The eid
                // is then saved on the fixed pool, off the callback thread, into SdkConstants.eid
                // and a file. An empty or null eid skips both steps and is only logged.
                if (!TextUtils.isEmpty(result.getEid())) {
                    DkDefault.logout();
                    SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the task because the value is read at run time
                            // rather than captured.
                            if (!TextUtils.isEmpty(result.getEid())) {
                                SdkConstants.eid = result.getEid();
                                SdkLogUtils.i(TAG,"生成eid："+result.getEid());
                                CommonHelper.createEidFile(Sdk.getInstance().getApplication(), result.getEid());
                            }
                        }
                    });
                }
                SdkLogUtils.i(TAG, "reportUserOnline onSuccess：" + result.getEid());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                SdkLogUtils.i(TAG, "reportUserOnline fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
            }
        },HttpRequestManager.this);
    }
    //防沉迷时间结果
    public void reportOnlineTime(final Activity mActivity,String strJson) {
        // The response decides whether play may continue. Only the exact string "1" counts as
        // allowed; any other value takes the blocking branch.
        HttpRequestApi.reportGameTime(mActivity,strJson, new OnlineGameListener() {
            @Override
            public void onSuccess(final OnlineGameBean result) {
                if (result.getCan_enter_game().equals("1")){
                    // Restarts anti-addiction reporting with the server-given interval. A tips
                    // dialog appears only when the message is non-empty.
                    Sdk.getInstance().initAnti(result.getReport_interval());
                    if (!TextUtils.isEmpty(result.getTips_message())){
                        DialogHelper.showGameTipDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), result.getTips_message());
                    }
                }
                else{
                    // Reporting is stopped before the exit dialog is shown, so no further time
                    // reports follow a refusal.
                    Sdk.getInstance().stopReportAnti();
                    //弹出 防沉迷
                    DialogHelper.showAntiExitDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(),result.getTips_message());
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                SdkLogUtils.i(TAG, "reportGameOnline fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
            }
        },HttpRequestManager.this);
    }

    //初始化
    public void submitStartup(final Activity mActivity) {
        // The loading dialog is optional and controlled by a constant. When it is shown, the flag
        // is set true so that onEnd closes it.
        if (SdkConstants.SDK_INIT_IS_LOADING_DIALOG) {
            //初始化需要loading的
            isNeedCloseDialogOnEnd = true;
            LoadingDialogHelper.showLoadingDialog(mActivity, false);
        }
        HttpRequestApi.submitStartup(mActivity, new StartupCallback() {
            @Override
            public void onSuccess(StartupResultBean result) {
                SdkLogUtils.i(TAG, "submitStartup onSuccess");
                //已调用完addInitSdk()
                if (CheckHelper.checkAddInitSdk(mActivity)) {
                    ResultListenerHelper.initSuccess();
                    PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_5_2);
                } else {
                    // This calls this callback's own onFailed, whose code-2 branch shows the
                    // failure dialog, reports initFail and returns. Execution then continues
                    // below, so the token, time offset and notice are still stored after a failed
                    // local check.
                    onFailed(2, "SDK初始化失败");
                }
                SdkConstants.userToken = result.getUser_token();
                // Stores the server clock minus the local clock. For example, a server timestamp
                // of 1000500 and a local 1000000 give 500, which is added to local time to
                // approximate server time.
                SdkConstants.SERVER_TIME_INTERVAL = result.getTimestamp() - System.currentTimeMillis();
                SdkConstants.noticeInfo = result.getNotice_info();
                // Upgrade info is kept only when present and isForce is not -1; otherwise any
                // previously stored value remains.
                if (result.getUpgradeInfo() != null && result.getUpgradeInfo().isForce != -1) {
                    SdkConstants.upgradeInfo = result.getUpgradeInfo();
                }
                HelpBean helpBean = result.getHelp();
                if (helpBean != null) {
                    // The help contact is persisted so it can be read later without another
                    // startup call.
                    SpHelper.putString("CONTACT_INFO", helpBean.getQq());
                }
                //初始化成功
                SpHelper.putInteger("STARTUP_STATUS", 1);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                SdkLogUtils.i(TAG, "submitStartup onFailed");
                // Code 600 reports failure and returns without any dialog from here. The shared
                // onError has its own branch for 600 that shows the emergency dialog.
                if (errorCode == 600) {
                    //初始化紧急事件
                    ResultListenerHelper.initFail(errorCode, errorMsg);
                    PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_5_4);
                    SdkLogUtils.i(TAG, "submitStartup onFailed：emergency");
                    return;
                } else if (errorCode == 2) {
                    CommonHelper.showInitFailDialog(mActivity, errorCode);
                    ResultListenerHelper.initFail(errorCode, errorMsg);
                    PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_5_4);
                    SdkLogUtils.i(TAG, "submitStartup onFailed：plugin init fail");
                    return;
                }

                // For any other code, a constant decides whether startup failure is final or
                // skipped. When skipped, init can still succeed if the local addInitSdk check
                // passes, posting event 5_3 instead of 5_2.
                if (SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP) {
                    //初始化失败不跳过：直接返回初始化失败
                    ResultListenerHelper.initFail(errorCode, errorMsg);
                    PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_5_4);
                    SdkLogUtils.i(TAG, "submitStartup onFailed：no skip");
                } else {
                    //初始化失败跳过
                    SdkLogUtils.i(TAG, "submitStartup onFailed：skip");
                    if (CheckHelper.checkAddInitSdk(mActivity)) {
                        //初始化失败，但也当作成功来处理
                        ResultListenerHelper.initSuccess();
                        PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_5_3);
                    } else {
                        //SDK初始化失败
                        CommonHelper.showInitFailDialog(mActivity, errorCode);
                        // Reported as code 2 regardless of the server's code, because the failure
                        // here is the local check, not the request.
                        ResultListenerHelper.initFail(2, "SDK初始化失败");
                        PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_5_4);
                        SdkLogUtils.i(TAG, "submitStartup onFailed：skip but plugin init fail");
                    }

                }

                // Reached only for codes other than 600 and 2. On Xiaomi devices running Android
                // 11 (API R) or later, a dialog asks the user to grant network permission, and
                // confirming it kills the app.
                if (Build.MANUFACTURER.equals("Xiaomi")) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            DialogHelper.showCallbackTipsDialog(mActivity, "联网失败", "本应用联网才能使用，请勾选并授权“ 连接网络”权限。如已授权，请退出应用后重启本应用。",
                                    "退出应用", 19, new DialogSureCallback() {
                                        @Override
                                        public void onSure(Dialog dialog) {
                                            Sdk.getInstance().killApp();
                                        }
                                    });

                    }

                }
            }
        },HttpRequestManager.this);
    }

    public void sendSms(final Activity mActivity, String mobile, String type, BaseSuccessListener impl) {
        // A null listener aborts before any request is sent, so no callback and no shared-listener
        // call happen. The same guard appears in the other listener-taking methods.
        if (impl == null) {
            SdkLogUtils.i(TAG, "sendSms impl == null");
            return;
        }
        // No loading dialog is shown here, but the flag is set true so onEnd closes one opened by
        // the caller.
        isNeedCloseDialogOnEnd = true;
        HttpRequestApi.sendSms(mActivity, mobile, type, impl,HttpRequestManager.this);
    }

    //type 1退出登录 2切换账号
    public void logout(final Activity mActivity, final int type) {
        // Both outcomes report success, so the caller's logout or switch always completes locally
        // even when the server call fails. Type 1 means logout; every other value is treated as an
        // account switch.
        HttpRequestApi.logout(mActivity, type, new LogoutCallback() {
            @Override
            public void onSuccess() {
                if (type == 1) {
                    ResultListenerHelper.logoutSuccess();
                } else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                SdkLogUtils.i(TAG, "logout onSuccess");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (type == 1) {
                    ResultListenerHelper.logoutSuccess();
                } else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                // The failure path logs the same text as success, so the log does not show whether
                // the server call failed.
                SdkLogUtils.i(TAG, "logout onSuccess");
            }
        },HttpRequestManager.this);
    }

    //type 1退出登录 2切换账号
    public void switchAccount(final Activity mActivity, final int type) {
        // Identical to logout. Passing type 1 here reports logoutSuccess rather than
        // switchAccountSuccess.
        logout(mActivity, type);
    }

    public void submitRoleInfo(final Activity mActivity, CustomRoleInfoBean customRoleInfoBean) {
        // Server results are forwarded unchanged to the role-info success or failure listeners.
        HttpRequestApi.submitRoleInfo(mActivity, customRoleInfoBean, new CompleteListener() {
            @Override
            public void onComplete() {
                ResultListenerHelper.submitRoleInfoSuccess();
                SdkLogUtils.i(TAG, "submitRoleInfo onSuccess");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ResultListenerHelper.submitRoleInfoFail(errorCode, errorMsg);
                SdkLogUtils.i(TAG, "submitRoleInfo onFailed");
            }
        },HttpRequestManager.this);
    }

    //自定义事件上报
    public void customActionReport(final Activity mActivity, String event, String param_str) {
        // No per-call callback is passed, so only the shared onError and onEnd react to this
        // request.
        HttpRequestApi.customActionReport(mActivity, event, param_str,HttpRequestManager.this);
    }



    //查询用户信息
    public void queryUserInfo(final Activity mActivity) {
        // The dialog shown here is closed by onEnd because the flag is true, not by the callbacks
        // below.
        isNeedCloseDialogOnEnd = true;
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        HttpRequestApi.queryUserInfo(mActivity, new UserInfoListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ResultListenerHelper.queryUserInfoSuccess(userInfo);
                SdkLogUtils.i(TAG, "queryUserInfo onSuccess");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ResultListenerHelper.queryUserInfoFail(errorCode, errorMsg);
                SdkLogUtils.i(TAG, "queryUserInfo onFailed");
            }
        },HttpRequestManager.this);
    }

    //查询绑定手机状态接口
    @Deprecated
    public void getBindingMobileStatus(final Activity mActivity) {
        // Results are passed straight to the binding listeners, with no dialog and no change to
        // the flag.
        HttpRequestApi.getBindingMobileStatus(mActivity, new BindingMobileCallback() {
            @Override
            public void onSuccess() {
                ResultListenerHelper.bindingMobileSuccess();
                SdkLogUtils.i(TAG, "getBindingMobileStatus onSuccess");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ResultListenerHelper.bindingMobileFail(errorCode, errorMsg);
                SdkLogUtils.i(TAG, "getBindingMobileStatus onFailed");
            }
        },HttpRequestManager.this);
    }

    //获取注册表单配置
    public void getRegisterOne(final Activity mActivity, RegisterOneListener impl) {
        if (impl == null) {
            SdkLogUtils.i(TAG, "getRegisterOne impl == null");
            return;
        }
        // The flag is not touched, so onEnd behaviour follows the previous request.
        HttpRequestApi.getRegisterOne(mActivity, impl,HttpRequestManager.this);
    }

    //手机注册接口
    public void submitRegisterMobile(final Activity mActivity, String username, String password, String smscode, RegisterListener impl) {
        if (impl == null) {
            SdkLogUtils.i(TAG, "submitRegisterMobile impl == null");
            return;
        }
        isNeedCloseDialogOnEnd = true;
        HttpRequestApi.submitRegisterMobile(mActivity, username, password, smscode, impl,HttpRequestManager.this);
    }

    //普通注册接口
    public void submitRegister(final Activity mActivity, String username, String password, RegisterListener impl) {
        if (impl == null) {
            SdkLogUtils.i(TAG, "submitRegister impl == null");
            return;
        }
        isNeedCloseDialogOnEnd = true;
        HttpRequestApi.submitRegister(mActivity, username, password, impl,HttpRequestManager.this);
    }

    //登录接口
    public void submitLogin(final Activity mActivity, String mobile, String password, LoginCallback impl) {
        if (impl == null) {
            SdkLogUtils.i(TAG, "submitLogin impl == null");
            return;
        }
        isNeedCloseDialogOnEnd = true;
        HttpRequestApi.submitLogin(mActivity, mobile, password, impl,HttpRequestManager.this);
    }

    //账号刷新
    public void submitSyncUserInfo(Activity mActivity, final CustomData customData) {
        // Runs without a loading dialog. On success it reuses the same login handling as a fresh
        // channel login, so both paths leave the user in the same state.
        HttpRequestApi.submitSyncUserInfo(mActivity, customData, new LoginCallback() {
            @Override
            public void onSuccess(String userId, String userName, LoginResultBean data) {
                String userfrom = "";
                // userfrom defaults to the empty string when customData is null or lacks the key.
                if (customData != null && customData.contains("userfrom")) {
                    userfrom = customData.getString("userfrom");
                }
                HttpRequestApi.dealLoginSuccess(userfrom, data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ResultListenerHelper.loginFail(errorCode, errorMsg);
            }
        },HttpRequestManager.this);
    }


    //第三方sdk登录结果验证
    public void submitChannelLoginVerify(Activity mActivity, CustomData customData) {
        isNeedCloseDialogOnEnd = true;
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        HttpRequestApi.submitChannelLoginVerify(mActivity, customData, new ChannelResultListener() {
            @Override
            public void onSuccess(ChannelBaseResultBean data) {
                // The server's verification payload is not interpreted here. It is wrapped under
                // "verify_data" and handed to the plugin, which continues the channel login.
                // Failure goes straight to loginFail.
                CustomData resultData = new CustomData();
                resultData.put("verify_data", data.getJson_data());
                //登录验证数据，交给渠道sdk调用自己的接口
                PluginSdk.invokeMethod(1, "channelLoginVerifyResult", resultData);
                SdkLogUtils.i(TAG, "channelLoginVerify success：" + resultData.toJSONString());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ResultListenerHelper.loginFail(errorCode, errorMsg);
                SdkLogUtils.i(TAG, "channelLoginVerify fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
            }
        },HttpRequestManager.this);
    }

    //第三方sdk登录接口
    public void submitChannelLogin(final Activity mActivity, final CustomData customData) {
        isNeedCloseDialogOnEnd = true;
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        // Works like submitSyncUserInfo but shows a loading dialog, which onEnd closes because the
        // flag is set true.
        HttpRequestApi.submitChannelLogin(mActivity, customData, new LoginCallback() {
            @Override
            public void onSuccess(String userId, String userName, LoginResultBean data) {
                String userfrom = "";
                if (customData != null && customData.contains("userfrom")) {
                    userfrom = customData.getString("userfrom");
                }
                HttpRequestApi.dealLoginSuccess(userfrom, data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ResultListenerHelper.loginFail(errorCode, errorMsg);
            }
        },HttpRequestManager.this);
    }

    //支付查询
    public void payQuery(final Activity mActivity, final String orderId, final QueryOrderListener impl) {
        if (impl == null) {
            SdkLogUtils.i(TAG, "payQuery impl == null");
            return;
        }
        // Set false so onEnd leaves any payment dialog open; the listener passed in is then
        // responsible for closing it.
        isNeedCloseDialogOnEnd = false;
        // The query is posted 1000 ms later on the handler rather than sent at once. The flag is
        // set before the delay, so a request started in between can change it again.
        SdkHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpRequestApi.payQuery(mActivity, orderId, impl, 1,HttpRequestManager.this);
            }
        }, 1000);
    }

    //下单接口
    public void channelPayOrder(Activity mActivity, CustomData customData, ChannelOrderPayRequestBean pay_data, ChannelPayListener impl) {
        if (impl == null) {
            SdkLogUtils.i(TAG, "channelPayOrder impl == null");
            return;
        }
        // The loading dialog is closed by onEnd because the flag is true.
        isNeedCloseDialogOnEnd = true;
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        HttpRequestApi.channelPayOrder(mActivity, customData, pay_data, impl,HttpRequestManager.this);
    }

    //支付查询
    public void channelPayQuery(final Activity mActivity, final QueryOrderRequestBean queryOrder) {
        // With the flag false, onEnd will not close the dialog shown next. Each callback below
        // therefore dismisses it before reporting the payment result.
        isNeedCloseDialogOnEnd = false;
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        // Sent 1000 ms after this call, while the loading dialog is already visible.
        SdkHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpRequestApi.channelPayQuery(mActivity, queryOrder, new ChannelQueryListener() {
                    @Override
                    public void onSuccess() {
                        LoadingDialogHelper.dismissLoadingDialog();
                        ResultListenerHelper.paySuccess();
                        SdkLogUtils.i(TAG, "channelPayQuery onSuccess");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        ResultListenerHelper.payFail(errorCode, errorMsg);
                        SdkLogUtils.i(TAG, "channelPayQuery onFailed");
                    }
                }, 1,HttpRequestManager.this);
            }
        }, 1000);
    }



    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onError(int errorCode, Exception e) {
        // Runs for every request's errors, in addition to that request's own onFailed. Code 1002
        // forces a logout, 409 shows the anti-addiction dialog and 600 shows the emergency dialog;
        // any other code is ignored here. The dialogs use the exception message as their text.
        if (errorCode == 1002) {
            SdkLogUtils.i(TAG, "登录过期");
            DkDefault.logout();
        } else if (errorCode == 409) {
            SdkLogUtils.i(TAG, "登录防沉迷");
            DialogHelper.showIndulgeDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), e.getMessage());
        } else if (errorCode == 600) {
            SdkLogUtils.i(TAG, "初始化激活时的紧急事件，禁止用户进入游戏");
            DialogHelper.showEmergencyDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), e.getMessage());
        }
    }

    @Override
    public void onEnd(Call call) {
        // The only place a loading dialog is closed for requests that set the flag true. If
        // another method reset the flag before this runs, the dialog stays open.
        if (isNeedCloseDialogOnEnd) {
            LoadingDialogHelper.dismissLoadingDialog();
        }
    }
}
