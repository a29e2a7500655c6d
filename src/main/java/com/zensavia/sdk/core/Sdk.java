/*
 * Lazily created singleton that holds SDK-wide state: the host Activity and Application, the
 * listeners the game registers, the cached developer, pay, track and meta-data configuration, and
 * lists of plugin callbacks. Most game-facing calls log, run CheckHelper.checkSdkConfigParam on
 * the stored activity, and only on success forward to DkUser, DkPay, DkGame or DkDefault.
 * Application and Activity lifecycle methods fan out to the registered proxies and callbacks in
 * registration order. init(activity) must run before the gated calls, because they check and use
 * the activity it stores. Online time is tracked by initAnti resetting a counter, setGameTime
 * adding elapsed seconds and reporting past a threshold, and stopReportAnti muting reports.
 */
package com.zensavia.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.DeviceIdCallback;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.callback.InitConfigCallback;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.core.callback.PluginLoadCallback;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.QueryUserInfoListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.CheckHelper;
import com.zensavia.sdk.helper.InitConfigHelper;
import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.plugin.support.DkGame;
import com.zensavia.sdk.plugin.support.DkPay;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.OaidHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.view.floatview.FloatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 这里放SDK全局信息，包括：
 * 1.插件回调（Application、Activity生命周期）
 * 2.配置文件相关配置信息
 * 3.context对象和其他全局对象
 * 4.所有监听回调
 * <p>
 * SDK实例为单例模式，每次通过getInstance()获取的都是同一个对象
 */

@NotProguard
public class Sdk {
    /**
     * Log tag shared by this class and passed explicitly to SdkLogUtils; the lifecycle forwarders
     * use their own tags instead.
     */
    public static final String TAG = "ZensaVia";
    //初始化监听
    private InitListener initListener;
    //登录回调接口
    private LoginListener loginListener;
    //注销回调接口
    private LogoutListener logoutListener;
    //切换账号
    private SwitchAccountListener switchAccountListener;
    //支付回调接口
    private PayListener payListener;
    //用户信息高级接口，校验是否绑定手机号回调接口
    private QueryUserInfoListener queryUserInfoListener;
    //绑定手机高级接口，回调接口
    private BindingMobileListener bindingMobileListener;
    //角色信息上报回调接口
    private SubmitRoleInfoListener submitRoleInfoListener;
    //退出游戏回调接口
    private ExitGameListener exitGameListener;

    //context全局变量（Activity,Application）
    private Activity activity;
    /**
     * Assigned only in onAppCreate, so it is null until the Application's onCreate has been
     * forwarded here.
     */
    private Application application;

    //sdk默认快速登录
    private boolean quickLogin = true;
    //是否直接登录，默认关闭
    private boolean directLogin = false;

    //sdk是否初始化成功
    private boolean isInitSuccess = false;
    //dev配置文件
    private CustomData developerConfig;
    //pay配置文件
    private CustomData payConfig;
    //数数上报配置文件
    private CustomData trackConfig;
    /**
     * Filled either by the onAppAttachBaseContext config callback or lazily by getMetaDataInfo;
     * getCurrentChannel and getLogicChannel read this field directly and see null unless one of
     * those ran first.
     */
    private Bundle metaData;

    //sdk单例
    private static Sdk instance;

    //各辅助SDK的初始化状态，全部为成功时isInitAllSdk才返回true
    private Map<String, Integer> allSdkInitStatus;
    //CopyOnWriteArrayList 线程安全集合
    private List<DkApplicationProxy> dkApplicationProxys;
    /**
     * A plain ArrayList, unlike the application proxies; each Activity lifecycle forwarder
     * iterates it in the order the callbacks were registered.
     */
    private List<DkActivityCallback> dkActivityCallbacks;

    //第三方回调SDK回调池
    private List<DkResultCallback> dkResultCallbacks;
    /**
     * Filled only through the synchronized setOaidInfoCallback, which also tells OaidHelper about
     * each newly added callback.
     */
    private List<OaidInfoCallback> oaidInfoCallbacks;
    /**
     * Filled only through the synchronized setDeviceIdCallback, which notifies OaidHelper in the
     * same way as the OAID list.
     */
    private List<DeviceIdCallback> deviceIdCallbacks;

    /**
     * Accumulated online time in whole seconds since the last initAnti; it is not reset when a
     * report is sent.
     */
    private long playTime;
    /**
     * Wall-clock milliseconds of the previous sample; setGameTime measures the next interval from
     * here.
     */
    private long lastTime;

    /**
     * Cleared by stopReportAnti and set again by initAnti; setGameTime keeps counting while it is
     * false but sends nothing.
     */
    private boolean canReport = true;

    /**
     * Threshold compared with playTime, so it is in seconds; it stays 0 until initAnti sets it,
     * and initAnti falls back to 60 when given an empty string.
     */
    private long reportInterval;

    /**
     * All collections start empty rather than null, so the null checks in the setters and
     * forwarders only matter if a field is later cleared.
     */
    private Sdk() {
        allSdkInitStatus = new HashMap<>();
        dkApplicationProxys = new CopyOnWriteArrayList<>();
        dkActivityCallbacks = new ArrayList<>();
        dkResultCallbacks = new ArrayList<>();
        oaidInfoCallbacks = new ArrayList<>();
        deviceIdCallbacks = new ArrayList<>();
        // Building the singleton also queries ZensaVia for the version, so the first getInstance
        // call reaches into ZensaVia.
        SdkLogUtils.openE(Sdk.TAG, "SDK_VERSION：" + ZensaVia.getInstance().getSdkVersion());
    }

    /**
     * Created on first call; every later call returns that same instance. The constructor logs the
     * SDK version through ZensaVia.
     */
    public static Sdk getInstance() {
        // Not synchronized; the first caller constructs the instance and later callers get the
        // stored object.
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /**
     * sdk范式代码=>统一监听和回调处理
     *
     * @param listener
     */
    public void setInitListener(InitListener listener) {
        // A null listener is accepted and replaces any earlier one; the log only notes that it was
        // null. Every listener setter below follows this pattern.
        SdkLogUtils.openE(Sdk.TAG, "setInitListener" + (listener != null ? "" : " listener == null"));
        this.initListener = listener;
    }

    /**
     * sdk范式代码=>统一初始化处理
     *
     * @param activity
     */
    public void init(final Activity activity) {
        // A null activity only logs: nothing is stored, no plugins load, no debug dialog appears.
        if (activity != null) {
            // Stored before branching so the config check and all later gated calls use this
            // activity; a second init with another activity replaces it.
            this.activity = activity;
            // The flag changes only through setInitSuccess, so until something sets it every init
            // call takes this first-time path and asks PluginFactory to initialise all plugins
            // again.
            if (!isInitSuccess()) {
                SdkLogUtils.openE(Sdk.TAG, "init first：" + activity);

                // When the config check fails, the event and plugin loading are skipped, but the
                // debug-dialog check further down still runs.
                if (CheckHelper.checkSdkConfigParam(getActivity())) {

                    PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_5_1);

                    // PluginFactory calls loadPlugin once plugins are loaded; startup is triggered
                    // from there only when SDK_DIRECT_STARTUP is on.
                    PluginFactory.getInstance().initAllPlugins(new PluginLoadCallback() {
                        @Override
                        public void loadPlugin() {
                            if (SdkConstants.SDK_DIRECT_STARTUP) {
                                SdkLogUtils.openE(Sdk.TAG, "init plugin to startup");
                                // Invokes "startup" through PluginSdk, with 0 passed as the first
                                // argument exactly as given.
                                PluginSdk.invokeMethod(0, "startup");
                            }
                        }
                    });
                }
            } else {
                // Repeat call after success: plugins are not reloaded; when the config still
                // checks out, ResultListenerHelper.initSuccess is called again, so a game calling
                // init twice still gets a success callback.
                SdkLogUtils.openE(Sdk.TAG, "init again：" + activity);
                //检测是否存在SDK配置错误
                if (CheckHelper.checkSdkConfigParam(getActivity())) {
                    ResultListenerHelper.initSuccess();
                }
            }

            //弹出debug模式弹窗
            if (SdkUtils.isApkDebugable(activity)) {
                SdkLogUtils.openE(Sdk.TAG, "apk is debug");
                if (SdkConstants.SDK_SHOW_DEBUG_DIALOG) {
                    //该弹框用于提示当前是Debug模式
                    DialogHelper.showDebugDialog(activity);
                }
            }
        } else {
            SdkLogUtils.openE(Sdk.TAG, "init activity == null");
        }
    }

    public void setLoginListener(LoginListener listener) {
        SdkLogUtils.openE(Sdk.TAG, "setLoginListener" + (listener != null ? "" : " listener == null"));
        this.loginListener = listener;
    }

    /**
     * Posts event 6_1 and then hands off to DkUser.login, both only after the config check passes.
     */
    public void login() {
        SdkLogUtils.openE(Sdk.TAG, "login");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_6_1);
            DkUser.login();
        }
    }

    /**
     * 同步已登录的用户信息
     */
    public void syncUserInfo(String openid, String userfrom,String channelid) {
        // The channel id is written to the global SdkConstants before the config check, so it
        // changes even when the check fails and the sync is skipped.
        SdkConstants.SDK_CHANNEL_ID = channelid;
        SdkLogUtils.openE(Sdk.TAG, "syncUserInfo");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            // Posts the same 6_1 event as login, then passes openid and userfrom to DkUser;
            // channelid is not passed on except through SdkConstants.
            PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_6_1);
            DkUser.syncUserInfo(openid, userfrom);
        }
    }

    /**
     * 设置注销回调对象
     *
     * @param logoutListener
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        SdkLogUtils.openE(Sdk.TAG, "setLogoutListener" + (logoutListener != null ? "" : " listener == null"));
        this.logoutListener = logoutListener;
    }

    public void logout() {
        SdkLogUtils.openE(Sdk.TAG, "logout");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkUser.logout();
        }
    }


    /**
     * 设置切换账号回调对象
     *
     * @param switchAccountListener
     */
    public void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        SdkLogUtils.openE(Sdk.TAG, "setSwitchAccountListener" + (switchAccountListener != null ? "" : " listener == null"));
        this.switchAccountListener = switchAccountListener;
    }

    public void switchAccount() {
        SdkLogUtils.openE(Sdk.TAG, "switchAccount");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkUser.switchAccount();
        }
    }


    /**
     * 设置支付回调对象
     *
     * @param payListener
     */
    public void setPayListener(PayListener payListener) {
        SdkLogUtils.openE(Sdk.TAG, "setPayListener" + (payListener != null ? "" : " listener == null"));
        this.payListener = payListener;
    }

    public void pay(PayParams params) {
        // params.toString() runs before the config check, so a null PayParams throws
        // NullPointerException here.
        SdkLogUtils.openE(Sdk.TAG, "pay：" + params.toString());
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkPay.pay(params);
        }
    }

    public void bindingMobile() {
        SdkLogUtils.openE(Sdk.TAG, "bindingMobile");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkUser.bindingMobile();
        }
    }

    public void queryUserInfo() {
        SdkLogUtils.openE(Sdk.TAG, "queryUserInfo");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkUser.queryUserInfo();
        }
    }

    public void setQueryUserInfoListener(QueryUserInfoListener queryUserInfoListener) {
        SdkLogUtils.openE(Sdk.TAG, "setQueryUserInfoListener" + (queryUserInfoListener != null ? "" : " listener == null"));
        this.queryUserInfoListener = queryUserInfoListener;
    }

    /**
     * 设置绑定手机回调对象
     *
     * @param bindingMobileListener
     */
    @Deprecated
    public void setBindingMobileListener(BindingMobileListener bindingMobileListener) {
        SdkLogUtils.openE(Sdk.TAG, "setBindingMobileListener" + (bindingMobileListener != null ? "" : " listener == null"));
        this.bindingMobileListener = bindingMobileListener;
    }

    @Deprecated
    public void isBindingMobile() {
        SdkLogUtils.openE(Sdk.TAG, "isBindingMobile");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkUser.isBindingMobile();
        }
    }

    public void setSubmitRoleInfoListener(SubmitRoleInfoListener submitRoleInfoListener) {
        SdkLogUtils.openE(Sdk.TAG, "setSubmitRoleInfoListener" + (submitRoleInfoListener != null ? "" : " listener == null"));
        this.submitRoleInfoListener = submitRoleInfoListener;
    }

    public void submitRoleInfo(RoleInfoParams params) {
        // As in pay, a null RoleInfoParams throws NullPointerException on toString before any
        // check.
        SdkLogUtils.openE(Sdk.TAG, "submitRoleInfo：" + params.toString());
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkUser.submitRoleInfo(params);
        }
    }

    public void customActionReport(String event_name, String param_str) {
        // Not gated by the config check and not logged; the stored activity is passed as is, which
        // is null if init never ran.
        HttpRequestManager.getInstance().customActionReport(getActivity(), event_name, param_str);
    }

    public void setExitGameListener(ExitGameListener exitGameListener) {
        SdkLogUtils.openE(Sdk.TAG, "setExitGameListener" + (exitGameListener != null ? "" : " listener == null"));
        this.exitGameListener = exitGameListener;
    }

    /**
     * isSdk is passed unchanged to DkGame.exitGame; the second log line is written only when the
     * config check passes.
     */
    public void exitGame(boolean isSdk) {
        SdkLogUtils.openE(Sdk.TAG, "exitGame：" + isSdk);
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkGame.exitGame(isSdk);
            SdkLogUtils.openE("SDK接入自检测-退出游戏", "exitGame");
        }
    }

    /**
     * sdk打开页面
     *
     * @param function       页面路由
     * @param roleInfoParams 其他参数信息
     */
    public void openPage(String function, RoleInfoParams roleInfoParams) {
        SdkLogUtils.openE(Sdk.TAG, "openPage");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            // function is a page route string handed to DkDefault together with the role info; no
            // validation happens here.
            DkDefault.openPage(function, roleInfoParams);
        }
    }

    public void reportErrorLog(String errorType, String code, String message, String erroInfo) {
        SdkLogUtils.openE(Sdk.TAG, "reportErrorLog");
        if (CheckHelper.checkSdkConfigParam(getActivity())) {
            DkDefault.reportErrorLog(errorType, code, message, erroInfo);
        }
    }

    /**
     * Only stores the flag; getDirectLogin reads it back, and it defaults to false.
     */
    public void setDirectLogin(boolean directLogin) {
        SdkLogUtils.openE(Sdk.TAG, "setDirectLogin：" + directLogin);
        this.directLogin = directLogin;
    }

    public boolean getDirectLogin() {
        return this.directLogin;
    }

    /**
     * Only stores the flag; getQuickLogin reads it back, and it defaults to true.
     */
    public void setQuickLogin(boolean quickLogin) {
        SdkLogUtils.openE(Sdk.TAG, "setQuickLogin：" + quickLogin);
        this.quickLogin = quickLogin;
    }

    public boolean getQuickLogin() {
        return this.quickLogin;
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Looks in metaData first, then developerConfig, otherwise returns 0. A value is parsed
     * through String.valueOf and Integer.valueOf, so both an int and a numeric string work: "12"
     * gives 12.
     */
    public int getCurrentChannel() {
        int channel = 0;
        try {
            if (metaData != null && metaData.containsKey("DK_CHANNEL")) {
                // A key present with a null or non-numeric value turns into a
                // NumberFormatException (for example String.valueOf(null) gives "null"); the catch
                // logs it and the method returns 0.
                channel = Integer.valueOf(String.valueOf(metaData.get("DK_CHANNEL")));
            } else {
                if (developerConfig != null && developerConfig.contains("DK_CHANNEL")) {
                    channel = developerConfig.getInteger("DK_CHANNEL");
                } else {
                    channel = 0;
                }
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(TAG, "getCurrentChannel：" + channel);
        return channel;
    }

    public int getLogicChannel() {
        int channel = 0;
        try {
            //没有渠道agent时从配置中读取
            if (TextUtils.isEmpty(getServerAgent())) {
                if (metaData != null && metaData.containsKey("DK_LOGIC_CHANNEL")) {
                    channel = Integer.valueOf(String.valueOf(metaData.get("DK_LOGIC_CHANNEL")));
                } else {
                    if (developerConfig != null && developerConfig.contains("DK_LOGIC_CHANNEL")) {
                        channel = developerConfig.getInteger("DK_LOGIC_CHANNEL");
                    } else {
                        channel = 0;
                    }
                }
            } else {
                //从渠道agent名解析渠道
                channel = CommonHelper.getChannelFromAgentName(getServerAgent());
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        SdkLogUtils.i(TAG, "getLogicChannel：" + channel);
        return channel;
    }


    /**
     * Synchronized so concurrent registrations cannot both pass the contains test. Null and
     * already-registered callbacks (by equals) are ignored, and only a newly added callback is
     * passed to OaidHelper.onRegistered.
     */
    public synchronized void setOaidInfoCallback(OaidInfoCallback callback) {
        SdkLogUtils.i(TAG, "setOaidInfoCallback");
        if (oaidInfoCallbacks != null) {
            if (!oaidInfoCallbacks.contains(callback) && callback != null) {
                oaidInfoCallbacks.add(callback);
                OaidHelper.onRegistered(callback);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change the registry.
     */
    public List<OaidInfoCallback> getOaidInfoCallback() {
        return oaidInfoCallbacks;
    }

    /**
     * Same rules as setOaidInfoCallback: synchronized, null and duplicates ignored, OaidHelper
     * notified only on a new registration.
     */
    public synchronized void setDeviceIdCallback(DeviceIdCallback callback) {
        SdkLogUtils.i(TAG, "setDeviceIdCallback");
        if (deviceIdCallbacks != null) {
            if (!deviceIdCallbacks.contains(callback) && callback != null) {
                deviceIdCallbacks.add(callback);
                OaidHelper.onRegistered(callback);
            }
        }
    }

    public List<DeviceIdCallback> getDeviceIdCallback() {
        return deviceIdCallbacks;
    }

    /**
     * Delegates to CommonHelper on every call; nothing is cached in this class.
     */
    public boolean isLogEnabled() {
        return CommonHelper.checkLogEnabledFolderExits();
    }

    public boolean isLoginBackup() {
        return SdkConstants.SDK_LOGIN_ALLOW_BACKUP;
    }

    /**
     * Returns the server time cached in SpHelper under CURRENT_SERVER_TIME, or 0 when nothing is
     * stored or reading throws.
     */
    public long currentTime() {
        long time = 0;
        try {
            //获取缓存的服务器时间
            time = SpHelper.getLong("CURRENT_SERVER_TIME",0);
        } catch (Exception exception) {
            SdkLogUtils.printStackTrace(exception);
        }
        return time;
    }

    /**
     * Returns 0 when CommonHelper throws; the exception is only logged.
     */
    public long firstLoginTime() {
        long time = 0;
        try {
            time = CommonHelper.getFistLoginTime();
        } catch (Exception exception) {
            SdkLogUtils.printStackTrace(exception);
        }
        return time;
    }


    /**
     * Loads once and caches; later calls ignore the context. If the loader returns null, the next
     * call tries again.
     */
    public CustomData getDeveloperInfo(Context context) {
        if (developerConfig != null) {
            return developerConfig;
        } else {
            developerConfig = InitConfigHelper.loadDeveloperConfig(context);
            return developerConfig;
        }
    }

    /**
     * Same lazy caching as getDeveloperInfo, applied to the pay configuration.
     */
    public CustomData getPayConfigInfo(Context context) {
        if (payConfig != null) {
            return payConfig;
        } else {
            payConfig = InitConfigHelper.loadPayConfig(context);
            return payConfig;
        }
    }

    /**
     * Created on the first put; a repeated key overwrites the earlier value.
     */
    public void setTrackConfigInfo(String key, Object value) {
        if (trackConfig == null) {
            trackConfig = new CustomData();
        }
        trackConfig.put(key, value);
    }

    /**
     * With nothing set, returns a fresh empty CustomData that is not stored, so values put into it
     * are lost.
     */
    public CustomData getTrackConfigInfo() {
        if (trackConfig != null) {
            return trackConfig;
        } else {
            return new CustomData();
        }
    }

    /**
     * Same lazy caching as the other config getters; onAppAttachBaseContext may already have
     * filled the field.
     */
    public Bundle getMetaDataInfo(Context context) {
        if (metaData != null) {
            return metaData;
        } else {
            metaData = InitConfigHelper.loadMetaData(context);
            return metaData;
        }
    }

    /**
     * init reads this flag to choose between the first-time plugin path and the repeat success
     * path.
     */
    public void setInitSuccess(boolean initSuccess) {
        SdkLogUtils.openE(Sdk.TAG, "setInitSuccess：" + initSuccess);
        isInitSuccess = initSuccess;
    }


    /**
     * The third-party agent wins when non-empty; otherwise DK_AGENT is returned as is, possibly
     * null or empty. Example: THIRD_AGENT "" and DK_AGENT "abc" give "abc".
     */
    public String getServerAgent() {
        return !TextUtils.isEmpty(getThirdChannelAgent()) ? getThirdChannelAgent() : getChannelAgent();
    }


    public void setChannelAgent(String mChannelAgent) {
        SdkLogUtils.i(TAG, "setChannelAgent：" + mChannelAgent);
        // Stored in static SdkConstants, not in this instance, so every reader of DK_AGENT sees
        // the change.
        SdkConstants.DK_AGENT = mChannelAgent;
    }

    public String getChannelAgent() {
        return SdkConstants.DK_AGENT;
    }


    public void setThirdChannelAgent(String mThirdChannelAgent) {
        SdkLogUtils.i(TAG, "setThirdChannelAgent：" + mThirdChannelAgent);
        // Also a static in SdkConstants; a non-empty value overrides DK_AGENT in getServerAgent
        // and so switches getLogicChannel to agent-name parsing.
        SdkConstants.THIRD_AGENT = mThirdChannelAgent;
    }

    public String getThirdChannelAgent() {
        return SdkConstants.THIRD_AGENT;
    }

    public boolean isInitSuccess() {
        return this.isInitSuccess;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public QueryUserInfoListener getQueryUserInfoListener() {
        return queryUserInfoListener;
    }

    public BindingMobileListener getBindingMobileListener() {
        return bindingMobileListener;
    }

    public SubmitRoleInfoListener getSubmitRoleInfoListener() {
        return submitRoleInfoListener;
    }

    public ExitGameListener getExitGameListener() {
        return exitGameListener;
    }


    /**
     * 记录辅助SDK的初始化状态
     *
     * @param sdk_name   SDK名
     * @param sdk_status 初始化状态，1为成功
     */
    public void addInitSdk(Context context, String sdk_name, Integer sdk_status) {
        // Each call first reloads the expected SDK list from the developer config into the status
        // map, then updates the status only if the name is already a key; unknown or null names
        // are ignored.
        SdkLogUtils.i(TAG, "addInitSdk：" + sdk_name + ">>>" + sdk_status);
        InitConfigHelper.loadSdkList(getDeveloperInfo(context), allSdkInitStatus);

        if (sdk_name != null && allSdkInitStatus.containsKey(sdk_name)) {
            allSdkInitStatus.put(sdk_name, sdk_status);
        }
        SdkLogUtils.i(TAG, "addInitSdk：" + "initSdk currentSize " + allSdkInitStatus.size());
    }


    /**
     * Counts entries whose status equals 1 and returns true when that count equals the map size.
     * Example: {a:1, b:0} gives 1 of 2, false; an empty map gives 0 of 0, true.
     */
    public boolean isInitAllSdk() {
        boolean result = false;
        int currentSize = 0;
        Iterator iterator = allSdkInitStatus.values().iterator();
        while (iterator.hasNext()) {
            Integer value = (Integer) iterator.next();
            // Unboxes the stored Integer, so a null status would throw NullPointerException here.
            if (value == 0x01) {
                currentSize++;
            }
        }

        if (currentSize == allSdkInitStatus.size()) {
            result = true;
            SdkLogUtils.openE(Sdk.TAG, "isInitAllSdk");
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Unlike the OAID setters this one is not synchronized; null and duplicate callbacks are still
     * skipped.
     */
    public void setActivityCallback(DkActivityCallback dkActivityCallback) {
        SdkLogUtils.i(TAG, "setActivityCallback");
        if (dkActivityCallbacks != null) {
            if (!dkActivityCallbacks.contains(dkActivityCallback) && dkActivityCallback != null) {
                dkActivityCallbacks.add(dkActivityCallback);
            }
        }
    }

    /**
     * Same null and duplicate filtering as setActivityCallback; the list is exposed live by
     * getDkResultCallback.
     */
    public void setDkResultCallback(DkResultCallback dkResultCallback) {
        SdkLogUtils.i(TAG, "setDkResultCallback");
        if (dkResultCallbacks != null) {
            if (!dkResultCallbacks.contains(dkResultCallback) && dkResultCallback != null) {
                dkResultCallbacks.add(dkResultCallback);
            }
        }
    }

    public List<DkResultCallback> getDkResultCallback() {
        return dkResultCallbacks;
    }


    /**
     * 当前是否已经登陆
     *
     * @return
     */
    public boolean isLogin() {
        return LoginHelper.isLogin();
    }


    /**
     * Delegates the whole exit to SdkAppManagerUtils; no listener is notified here.
     */
    public void killApp() {
        SdkAppManagerUtils.getAppManager().exitApp();
    }


    /**
     * Needs four things: SdkConstants.isShowFloat, a stored activity, a logged-in user and
     * SDK_SHOW_FLOAT; otherwise it only logs which check failed.
     */
    public void showFloatView() {
        if (SdkConstants.isShowFloat) {
            if (getActivity() != null) {
                // isShowFloat and SDK_SHOW_FLOAT are two separate flags, and both must be true.
                if (LoginHelper.isLogin() && SdkConstants.SDK_SHOW_FLOAT) {
                    SdkLogUtils.i(TAG, "showFloatView");
                    FloatViewManager.getInstance(getActivity()).showFloat();
                } else {
                    SdkLogUtils.i(TAG, "showFloatView：" + LoginHelper.isLogin() + " " + SdkConstants.SDK_SHOW_FLOAT);
                }
            } else {
                SdkLogUtils.i(TAG, "showFloatView：activity == null");
            }
        } else {
            SdkLogUtils.i(TAG, "showFloatView：float is hidden");
        }
    }

    /**
     * Only requires a stored activity; login state and the float flags are not checked.
     */
    public void removeFloatView() {
        if (getActivity() != null) {
            SdkLogUtils.i(TAG, "removeFloatView");
            FloatViewManager.getInstance(getActivity()).removeFloat();
        } else {
            SdkLogUtils.i(TAG, "removeFloatView：activity == null");
        }
    }

    /**
     * Same single activity check as removeFloatView before hiding.
     */
    public void hiddenFloatView() {
        if (getActivity() != null) {
            SdkLogUtils.i(TAG, "hiddenFloatView");
            FloatViewManager.getInstance(getActivity()).hiddenFloat();
        } else {
            SdkLogUtils.i(TAG, "hiddenFloatView：activity == null");
        }
    }


    /**
     * Application.attachBaseContext时调用
     *
     * @param context
     */
    public void onAppAttachBaseContext(Context context) {
        SdkLogUtils.openE("DkApplication", "onAppAttachBaseContext：" + context);
        SdkLogUtils.openE("SDK接入自检测-application生命周期", "onAppAttachBaseContext");
        // MultiDex.install comes first so classes outside the primary dex can load before the
        // config helpers and proxies run.
        MultiDex.install(context);
        // The helper receives the status map and proxy list; its callback stores the three
        // configs, so the lazy getters later return these without reloading.
        InitConfigHelper.initOnAppAttach(context, allSdkInitStatus, dkApplicationProxys, new InitConfigCallback() {
            @Override
            public void onResult(CustomData developerConfig, CustomData payConfig, Bundle metaData) {
                // Sdk.this is required because the callback parameters shadow the fields of the
                // same names.
                Sdk.this.developerConfig = developerConfig;
                Sdk.this.payConfig = payConfig;
                Sdk.this.metaData = metaData;
            }
        });
        // Runs after initOnAppAttach, so any proxies in the list by then receive the attach call.
        for (DkApplicationProxy dkApplicationProxy : dkApplicationProxys) {
            dkApplicationProxy.onAppAttachBaseContext(context);
        }
    }


    /**
     * Application.onCreate时调用
     *
     * @param application
     */
    public void onAppCreate(Application application) {
        SdkLogUtils.openE("DkApplication", "onAppCreate：" + application);
        SdkLogUtils.openE("SDK接入自检测-application生命周期", "onAppCreate");
        // Stored before the helper and proxies run, so getApplication already returns it during
        // their onAppCreate.
        this.application = application;
        InitConfigHelper.initOnAppCreate(application);
        for (DkApplicationProxy dkApplicationProxy : dkApplicationProxys) {
            dkApplicationProxy.onAppCreate(application);
        }
    }


    /**
     * Each Activity lifecycle forwarder logs and then calls every registered callback in
     * registration order; with none registered, only the log happens.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onActivityResult");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onBackPressed");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onBackPressed();
            }
        }
    }

    /**
     * The saved state bundle is passed to each callback unchanged and may be null on a fresh
     * start.
     */
    public void onCreate(Bundle savedInstanceState) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onCreate");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onStart");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onStart();
            }
        }
    }

    public void onPause() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onPause");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onPause();
            }
        }
    }

    public void onResume() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onResume");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onResume();
            }
        }
    }

    /**
     * The new intent goes straight to the callbacks; the stored activity is not updated.
     */
    public void onNewIntent(Intent intent) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onNewIntent");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onStop");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onStop();
            }
        }
    }

    /**
     * Forwards only; the stored activity and the callback list are left as they are after destroy.
     */
    public void onDestroy() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onDestroy");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onDestroy();
            }
        }
    }

    public void onRestart() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onRestart");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onRestart();
            }
        }
    }

    /**
     * Configuration changes are forwarded as is; the float view is not touched here.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onConfigurationChanged");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Permission results are forwarded as is, and each callback receives the same arrays.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onRequestPermissionsResult");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    //累计在线时间
    public void setGameTime() {
        SdkLogUtils.i(TAG, "setGameTime");
        // Requires initAnti to have set lastTime; otherwise lastTime is 0 and the first delta
        // spans the whole epoch.
        long thisTime = System.currentTimeMillis();
        //计算时间差（秒）
        long time_temp = (thisTime - lastTime) / 1000;
        SdkLogUtils.i(TAG, "时间差：" + lastTime);
        playTime = playTime + time_temp;
        //赋值这一次的时间
        lastTime = thisTime;
        // playTime is never reduced after a report, so once past the threshold every later call
        // reports again. Example: interval 60 with deltas 30, 30, 10 reports 60, then 70.
        if (playTime >= reportInterval && canReport) {
            SdkLogUtils.i(TAG, "发送时间：" + lastTime);
            HttpRequestManager.getInstance().reportOnlineTime(getActivity(), String.valueOf(playTime));
        }
    }

    /**
     * Resets the counter and starts timing from now; this must come before setGameTime.
     */
    public void initAnti(String min) {
        playTime = 0;
        lastTime = System.currentTimeMillis();
        canReport = true;
        SdkLogUtils.i(TAG, "初始化时间：" + lastTime);

        if (!TextUtils.isEmpty(min)) {
            // Parsed as seconds to match playTime; a non-numeric string throws
            // NumberFormatException, which is not caught here.
            reportInterval = Long.parseLong(min);
        } else {
            reportInterval = 60;
        }

    }

    public void stopReportAnti() {
        // Counting continues in setGameTime, only reporting stops; only initAnti turns it back on.
        canReport = false;
    }
}
