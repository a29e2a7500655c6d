/*
 * Routes SDK calls such as startup, login, logout, account switching, role submission, payment,
 * order queries and web pages either to an HTTP request or to an activity. Most entry points
 * follow the same order: check that the matching listener is registered or that the required
 * CustomData key is present, build any request data on the calling thread, then hand a Runnable to
 * SdkHandlerUtils.runOnUiThread together with the result of CheckHelper.checkSdkConfigParam. Every
 * method uses the activity captured at construction, except checkUpgrade. isSupportMethod and
 * invokeMethod let callers reach these methods by name through reflection.
 */
package com.zensavia.sdk.plugin;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.helper.CheckHelper;
import com.zensavia.sdk.helper.InitConfigHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.impl.IDefaultPlugin;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.pay.OrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.CustomHttpParams;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.ChannelPayListener;

import java.lang.reflect.Method;

/**
 * Only public methods that take exactly one CustomData parameter can be reached through
 * invokeMethod. Any new entry point meant to be called by name must keep that signature.
 */
public class DkDefaultPlugin implements IDefaultPlugin {
    public static final String TAG = "DkDefaultPlugin";
    /**
     * Captured once in the constructor and never refreshed, so every later call opens screens and
     * sends requests against this same activity.
     */
    private Activity mActivity;

    /**
     * The activity must be read before initConfigOnActivity, because that call receives it. With
     * SDK_DIRECT_STARTUP set, startup runs at once with null data, which startup never reads.
     */
    public DkDefaultPlugin() {
        SdkLogUtils.i(TAG, "init plugin");
        mActivity = Sdk.getInstance().getActivity();
        // 初始化 SDK 配置
        InitConfigHelper.initConfigOnActivity(mActivity);
        if (SdkConstants.SDK_DIRECT_STARTUP) {
            startup(null);
        }
    }

    /**
     * Without an init listener, this only logs a self-check error and returns, and no callback
     * fires. The config check here passes false for all three flags. login and the login-verify
     * methods pass (true, false, false), and account-bound calls pass (true, true, true).
     */
    public void startup(final CustomData customData) {
        if (Sdk.getInstance().getInitListener() == null) {
            String errorData = "init fail：please setInitListener first";
            SdkLogUtils.openE("SDK接入自检-初始化", errorData);
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, false, false, false),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "startup");
                        HttpRequestManager.getInstance().submitStartup(mActivity);
                    }
                });
    }

    @Override
    public void login(final CustomData customData) {
        // A missing login listener ends the call with only a log entry, not a loginFail callback.
        if (Sdk.getInstance().getLoginListener() == null) {
            String errorData = "login fail：please setLoginListener first";
            SdkLogUtils.openE("SDK接入自检-登录", errorData);
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, false, false),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "login");
                        // The previous login state is cleared before the login screen opens, so a
                        // new login always starts from an empty session.
                        LoginHelper.clearLogin();
                        // getQuickLogin picks the screen type. true opens TYPE_FAST_LOGIN and
                        // false opens TYPE_LOGIN.
                        DkLoginActivity.openActivity(mActivity, Sdk.getInstance().getQuickLogin() ? DkLoginActivity.TYPE_FAST_LOGIN : DkLoginActivity.TYPE_LOGIN);
                    }
                });
    }

    /**
     * Delegates straight to channelLogin, so it inherits the same null check, the -107 failure
     * callback and the HTTP request.
     */
    public void syncUserInfo(final CustomData customData) {
        channelLogin(customData);
    }

    /**
     * Unlike login, no listener is checked here. Null data is reported at once through
     * loginFail(-107), on the calling thread.
     */
    public void channelLoginVerify(final CustomData customData) {
        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLoginVerify customData == null");
            ResultListenerHelper.loginFail(-107, "参数错误");
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, false, false),
                new Runnable() {
                    @Override
                    public void run() {
                        // customData is already known to be non-null here, because the null case
                        // returned before the Runnable was scheduled.
                        SdkLogUtils.i(TAG, "channelLoginVerify：" + customData.toJSONString());
                        HttpRequestManager.getInstance().submitChannelLoginVerify(mActivity, customData);
                    }
                });
    }

    /**
     * Same shape as channelLoginVerify, but it sends the data through submitChannelLogin instead
     * of the verify request.
     */
    public void channelLogin(final CustomData customData) {
        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLogin customData == null");
            ResultListenerHelper.loginFail(-107, "参数错误");
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, false, false),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "channelLogin：" + customData.toJSONString());
                        HttpRequestManager.getInstance().submitChannelLogin(mActivity, customData);
                    }
                });
    }

    @Override
    public void logout(final CustomData customData) {
        // A missing logout listener ends the call with only a log entry.
        if (Sdk.getInstance().getLogoutListener() == null) {
            String errorData = "logout fail：please setLogoutListener first";
            SdkLogUtils.openE("SDK接入自检-登出", errorData);
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "logout");
                        // Sends 1 to HttpRequestManager.logout, while switchAccount sends 2 to
                        // switchAccount on the same manager.
                        HttpRequestManager.getInstance().logout(mActivity, 1);
                    }
                });
    }

    @Override
    public void switchAccount(final CustomData customData) {
        // A missing switch-account listener is handled like logout, with only a log entry.
        if (Sdk.getInstance().getSwitchAccountListener() == null) {
            String errorData = "switchAccount fail：please setSwitchAccountListener first";
            SdkLogUtils.openE("SDK接入自检-切换账号", errorData);
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "switchAccount");
                        HttpRequestManager.getInstance().switchAccount(mActivity, 2);
                    }
                });
    }

    @Override
    public void submitRoleInfo(final CustomData customData) {
        // A missing roleInfoParams key is reported through submitRoleInfoFail(-107). Later
        // validation failures only log and return.
        if (customData == null || !customData.contains("roleInfoParams")) {
            SdkLogUtils.i(TAG, "submitRoleInfo customData == null");
            ResultListenerHelper.submitRoleInfoFail(-107, "参数错误");
            return;
        }
        // The cast assumes the value stored under roleInfoParams is a RoleInfoParams. Any other
        // type throws ClassCastException here, before any check runs.
        final CustomRoleInfoBean roleInfoBean = CheckHelper.getRoleInfoParams((RoleInfoParams) customData.get("roleInfoParams"), false);
        if (!CheckHelper.checkRoleInfoParams(roleInfoBean)) {
            SdkLogUtils.i(TAG, "submitRoleInfo param check fail");
            return;
        }
        // The level check runs only after the full parameter check passes, so getRole_level is
        // read from a bean that has already been validated.
        if (!CheckHelper.checkRoleLevel(roleInfoBean.getRole_level())) {
            SdkLogUtils.i(TAG, "submitRoleInfo level limit");
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "submitRoleInfo：" + customData.toJSONString());
                        // 存储角色等级与角色信息
                        SpHelper.putInteger("ROLE_LEVEL_BEFROE", roleInfoBean.getRole_level());
                        SdkConstants.roleInfoBean = roleInfoBean;
                        HttpRequestManager.getInstance().submitRoleInfo(mActivity, roleInfoBean);
                    }
                });
    }

    @Override
    public void pay(final CustomData customData) {
        // The listener is checked before the parameters, so a missing listener is only logged even
        // when the data is also invalid.
        if (Sdk.getInstance().getPayListener() == null) {
            String errorData = "pay fail：please setPayListener first";
            SdkLogUtils.openE("SDK接入自检-支付", errorData);
            return;
        }
        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(TAG, "pay customData == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }
        PayParams payParams = (PayParams) customData.get("payParams");
        // Runs on the raw PayParams before conversion, and its result is ignored.
        CheckHelper.checkPayTest(payParams);
        final CustomPayParamBean payParamBean = CheckHelper.getPayParams(payParams);
        if (!CheckHelper.checkPayParams(payParamBean)) {
            SdkLogUtils.i(TAG, "pay param check fail");
            return;
        }
        OrderPayRequestBean requestBean = new OrderPayRequestBean();
        requestBean.setOrderinfo(payParamBean);
        // The role info travels twice: inside orderinfo and again as the top-level roleinfo copied
        // from that bean.
        requestBean.setRoleinfo(payParamBean.getRoleinfo());
        String url = HttpApi.getWebSdkPay();
        CustomHttpParams customHttpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(requestBean));
        // The request JSON is turned into a URL parameter string on the calling thread. Only this
        // string reaches the pay activity, which gets no URL argument, unlike bindingMobile.
        final String urlParams = CommonHelper.getUrlObjectParams(customHttpParams.getHttpParams().getParams());
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "pay：" + customData.toJSONString());
                        DkWebPayActivity.openActivity(mActivity, urlParams);
                    }
                });
    }

    public void channelPayOrder(final CustomData customData) {
        // A missing payParams key fails with payFail(-107) even when SDK_PAY_SWITCH is set,
        // because this check comes first.
        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(TAG, "channelPayOrder customData == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }
        // With the switch set, the whole call becomes pay(customData). That path also enforces the
        // pay-listener check, which this channel path never does.
        if (SdkConstants.SDK_PAY_SWITCH) {
            SdkLogUtils.i(TAG, "channelPayOrder switch pay");
            pay(customData);
            return;
        }
        PayParams payParams = (PayParams) customData.get("payParams");
        CheckHelper.checkPayTest(payParams);
        final CustomPayParamBean payParamBean = CheckHelper.getPayParams(payParams);
        if (!CheckHelper.checkPayParams(payParamBean)) {
            SdkLogUtils.i(TAG, "channelPayOrder param check fail");
            return;
        }
        final ChannelOrderPayRequestBean requestBean = new ChannelOrderPayRequestBean();
        // channel_json_data is copied as a string from the caller's data into the order request.
        requestBean.setChannel_json_data(customData.getString("channel_json_data"));
        requestBean.setOrderinfo(payParamBean);
        requestBean.setRoleinfo(payParamBean.getRoleinfo());

        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "channelPayOrder：" + customData.toJSONString());
                        // The listener decides the outcome. Success hands off to PluginSdk, a
                        // switch falls back to the web pay flow, and failure reaches payFail with
                        // the server's code and message.
                        HttpRequestManager.getInstance().channelPayOrder(mActivity, customData, requestBean, new ChannelPayListener() {
                            @Override
                            public void onSuccess(CustomData customData) {
                                // The customData here is the callback parameter, which shadows the
                                // outer one. The data returned by the order request is forwarded,
                                // not the caller's original data.
                                PluginSdk.invokeMethod(2, "channelPay", customData);
                                SdkLogUtils.i(TAG, "channelPayOrder success：" + customData.toJSONString());
                            }

                            @Override
                            public void onSwitchPay() {
                                // onSwitchPay has no parameter, so this customData is the caller's
                                // original data and pay rebuilds the web order from it.
                                DkDefaultPlugin.this.pay(customData);
                                SdkLogUtils.i(TAG, "channelPayOrder switch pay");
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                ResultListenerHelper.payFail(errorCode, errorMsg);
                                SdkLogUtils.i(TAG, "channelPayOrder fail：errorCode " + errorCode + " errorMsg " + errorMsg);
                            }
                        });
                    }
                });
    }

    public void channelPayQuery(final CustomData customData) {
        // Only order_id is required. If channel_json_data is absent, whatever getString returns is
        // passed on unchecked.
        if (customData == null || !customData.contains("order_id")) {
            SdkLogUtils.i(TAG, "channelPayQuery customData == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }
        final QueryOrderRequestBean requestBean = new QueryOrderRequestBean();
        requestBean.setChannel_json_data(customData.getString("channel_json_data"));
        requestBean.setOrder_id(customData.getString("order_id"));

        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "channelPayQuery：" + customData.toJSONString());
                        // No result callback is wired here. Any outcome of the query is handled
                        // inside HttpRequestManager.
                        HttpRequestManager.getInstance().channelPayQuery(mActivity, requestBean);
                    }
                });
    }

    /**
     * customData is never read, so null is accepted. The page request carries an empty
     * WebRequestBean serialized to JSON.
     */
    public void bindingMobile(final CustomData customData) {
        final String url = HttpApi.getWebUser();
        CustomHttpParams customHttpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean()));
        final String urlParams = CommonHelper.getUrlObjectParams(customHttpParams.getHttpParams().getParams());
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "bindingMobile");
                        // The web center receives both the base URL and the encoded parameters,
                        // plus a fixed page title.
                        DkWebCenterActivity.openActivity(mActivity, url, "绑定手机号", urlParams);
                    }
                });
    }

    public void queryUserInfo(CustomData customData) {
        // A missing query listener ends the call with only a log entry.
        if (Sdk.getInstance().getQueryUserInfoListener() == null) {
            String errorData = "queryUserInfo fail：please setQueryUserInfoListener first";
            SdkLogUtils.openE("SDK接入自检-查询用户信息", errorData);
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "queryUserInfo");
                        HttpRequestManager.getInstance().queryUserInfo(mActivity);
                    }
                });
    }

    @Deprecated
    public void isBindingMobile(CustomData customData) {
        // Same pattern as queryUserInfo, but it depends on the binding-mobile listener and
        // requests the binding status.
        if (Sdk.getInstance().getBindingMobileListener() == null) {
            String errorData = "isBindingMobile fail：please setBindingMobileListener first";
            SdkLogUtils.openE("SDK接入自检-绑定手机号", errorData);
            return;
        }
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "isBindingMobile");
                        HttpRequestManager.getInstance().getBindingMobileStatus(mActivity);
                    }
                });
    }

    public void openPage(final CustomData customData) {
        // A missing roleInfoParams key is reported through submitRoleInfoFail(-107), the same
        // callback submitRoleInfo uses.
        if (customData == null || !customData.contains("roleInfoParams")) {
            SdkLogUtils.i(TAG, "openPage customData == null");
            ResultListenerHelper.submitRoleInfoFail(-107, "参数错误");
            return;
        }
        final CustomRoleInfoBean roleInfoBean = CheckHelper.getRoleInfoParams((RoleInfoParams) customData.get("roleInfoParams"), false);
        // Unlike submitRoleInfo, there is no level check here, and nothing is stored in SpHelper
        // or SdkConstants.
        if (!CheckHelper.checkRoleInfoParams(roleInfoBean)) {
            SdkLogUtils.i(TAG, "openPage param check fail");
            return;
        }
        final String url = HttpApi.getWebCommon();
        WebRequestBean requestBean = new WebRequestBean();
        requestBean.setRoleInfo(roleInfoBean);
        CustomHttpParams customHttpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(requestBean));
        final String urlParams = CommonHelper.getUrlObjectParams(customHttpParams.getHttpParams().getParams());
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, true, true, true),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "openPage：" + customData.toJSONString());
                        // The title is an empty string, unlike bindingMobile, which passes a fixed
                        // title.
                        DkWebCenterActivity.openActivity(mActivity, url, "", urlParams);
                    }
                });
    }

    public void checkUpgrade(CustomData customData) {
        // Every early return in this method only logs, and no listener is told.
        if (customData == null || !customData.contains("upgradeInfoParams")) {
            SdkLogUtils.i(TAG, "checkUpgrade customData == null");
            return;
        }
        UpgradeInfoParams upgradeInfoParams = (UpgradeInfoParams) customData.get("upgradeInfoParams");
        if (upgradeInfoParams == null) {
            SdkLogUtils.i(TAG, "checkUpgrade upgradeInfoParams == null");
            return;
        }
        // isForce equal to -1 skips the prompt entirely. Any other value, for example 0 or 1, is
        // passed into UpgradeInfoBean unchanged.
        if (upgradeInfoParams.getIsForce() == -1) {
            SdkLogUtils.i(TAG, "checkUpgrade isForce == -1");
            return;
        }
        final UpgradeInfoBean upgradeInfoBean = new UpgradeInfoBean(
                upgradeInfoParams.getDownloadUrl(),
                upgradeInfoParams.getFileMd5(),
                upgradeInfoParams.getVersionName(),
                upgradeInfoParams.getVersionContent(), upgradeInfoParams.isBreakpoint(), upgradeInfoParams.getIsForce());
        // Like startup, this passes false for all three config flags.
        SdkHandlerUtils.runOnUiThread(
                CheckHelper.checkSdkConfigParam(mActivity, false, false, false),
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogUtils.i(TAG, "checkUpgrade");
                        // The activity is read from Sdk when the Runnable runs, not taken from
                        // mActivity, so the prompt opens on whichever activity Sdk holds at that
                        // moment.
                        DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), upgradeInfoBean, false, "");
                    }
                });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // getMethods returns every public method, including inherited ones from Object such as
        // toString.
        Method[] methods = this.getClass().getMethods();
        boolean hasMethod = false;
        for (int i = 0; i < methods.length; i++) {
            // Only the name is matched, not the parameters. isSupportMethod("isSupportMethod")
            // returns true, yet invokeMethod with that name fails because that method takes a
            // String, not a CustomData.
            if (methods[i].getName().equals(methodName)) {
                hasMethod = true;
                break;
            }
        }
        return hasMethod;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData value) {
        Object object = null;
        try {
            // getMethod needs a public method whose only parameter is CustomData.
            // invokeMethod("login", data) resolves to login, while an unknown name throws
            // NoSuchMethodException.
            Method method = getClass().getMethod(methodName, CustomData.class);
            // Exceptions thrown inside the target arrive wrapped in InvocationTargetException and
            // are caught below.
            object = method.invoke(this, value);
        } catch (Exception e) {
            // Every failure is logged and null is returned. Successful void methods also return
            // null, so callers cannot tell success from failure by the result.
            SdkLogUtils.printStackTrace(e);
        }
        return object;
    }
}
