/*
 * Builds and sends the SDK's HTTP requests (login, registration, channel login, SMS, logout, role
 * and event reports, online-time reports and order queries) and turns each reply into a listener
 * call. Most methods serialize a request bean to JSON, wrap it with its URL in CustomHttpParams,
 * and post it asynchronously through OkHttpRequest. The reply goes to an anonymous
 * CustomHttpCallback that calls super first, routes a null body to its own onError with -104, and
 * otherwise notifies the caller's listener. Login and registration replies become a UserInfo
 * through dealUserInfoCommon, which keeps it in the static userInfo field that queryUserInfo later
 * updates. dealLoginSuccessCommon then saves the token and ids and sets several SdkConstants
 * globals. Order queries re-poll on a delay taken from postDelayedArr until the order reports paid
 * or the count reaches 3, and a paid status runs dealPayCommon.
 */
package com.zensavia.ui.http;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.FusionHelper;
import com.zensavia.sdk.helper.PostEventHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.BaseResultBean;
import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.SimulatorBean;
import com.zensavia.ui.bean.http.login.LoginRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.login.ThirdLoginRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutResultBean;
import com.zensavia.ui.bean.http.online.OnlineGameBean;
import com.zensavia.ui.bean.http.online.OnlineRequestBean;
import com.zensavia.ui.bean.http.online.OnlineResultBean;
import com.zensavia.ui.bean.http.online.OnlineTypeBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.bean.http.queryuserinfo.QueryUserInfoResultBean;
import com.zensavia.ui.bean.http.register.RegisterMobileRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.bean.http.roleinfo.UpCustomActionRequestBean;
import com.zensavia.ui.bean.http.roleinfo.UproleinfoRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.bean.http.startup.StartUpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SimulatorCheckHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.callback.CustomHttpCallback;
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
import com.lookballs.request.OkHttpRequest;
import com.lookballs.request.listener.OnHttpListener;
import com.lookballs.request.mode.HttpParams;

public class HttpRequestApi {

    private static final String TAG = "HttpRequestApi";

    /**
     * Holds the last UserInfo built by dealUserInfoCommon. It stays null until a login or
     * registration succeeds, and being static it is shared by every request made through this
     * class.
     */
    private static UserInfo userInfo = null;

    /**
     * Returns the stored UserInfo when one exists. Before any login it returns a new, empty
     * UserInfo that is not kept in the field, so changes made to it reach only whoever receives
     * it.
     */
    private static UserInfo getUserInfo() {
        if (HttpRequestApi.userInfo != null) {
            return HttpRequestApi.userInfo;
        }
        return new UserInfo();
    }

    /**
     * 注册成功数据处理
     *
     * @param result 注册返回的实体类
     */
    public static void dealRegisterSuccess(RegisterResultBean result) {
        // Registration builds the UserInfo with isLoginMode false and passes
        // SdkConstants.userfrom, so the userfrom fallback in dealUserInfoCommon gives the same
        // value either way. Registration results supply no profile fields such as nickname.
        UserInfo userInfo = dealUserInfoCommon(result.getCp_user_token(), result.getMem_id(), false, result.getMobile(), result.getIdcard(), result.getOnlineDuration(), SdkConstants.userfrom);
        // Here the common success steps, including the loginSuccess notification, run before
        // initAnti. dealLoginSuccess calls initAnti first, so the two paths start the report
        // interval at different points relative to listeners.
        dealLoginSuccessCommon(userInfo, result.getId(), result.getMem_id(), result.getEid(), result.getOnline(), result.getIsShowIdcardClose(), result.getIsOpenEventReport());
        //反作弊上报时间
        Sdk.getInstance().initAnti(result.getReportInterval());
        SdkLogUtils.i(TAG, "dealRegisterSuccess");
    }

    /**
     * 登录成功数据处理
     *
     * @param result 登录返回的实体类
     */
    public static void dealLoginSuccess(String userfrom, LoginResultBean result) {
        // Login marks isLoginMode true and forwards the caller's userfrom. An empty or null
        // userfrom falls back to SdkConstants.userfrom inside dealUserInfoCommon.
        UserInfo userInfo = dealUserInfoCommon(result.getCp_user_token(), result.getMem_id(), true, result.getMobile(), result.getIdcard(), result.getOnlineDuration(), userfrom);
        // These profile fields are set on the same object that dealUserInfoCommon stored in the
        // static field, so the stored copy carries them too. They are set before
        // dealLoginSuccessCommon so that loginSuccess listeners see them.
        userInfo.nickname = result.getNickname();
        userInfo.portrait = result.getPortrait();
        userInfo.sex = result.getSex();
        userInfo.city = result.getCity();
        userInfo.province = result.getProvince();
        userInfo.country = result.getCountry();
        // The birthdate field is filled from the result's year value as it stands, without any
        // conversion.
        userInfo.birthdate = result.getYear();
        //反作弊上报时间
        Sdk.getInstance().initAnti(result.getReportInterval());
        // The result's mem_id is used twice: it became userInfo.userId above and it is passed
        // again here as mem_id. The separate id value goes only to LoginHelper.saveUserId.
        dealLoginSuccessCommon(userInfo, result.getId(), result.getMem_id(), result.getEid(), result.getOnline(), result.getIsShowIdcardClose(), result.getIsOpenEventReport());
        SdkLogUtils.i(TAG, "dealLoginSuccess");
    }

    /**
     * Delays in milliseconds, indexed by the query count in payQuery and channelPayQuery. Count 0
     * waits 1000 ms before the next query, count 1 waits 2000 ms and count 2 waits 3000 ms. Count
     * 3 stops polling, so the three entries cover every index that is actually read.
     */
    private static final int postDelayedArr[] = {1000, 2000, 3000};

    /**
     * 登录or注册一些通用操作
     *
     * @param userToken 用户token
     * @param isLoginMode 是否登录模式（登录true，注册false）
     * @param mobile 是否绑定手机
     * @param idcard 实名认证
     * @param onlineDuration 在线时长
     * @return 用户实体类
     */
    private static UserInfo dealUserInfoCommon(String userToken,String userId, boolean isLoginMode, String mobile, String idcard, long onlineDuration, String userfrom) {
        // A fresh UserInfo is built for each login or registration, so no field of the previous
        // user carries over into the new object.
        UserInfo userInfo = new UserInfo();
        userInfo.userToken = userToken;
        userInfo.userId = userId;
        userInfo.isLoginMode = isLoginMode;
        // Only the exact string "1" marks the mobile as bound. A value of "0", an empty string or
        // null all give false.
        userInfo.isBindingMobile = "1".equals(mobile);
        userInfo.idcard = idcard;
        userInfo.onlineDuration = onlineDuration;
        // Falls back to the SDK-wide source when the caller passes an empty value. For example, a
        // null userfrom from a channel login result stores SdkConstants.userfrom instead.
        if (!TextUtils.isEmpty(userfrom)) {
            userInfo.userfrom = userfrom;
        } else {
            userInfo.userfrom = SdkConstants.userfrom;
        }
        // Storing the new object here replaces the previous user's object, and the same reference
        // is returned. Later edits made by the caller or by queryUserInfo therefore show up in the
        // stored copy.
        HttpRequestApi.userInfo = userInfo;
        return userInfo;
    }

    /**
     * 登录or注册成功通用操作处理
     *
     * @param userInfo 用户实体类
     */
    private static void dealLoginSuccessCommon(final UserInfo userInfo, String id, String mem_id, final String eid, int online, String isShowIdcardClose, String isOpenEventReport) {
        //保存用户sdk token
        LoginHelper.saveUserToken(userInfo.userToken);
        // Persists both server identifiers: id through saveUserId and mem_id through
        // saveUserMemId. The UserInfo itself carries only mem_id, as userId.
        LoginHelper.saveUserId(id);
        LoginHelper.saveUserMemId(mem_id);

        // Listeners are notified before online, isShowIdcardClose and isOpenEventReport are
        // assigned below, so code reached from loginSuccess still reads the values those globals
        // held before this login.
        ResultListenerHelper.loginSuccess(userInfo);

        // The tips screen opens when any one of three conditions holds: there is upgrade info,
        // idcard is "0", or the notice text is non-empty. Only when none of them holds is the
        // real-name state requested through FusionHelper, so the two branches never both run for
        // one login.
        if (SdkConstants.upgradeInfo != null || "0".equals(userInfo.idcard) || !TextUtils.isEmpty(SdkConstants.noticeInfo)) {
            // The 100 ms post defers the screen to the handler, and the Activity is read from Sdk
            // when the Runnable runs rather than when this method is called.
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The idcard check is recomputed here and passed as a boolean, so the screen
                    // receives true exactly when the condition above was met through idcard "0".
                    DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), SdkConstants.upgradeInfo, "0".equals(userInfo.idcard), SdkConstants.noticeInfo);
                }
            }, 100L);
        } else {
            FusionHelper.getRealNameState(userInfo.userId);
        }
        // This event is posted on both branches, whether or not the tips screen was scheduled.
        PostEventHelper.postEvent(PostEventHelper.eventName.POST_EVENT_NAME_6_3);
        // reportUserOnline sends its report only while this value is 1. Any other value the server
        // returns turns those reports off until the next login.
        SdkConstants.online = online;
        SdkConstants.isShowIdcardClose = isShowIdcardClose;
        SdkConstants.isOpenEventReport = isOpenEventReport;
        //在线程中处理保存文件操作
        SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
            @Override
            public void run() {
                // SdkConstants.eid is assigned on the background thread. Code that reads it right
                // after login may still see the previous value, and an empty eid leaves both the
                // field and the file unchanged.
                if (!TextUtils.isEmpty(eid)) {
                    SdkConstants.eid = eid;
                    SdkLogUtils.i(TAG, "生成eid：" + eid);
                    //生成设备id保存文件
                    CommonHelper.createEidFile(Sdk.getInstance().getApplication(), eid);
                }

                // The check uses the parameter but writes the global, which was set from the same
                // parameter a few lines above. An empty value skips the write, so the previously
                // saved preference stays in place.
                if (!TextUtils.isEmpty(isOpenEventReport)) {
                    SpHelper.putString("OPEN_EVENT_REPORT", SdkConstants.isOpenEventReport);
                }
            }
        });
    }

    /**
     * 上报错误日志
     *
     * @param errorMsg  错误信息
     * @param errorCode 错误码
     * @param remarks   备注
     * @param requestUrl  请求链接
     */
    public static void reportErrorLog(Activity mActivity, String errorMsg, String errorCode, String remarks, String requestUrl) {
        // The app id travels in the query string while the error details go as form fields.
        // "other" carries the JSON of a newly constructed BaseRequestBean.
        String url = HttpApi.getGameLog() + "?app_id=" + SdkConstants.DK_APPID;

        HttpParams httpParams = new HttpParams();
        httpParams.put("errorMsg", errorMsg);
        httpParams.put("errorCode", errorCode);
        httpParams.put("remarks", remarks);
        httpParams.put("requestUrl", requestUrl);
        BaseRequestBean request = new BaseRequestBean();
        httpParams.put("other", GsonUtils.getGson().toJson(request));

        // Passing null to async means no callback is attached, so the outcome of the request is
        // never seen by the caller. Unlike the API calls below, this request is not wrapped in
        // CustomHttpParams.
        OkHttpRequest.post(mActivity).url(url).params(httpParams).async(null);
        SdkLogUtils.i(TAG, "reportErrorLog");
    }

    /**
     * 上报事件日志
     *
     * @param eventName 事件名称
     */
    public static void reportEventLog(Activity mActivity, String eventName) {
        // Follows the same fire-and-forget pattern as reportErrorLog, with only the event name as
        // its payload.
        String url = HttpApi.getEventLog() + "?app_id=" + SdkConstants.DK_APPID;

        HttpParams httpParams = new HttpParams();
        httpParams.put("eventName", eventName);
        BaseRequestBean request = new BaseRequestBean();
        httpParams.put("other", GsonUtils.getGson().toJson(request));

        OkHttpRequest.post(mActivity).url(url).params(httpParams).async(null);
        SdkLogUtils.i(TAG, "reportEventLog");
    }

    /**
     * 上报自定义事件
     *
     * @param sdkName    sdk名称
     * @param actionName 事件名称
     */
    public static void reportActionLog(Activity mActivity, String sdkName, String actionName) {
        // Follows the same fire-and-forget pattern as reportErrorLog, with the SDK name and action
        // name as its payload.
        String url = HttpApi.getActionLog() + "?app_id=" + SdkConstants.DK_APPID;

        HttpParams httpParams = new HttpParams();
        httpParams.put("sdkName", sdkName);
        httpParams.put("actionName", actionName);
        BaseRequestBean request = new BaseRequestBean();
        httpParams.put("other", GsonUtils.getGson().toJson(request));

        OkHttpRequest.post(mActivity).url(url).params(httpParams).async(null);
        SdkLogUtils.i(TAG, "reportActionLog");
    }

    /**
     * 在线时长
     * 上报最后的心跳时间
     *
     * @param online       在线状态
     * @param impl         回调
     * @param onHttpListener 自定义回调
     */
    public static void reportUserOnline(Activity mActivity, final String online, final OnlineResultListener impl, OnHttpListener onHttpListener) {
        // There are two guards: the user must be logged in and the server-issued online flag must
        // be 1. If either fails, only a log line is written and neither impl method is called, so
        // callers get no callback at all.
        if (LoginHelper.isLogin()) {
            if (SdkConstants.online == 1) {
                OnlineTypeBean request = new OnlineTypeBean();
                request.setOnline(online);
                String url = HttpApi.getOnline();

                // CustomHttpParams takes the URL and the JSON body. The authkey it exposes is
                // passed to the callback, so both are built from the same request.
                final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
                SdkLogUtils.i(TAG, "reportUserOnline：" + online);
                OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, OnlineResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
                    @Override
                    public void onSucceedResult(OnlineResultBean result) {
                        super.onSucceedResult(result);
                        // A null body calls neither onSuccess nor onFailed. This differs from
                        // submitStartup, where a null body becomes error -104.
                        if (result != null) {
                            impl.onSuccess(result);
                            SdkLogUtils.i(TAG, "reportUserOnline onSucceedResult");
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {
                        super.onError(errorCode, e);
                        // The exception message is forwarded as is, so the listener may receive
                        // null when the exception carries no message.
                        impl.onFailed(errorCode, e.getMessage());
                        SdkLogUtils.i(TAG, "reportUserOnline onFailed");
                    }
                });
            } else {
                SdkLogUtils.i(TAG, "reportUserOnline no report");
            }
        } else {
            SdkLogUtils.i(TAG, "reportUserOnline is not login");
        }

    }

    /**
     * 在线时长
     * 上报游戏在线时长
     *
     * @param time       在线时间
     * @param impl         回调
     * @param onHttpListener 自定义回调
     */
    public static void reportGameTime(Activity mActivity, final String time, final OnlineGameListener impl, OnHttpListener onHttpListener) {
        // This report is gated only on login. Unlike reportUserOnline, it ignores
        // SdkConstants.online.
        if (LoginHelper.isLogin()) {
            OnlineRequestBean request = new OnlineRequestBean();
            request.setPlayTime(time);
            String url = HttpApi.getGameTime();

            final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
            SdkLogUtils.i(TAG, "reportGameOnline：" + time);
            OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, OnlineGameBean>(url, httpParams.getAuthkey(), onHttpListener) {
                @Override
                public void onSucceedResult(OnlineGameBean result) {
                    super.onSucceedResult(result);
                    // As in reportUserOnline, a null body produces no listener call.
                    if (result != null) {
                        impl.onSuccess(result);
                        SdkLogUtils.i(TAG, "reportGameOnline onSucceedResult");
                    }
                }

                @Override
                public void onError(int errorCode, Exception e) {
                    super.onError(errorCode, e);
                    impl.onFailed(errorCode, e.getMessage());
                    SdkLogUtils.i(TAG, "reportGameOnline onFailed");
                }
            });
        } else {
            SdkLogUtils.i(TAG, "reportGameOnline is not login");
        }

    }

    /**
     * 上报模拟器
     */
    @Deprecated
    public static void submitSimulator(Activity mActivity) {
        // Gathers emulator-check data and the device-shake flag into one bean. The request is then
        // posted without a callback.
        SimulatorBean request = new SimulatorBean();
        request.setDeviceInfo(SimulatorCheckHelper.getDeviceInfo(mActivity));
        request.setConditionInfo(SimulatorCheckHelper.conditionInfo(mActivity));
        request.setIsDeviceShake(SdkConstants.isDeviceShake);
        request.setIsEmulator(SimulatorCheckHelper.isEmulator(mActivity));

        String url = HttpApi.getSimulator();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(null);
        SdkLogUtils.i(TAG, "submitSimulator");

    }

    /**
     * 启动上报
     */
    public static void submitStartup(Activity mActivity, final StartupCallback impl, final OnHttpListener onHttpListener) {
        StartUpBean request = new StartUpBean();
        // The open count from CommonHelper is sent as a string.
        request.setOpen_cnt(String.valueOf(CommonHelper.startupOpenCount()));

        // When the saved STARTUP_STATUS is 1, the request gets no retries. Any other value,
        // including the default 0 on first run, gives retry(2).
        final int openNet = SpHelper.getInteger("STARTUP_STATUS", 0);
        String url = HttpApi.getStartup();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitStartup：" + openNet);
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).retry((openNet == 1 ? 0 : 2)).async(new CustomHttpCallback<BaseResultBean, StartupResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(StartupResultBean result) {
                super.onSucceedResult(result);
                if (result != null) {
                    impl.onSuccess(result);
                    SdkLogUtils.i(TAG, "submitStartup onSucceedResult");
                } else {
                    // A null body is routed through this callback's own onError, so the listener
                    // gets a single onFailed with -104 instead of silence.
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitStartup onFailed");
            }
        });
    }

    /**
     * 发送短信
     *
     * @param account    手机号或者账号
     * @param smstype    短信类型
     * @param impl         请求回调
     * @param onHttpListener 自定义请求回调
     */
    public static void sendSms(Activity mActivity, String account, String smstype, final BaseSuccessListener impl, OnHttpListener onHttpListener) {
        SmsSendRequestBean request = new SmsSendRequestBean();
        // The account goes into the mobile field whether it holds a phone number or a username.
        request.setMobile(account);
        request.setSmstype(smstype);
        String url = HttpApi.getSmsSend();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "sendSms");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, SmsSendResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(SmsSendResultBean result) {
                super.onSucceedResult(result);
                if (result != null) {
                    // onSuccess carries no data; the reply body is checked only for null.
                    impl.onSuccess();
                    SdkLogUtils.i(TAG, "sendSms onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "sendSms onFailed");
            }
        });
    }

    /**
     * 登出
     * <p>
     * 登出游戏
     *
     * @param type       登出类型
     * @param impl         请求回调
     * @param onHttpListener 自定义请求回调
     */
    public static void logout(Activity mActivity, int type, final LogoutCallback impl, OnHttpListener onHttpListener) {
        LogoutRequestBean request = new LogoutRequestBean();
        request.setType(type);
        String url = HttpApi.getLogout();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "logout");
        // Both server callbacks only log. The outcome of the logout request never reaches impl.
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, LogoutResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(LogoutResultBean result) {
                super.onSucceedResult(result);
                SdkLogUtils.i(TAG, "logout onSuccess");
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                SdkLogUtils.i(TAG, "logout onSuccess");
            }
        });
        // Local logout does not wait for the server. The request is already built and queued when
        // login state is cleared, the float view hidden and impl.onSuccess called, in that order,
        // all synchronously on the calling thread.
        LoginHelper.clearLogin();
        //隐藏悬浮框
        Sdk.getInstance().hiddenFloatView();
        impl.onSuccess();
        // FusionHelper is told about the logout only after the caller's listener has already run.
        FusionHelper.logout();
    }

    /**
     * 切换账号
     *
     * @param type       登出类型
     * @param impl         请求回调
     * @param onHttpListener 自定义请求回调
     */
    public static void switchAccount(Activity mActivity, int type, final LogoutCallback impl, OnHttpListener onHttpListener) {
        // Switching accounts is a plain logout with the same type and listeners. Any re-login has
        // to be started by the caller.
        logout(mActivity, type, impl, onHttpListener);
    }

    /**
     * 提交角色数据
     *
     * @param roleinfo 角色实体类
     * @param impl       请求回调
     */
    public static void submitRoleInfo(Activity mActivity, CustomRoleInfoBean roleinfo, final CompleteListener impl, OnHttpListener onHttpListener) {
        UproleinfoRequestBean request = new UproleinfoRequestBean();
        request.setRoleinfo(roleinfo);
        String url = HttpApi.getUproleinfo();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitRoleInfo");
        // The result is typed as a raw String and is not checked for null, so any successful reply
        // counts as complete.
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, String>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(String result) {
                super.onSucceedResult(result);
                impl.onComplete();
                SdkLogUtils.i(TAG, "submitRoleInfo onSuccess");
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitRoleInfo onFailed");
            }
        });
    }

    /**
     * 接口上报自定义事件
     *
     * @param event     自定义事件事件
     * @param param_str 业务参数字段
     */
    public static void customActionReport(Activity mActivity, String event, String param_str, OnHttpListener onHttpListener) {
        UpCustomActionRequestBean request = new UpCustomActionRequestBean();
        request.setEvent(event);
        request.setParam_str(param_str);
        String url = HttpApi.getCustomActionReport();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "customActionReport");
        // No listener is taken. The outcome is only logged, and the caller learns nothing about
        // success or failure.
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, String>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(String result) {
                super.onSucceedResult(result);
                SdkLogUtils.i(TAG, "submitRoleInfo onSuccess");
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                SdkLogUtils.i(TAG, "submitRoleInfo onFailed");
            }
        });
    }

    /**
     * 请求用户信息接口
     */
    public static void queryUserInfo(Activity mActivity, final UserInfoListener impl, OnHttpListener onHttpListener) {
        BaseRequestBean request = new BaseRequestBean();
        String url = HttpApi.getQueryUserInfo();

        // The body is the JSON of an empty BaseRequestBean, so only the base bean's own fields are
        // sent.
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "queryUserInfo");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, QueryUserInfoResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(QueryUserInfoResultBean result) {
                super.onSucceedResult(result);
                if (result != null) {
                    // This edits the stored UserInfo when a login has happened, so later readers
                    // of that object see the new idcard, binding and duration. Before any login,
                    // the edits land on a temporary object that only the listener receives.
                    UserInfo userInfo = HttpRequestApi.getUserInfo();
                    userInfo.idcard = result.getIdcard();
                    userInfo.isBindingMobile = "1".equals(result.getMobile());
                    userInfo.onlineDuration = result.getOnlineDuration();
                    // The under-age flag is written to a global on every successful query, not
                    // kept per user.
                    SdkConstants.isUnderAgeEnterGame = result.getUnderAgeEnterGame();
                    impl.onSuccess(userInfo);
                    SdkLogUtils.i(TAG, "queryUserInfo onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "queryUserInfo onFailed");
            }
        });
    }

    /**
     * 是否绑定手机
     */
    @Deprecated
    public static void getBindingMobileStatus(Activity mActivity, final BindingMobileCallback impl, OnHttpListener onHttpListener) {
        BaseRequestBean request = new BaseRequestBean();
        String url = HttpApi.getBindingMobileStatus();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "getBindingMobileStatus");
        // The reply is not inspected, so onSuccess fires on any successful response whatever the
        // binding state actually is.
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, String>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(String result) {
                super.onSucceedResult(result);
                impl.onSuccess();
                SdkLogUtils.i(TAG, "getBindingMobileStatus onSuccess");
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "getBindingMobileStatus onFailed");
            }
        });
    }

    /**
     * 注册流程
     */
    public static void getRegisterOne(Activity mActivity, final RegisterOneListener impl, OnHttpListener onHttpListener) {
        BaseRequestBean request = new BaseRequestBean();
        String url = HttpApi.getRegisterOne();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "getRegisterOne");
        // A null body becomes error -104, and otherwise the whole result bean goes to the
        // listener.
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, RegisterOneResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(RegisterOneResultBean result) {
                super.onSucceedResult(result);
                if (result != null) {
                    impl.onSuccess(result);
                    SdkLogUtils.i(TAG, "getRegisterOne onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "getRegisterOne onFailed");
            }
        });
    }

    /**
     * 完成手机号注册
     *
     * @param account    手机号或者账号
     * @param password   密码
     * @param smscode    短信验证码
     * @param impl         请求回调
     * @param onHttpListener 自定义请求回调
     */
    public static void submitRegisterMobile(Activity mActivity, String account, String password, String smscode, final RegisterListener impl, OnHttpListener onHttpListener) {
        RegisterMobileRequestBean request = new RegisterMobileRequestBean();
        request.setMobile(account);
        request.setPassword(password);
        request.setSmscode(smscode);
        // The SMS type is fixed at "1" here, so the code passed to this method must come from an
        // SMS sent with a matching type.
        request.setSmstype("1");
        String url = HttpApi.getRegisterMobile();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitRegisterMobile");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, RegisterResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(RegisterResultBean result) {
                super.onSucceedResult(result);
                // Success requires a non-empty cp_user_token; a reply without one is treated like
                // a null body (-104). This method does not call dealRegisterSuccess and leaves
                // that to the listener, which receives the account and password as typed.
                if (result != null && !TextUtils.isEmpty(result.getCp_user_token())) {
                    impl.onSuccess(account, password, result);
                    SdkLogUtils.i(TAG, "submitRegisterMobile onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitRegisterMobile onFailed");
            }
        });
    }

    /**
     * 完成账号注册
     *
     * @param account    账号
     * @param password   密码，为空时随机生成
     * @param impl         请求回调
     * @param onHttpListener 自定义请求回调
     */
    public static void submitRegister(Activity mActivity, String account, String password, final RegisterListener impl, OnHttpListener onHttpListener) {
        RegisterUserNameRequestBean request = new RegisterUserNameRequestBean();
        request.setUsername(account);
        // An empty password is replaced by an 8-character random number string before sending, and
        // impl below gets the password that was sent.
        request.setPassword(TextUtils.isEmpty(password) ? SdkUtils.createNumberRandom(8) : password);
        String url = HttpApi.getRegister();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitRegister");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, RegisterResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(RegisterResultBean result) {
                super.onSucceedResult(result);
                if (result != null && !TextUtils.isEmpty(result.getCp_user_token())) {
                    // The password is read back from the request bean so the listener gets the
                    // value that was actually sent, which is the generated one when the argument
                    // was empty.
                    impl.onSuccess(account, request.getPassword(), result);
                    SdkLogUtils.i(TAG, "submitRegister onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitRegister onFailed");
            }
        });
    }

    /**
     * 完成登录
     *
     * @param account    账号
     * @param password   密码
     * @param impl         请求回调
     * @param onHttpListener 自定义请求回调
     */
    public static void submitLogin(Activity mActivity, String account, String password, final LoginCallback impl, OnHttpListener onHttpListener) {
        LoginRequestBean request = new LoginRequestBean();
        request.setUsername(account);
        request.setPassword(password);
        String url = HttpApi.getLogin();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitLogin");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, LoginResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(LoginResultBean result) {
                super.onSucceedResult(result);
                // The same token rule as registration applies, and the listener receives the typed
                // credentials along with the result.
                if (result != null && !TextUtils.isEmpty(result.getCp_user_token())) {
                    impl.onSuccess(account, password, result);
                    SdkLogUtils.i(TAG, "submitLogin onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitLogin onFailed");
            }
        });
    }

    /**
     * 同步用户信息后直接登录
     */
    public static void submitSyncUserInfo(Activity mActivity, final CustomData customData, final LoginCallback impl, OnHttpListener onHttpListener) {
        // Only openid and userfrom are sent, and they go to the same verify-login-channel URL that
        // submitChannelLoginVerify uses. The reply is parsed here as a LoginResultBean rather than
        // a channel result.
        ThirdLoginRequestBean request = new ThirdLoginRequestBean();
        request.setOpenid(customData.getString("openid"));
        request.setUserfrom(customData.getString("userfrom"));

        String url = HttpApi.getVerifyLoginChannel();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitSyncUserInfo");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, LoginResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(LoginResultBean result) {
                super.onSucceedResult(result);

                if (result != null && !TextUtils.isEmpty(result.getCp_user_token())) {
                    // There are no local credentials in this flow, so the listener receives empty
                    // strings for the account and password.
                    impl.onSuccess("", "", result);
                    SdkLogUtils.i(TAG, "submitChannelLogin onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitChannelLogin onFailed");
            }
        });
    }

    /**
     * 第三方登录验证
     */
    public static void submitChannelLoginVerify(Activity mActivity, final CustomData customData, final ChannelResultListener impl, OnHttpListener onHttpListener) {
        ChannelBaseRequestBean request = new ChannelBaseRequestBean();
        // The whole channel payload is forwarded as a single string from the channel_json_data
        // key.
        request.setChannel_json_data(customData.getString("channel_json_data"));
        String url = HttpApi.getVerifyLoginChannel();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitChannelLoginVerify");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, ChannelBaseResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(ChannelBaseResultBean result) {
                super.onSucceedResult(result);
                if (result != null) {
                    // Only status "1" counts as verified. Any other status, including null,
                    // becomes error -108.
                    if ("1".equals(result.getStatus())) {
                        impl.onSuccess(result);
                        SdkLogUtils.i(TAG, "submitChannelLoginVerify onSuccess");
                    } else {
                        onError(-108, new Exception("第三方登录验证失败"));
                    }
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitChannelLoginVerify onFailed");
            }
        });
    }

    /**
     * 第三方登录
     */
    public static void submitChannelLogin(Activity mActivity, final CustomData customData, final LoginCallback impl, OnHttpListener onHttpListener) {
        // Twelve keys are copied from CustomData into the request. Which of them the server
        // requires is decided by the server, not checked here.
        ThirdLoginRequestBean request = new ThirdLoginRequestBean();
        request.setOpenid(customData.getString("openid"));
        request.setAccess_token(customData.getString("access_token"));
        request.setUserfrom(customData.getString("userfrom"));
        request.setExpires_date(customData.getString("expires_date"));
        request.setChannel_json_data(customData.getString("channel_json_data"));
        request.setNickname(customData.getString("nickname"));
        request.setHead_img(customData.getString("head_img"));
        request.setSex(customData.getString("sex"));
        request.setCity(customData.getString("city"));
        request.setProvince(customData.getString("province"));
        request.setCountry(customData.getString("country"));
        request.setYear(customData.getString("year"));
        String url = HttpApi.getLoginChannel();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "submitChannelLogin");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, LoginResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(LoginResultBean result) {
                super.onSucceedResult(result);

                if (result != null && !TextUtils.isEmpty(result.getCp_user_token())) {
                    // As with sync login, there are no local credentials, so empty strings stand
                    // in for account and password.
                    impl.onSuccess("", "", result);
                    SdkLogUtils.i(TAG, "submitChannelLogin onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitChannelLogin onFailed");
            }
        });
    }

    /**
     * 支付查询
     *
     * @param orderId    订单号
     * @param impl         请求回调
     * @param querryOrderCount 已查询次数
     * @param onHttpListener 自定义请求回调
     */
    public static void payQuery(Activity mActivity, final String orderId, final QueryOrderListener impl, final int querryOrderCount, OnHttpListener onHttpListener) {
        QueryOrderRequestBean request = new QueryOrderRequestBean();
        request.setOrder_id(orderId);
        String url = HttpApi.getQueryorder();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "payQuery");
        // retry(2) covers transport-level retries of this single request. The status polling below
        // is separate and issues a new request each time.
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).retry(2).async(new CustomHttpCallback<BaseResultBean, QueryOrderResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(QueryOrderResultBean result) {
                super.onSucceedResult(result);
                if (result != null) {
                    // Only status "2" counts as paid. dealPayCommon runs before the listener, so
                    // the extend callbacks are notified first.
                    if ("2".equals(result.getStatus())) {
                        dealPayCommon(result);
                        impl.onSuccess(result);
                        SdkLogUtils.i(TAG, "payQuery onSuccess");
                    } else {
                        // When first called with count 0, a worked trace gives queries at counts
                        // 0, 1, 2 and 3. They are separated by 1000, 2000 and 3000 ms, so about 6
                        // seconds of waiting in total, and a non-paid status at count 3 ends with
                        // -106.
                        if (querryOrderCount == 3) {
                            onError(-106, new Exception("支付失败"));
                        } else {
                            final int postDelayed = postDelayedArr[querryOrderCount];
                            SdkHandlerUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLogUtils.i(TAG, "payQuery retry：" + querryOrderCount + " " + postDelayed);
                                    // Each retry rebuilds the request with new CustomHttpParams
                                    // and reuses the same listeners. impl therefore gets one final
                                    // call from whichever attempt ends the chain.
                                    payQuery(mActivity, orderId, impl, querryOrderCount + 1, onHttpListener);
                                }
                            }, postDelayed);

                        }
                    }
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "payQuery onFailed");
            }
        });
    }

    /**
     * 第三方渠道下单
     */
    public static void channelPayOrder(Activity mActivity, final CustomData customData, ChannelOrderPayRequestBean request, final ChannelPayListener impl, OnHttpListener onHttpListener) {
        // The request bean comes from the caller already filled in, so this method only picks the
        // URL and serializes it.
        String url = HttpApi.getChannelPayFlag();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "channelPayOrder");
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).async(new CustomHttpCallback<BaseResultBean, ChannelOrderPayResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(ChannelOrderPayResultBean result) {
                super.onSucceedResult(result);
                if (result != null) {
                    // Status "1" tells the caller to switch payment method. No order id is needed
                    // in that case.
                    if ("1".equals(result.getStatus())) {
                        impl.onSwitchPay();
                        SdkLogUtils.i(TAG, "channelPayOrder onSwitchPay");
                    } else {
                        // For any other status an order id is required; a missing one becomes
                        // error -107.
                        if (TextUtils.isEmpty(result.getOrder_id())) {
                            onError(-107, new Exception("参数错误"));
                        } else {
                            // The caller's CustomData is changed in place and handed back.
                            // order_json_data is only overwritten when the reply has a non-empty
                            // value, so any existing entry stays otherwise.
                            customData.put("order_id", result.getOrder_id());
                            if (!TextUtils.isEmpty(result.getOrder_json_data())) {
                                customData.put("order_json_data", result.getOrder_json_data());
                            }
                            impl.onSuccess(customData);
                            SdkLogUtils.i(TAG, "channelPayOrder onSuccess");
                        }
                    }
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "channelPayOrder onFailed");
            }
        });
    }

    /**
     * 第三方支付反查
     */
    public static void channelPayQuery(Activity mActivity, final QueryOrderRequestBean request, final ChannelQueryListener impl, final int querryOrderCount, OnHttpListener onHttpListener) {
        String url = HttpApi.getQueryChannelOrder();

        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(request));
        SdkLogUtils.i(TAG, "channelPayQuery");
        // The same request bean is serialized again on each poll, so a change the caller makes to
        // it between attempts would be sent.
        OkHttpRequest.post(mActivity).url(url).params(httpParams.getHttpParams()).retry(2).async(new CustomHttpCallback<BaseResultBean, QueryOrderResultBean>(url, httpParams.getAuthkey(), onHttpListener) {
            @Override
            public void onSucceedResult(QueryOrderResultBean result) {
                super.onSucceedResult(result);

                if (result != null) {
                    // The polling mirrors payQuery: status "2" counts as paid, counts 0 to 2 wait
                    // 1, 2 or 3 seconds before re-querying, and count 3 fails with -106.
                    if ("2".equals(result.getStatus())) {
                        dealPayCommon(result);
                        // Unlike payQuery, the listener gets no result object, only the success
                        // signal.
                        impl.onSuccess();
                        SdkLogUtils.i(TAG, "channelPayQuery onSuccess");
                    } else {
                        if (querryOrderCount == 3) {
                            onError(-106, new Exception("支付失败"));
                        } else {
                            final int postDelayed = postDelayedArr[querryOrderCount];
                            SdkHandlerUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLogUtils.i(TAG, "channelPayQuery retry：" + querryOrderCount + " " + postDelayed);
                                    channelPayQuery(mActivity, request, impl, querryOrderCount + 1, onHttpListener);
                                }
                            }, postDelayed);
                        }
                    }
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                impl.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "channelPayQuery onFailed");
            }
        });
    }

    /**
     * 支付后通用操作
     */
    private static void dealPayCommon(QueryOrderResultBean result) {
        //设置上报参数
        Sdk.getInstance().setTrackConfigInfo("report_money", result.getReport_money());

        // The report money is stored first, then every registered DkResultCallback receives a
        // CustomData holding only the cpstatus. A null callback list skips the notification
        // without error.
        CustomData customData = new CustomData();
        customData.put("cpstatus", result.getCpstatus());
        SdkLogUtils.i(TAG, "订单发货状态：" + result.getCpstatus());

        if (Sdk.getInstance().getDkResultCallback() != null) {
            // Each callback receives the same CustomData instance, so a change made by one
            // callback is visible to those called after it.
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.extendMethod(customData);
            }
        }
    }
}
