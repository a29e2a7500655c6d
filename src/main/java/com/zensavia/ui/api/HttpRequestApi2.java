/*
 * Static wrappers for the SDK's backend calls. Most public methods fill a request bean, serialise
 * it with Gson, and wrap the JSON and URL in a CustomHttpParams. They post it asynchronously
 * through OkHttpRequest and turn the CustomHttpCallback result into calls on a typed listener. A
 * null or incomplete response is sent back through onError with a negative code such as -104. The
 * three log reporters post plain HttpParams with app_id in the query string and drop the response.
 * State is shared in three ways: cachedUserInfo is written by createUserInfo and reused by
 * queryUserInfo; retryIntervals paces the re-polling in payQuery and queryChannelPayOrder; and
 * dealLoginSuccess/dealRegisterSuccess store login results in LoginHelper and several SdkConstants
 * fields.
 */
package com.zensavia.ui.api;

import com.zensavia.ui.http.CustomHttpParams;
import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.EventReportHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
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
import com.zensavia.ui.bean.http.roleinfo.UproleinfoRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.bean.http.startup.StartUpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.listener.BaseSuccessListener;
import com.zensavia.ui.listener.BindingMobileCallback;
import com.zensavia.ui.listener.ChannelPayListener;
import com.zensavia.ui.listener.ChannelQueryListener;
import com.zensavia.ui.listener.ChannelResultListener;
import com.zensavia.ui.listener.CompleteListener;
import com.zensavia.ui.listener.LoginCallback;
import com.zensavia.ui.listener.LogoutCallback;
import com.zensavia.ui.listener.OnlineGameListener;
import com.zensavia.ui.listener.OnlineResultListener;
import com.zensavia.ui.listener.QueryOrderListener;
import com.zensavia.ui.listener.RegisterListener;
import com.zensavia.ui.listener.RegisterOneListener;
import com.zensavia.ui.listener.StartupCallback;
import com.zensavia.ui.listener.UserInfoListener;
import com.lookballs.request.OkHttpRequest;
import com.lookballs.request.listener.OnHttpListener;
import com.lookballs.request.mode.HttpParams;

/**
 * @see - 网络请求
 */
public final class HttpRequestApi2 {

    /**
     * Holds the UserInfo most recently built by createUserInfo, which runs from dealLoginSuccess
     * and dealRegisterSuccess. queryUserInfo changes this same object in place, so its token and
     * id carry over into later query results. Before any login it is null, and queryUserInfo then
     * returns a new UserInfo that is never stored here.
     */
    private static UserInfo cachedUserInfo = null;

    /**
     * Builds the UserInfo handed to login listeners and replaces cachedUserInfo with it.
     * isBindingMobile is true only when mobile is exactly "1"; any other value, null included,
     * gives false because "1".equals(null) is false. Profile fields are not set here, so callers
     * that need them set them on the returned object, which is also the cached one.
     */
    private static UserInfo createUserInfo(String usertoken, String userid, boolean loginmode, String mobile,String idcard, long onlineDuration, String userfrom) {
        final UserInfo userInfo = new UserInfo();
        userInfo.userToken = usertoken;
        userInfo.userId = userid;
        userInfo.isLoginMode = loginmode;
        userInfo.isBindingMobile = "1".equals(mobile);
        userInfo.idcard = idcard;
        userInfo.onlineDuration = onlineDuration;

        // An empty or null userfrom falls back to the global default. For example,
        // createUserInfo(..., "") stores SdkConstants.userfrom, while "abc" is kept as given.
        if (!TextUtils.isEmpty(userfrom)) {
            userInfo.userfrom = userfrom;
        } else {
            userInfo.userfrom = SdkConstants.userfrom;
        }
        // Each call replaces the cache outright; nothing from the previous user's UserInfo is
        // merged in.
        cachedUserInfo = userInfo;
        return userInfo;
    }

    /***
     * @see - 退出登录
     * @param activity
     * @param type     类型
     */
    public static void logout(final Activity activity, final int type, final LogoutCallback callback, final OnHttpListener listener) {
        // The server request only carries the logout type. Local logout below does not wait for
        // it: it runs as soon as the request is queued, whatever the server answers.
        final LogoutRequestBean requestBean = new LogoutRequestBean();
        requestBean.setType(type);
        final String url = ApiUrls.getLogout();
        // The callback is given this params object's authkey, so the params and the callback for
        // one request must come from the same CustomHttpParams instance. Every signed method here
        // follows that pattern.
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "logout");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    // Both overrides only log; any listener notification is left to the
                    // CustomHttpCallback base methods.
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        // The result is cast to LogoutResultBean before the base method gets it,
                        // so a result of another type throws ClassCastException inside the
                        // callback.
                        super.onSucceedResult((LogoutResultBean) result);
                        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
                    }
                });

        // Login state is cleared before callback.onLogout, so code in the callback already sees
        // the user as logged out. The callback fires even if the network call later fails.
        LoginHelper.clearLogin();
        Sdk.getInstance().hiddenFloatView();
        callback.onLogout();
    }

    /***
     * @see - 渠道支付
     */
    public static void channelPayOrder(final Activity activity, final CustomData customData, final ChannelOrderPayRequestBean requestBean, final ChannelPayListener callback, final OnHttpListener listener) {
        // Asks the server whether the channel payment path is open. Status "1" switches the caller
        // to the SDK order flow through onSwitchPay. Any other status needs a non-empty order_id,
        // which is added to the caller's customData before onSuccess(customData). A missing
        // order_id becomes error -107, and a null response becomes -104.
        final String url = ApiUrls.getChannelPayFlag();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "channelPayOrder");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        // This override also runs when onSucceedResult calls onError itself for
                        // -107 or -104, so both the base listener and the ChannelPayListener hear
                        // about those failures. Each outcome reaches the listener exactly once:
                        // onSwitchPay, onSuccess or onFailed.
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "channelPayOrder onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final ChannelOrderPayResultBean bean = (ChannelOrderPayResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            if ("1".equals(bean.getStatus())) {
                                //渠道支付关闭了，走SDK订单支付流程
                                callback.onSwitchPay();
                                SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSwitchPay");
                            } else {
                                if (TextUtils.isEmpty(bean.getOrder_id())) {
                                    // Routed through the override above, so the caller gets
                                    // onFailed(-107, "参数错误") and the base listener is also told.
                                    onError(-107, new Exception("参数错误"));
                                } else {
                                    // The caller's CustomData is changed in place and then passed
                                    // back. Its earlier entries travel along with order_id, and an
                                    // earlier order_id is overwritten.
                                    customData.put("order_id", bean.getOrder_id());
                                    // order_json_data is added only when non-empty, so the success
                                    // handler must cope with the key being absent.
                                    if (!TextUtils.isEmpty(bean.getOrder_json_data())) {
                                        customData.put("order_json_data", bean.getOrder_json_data());
                                    }
                                    callback.onSuccess(customData);
                                    SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSuccess");
                                }
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 第三方登录接口
     */
    public static void submitChannelLogin(final Activity activity, final CustomData customData, final LoginCallback callback, final OnHttpListener listener) {
        // Copies twelve fields, from openid to year, out of the caller's CustomData into the
        // third-party login request, each under the same key name. Whatever getString returns for
        // a missing key is serialised as is.
        final ThirdLoginRequestBean requestBean = new ThirdLoginRequestBean();
        requestBean.setOpenid(customData.getString("openid"));
        requestBean.setAccess_token(customData.getString("access_token"));
        requestBean.setUserfrom(customData.getString("userfrom"));
        requestBean.setExpires_date(customData.getString("expires_date"));
        requestBean.setChannel_json_data(customData.getString("channel_json_data"));
        requestBean.setNickname(customData.getString("nickname"));
        requestBean.setHead_img(customData.getString("head_img"));
        requestBean.setSex(customData.getString("sex"));
        requestBean.setCity(customData.getString("city"));
        requestBean.setProvince(customData.getString("province"));
        requestBean.setCountry(customData.getString("country"));
        requestBean.setYear(customData.getString("year"));

        final String url = ApiUrls.getLoginChannel();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final LoginResultBean bean = (LoginResultBean) result;
                        super.onSucceedResult(bean);
                        // A response counts as success only when cp_user_token is non-empty.
                        // Otherwise, null response included, it becomes error -104. Third-party
                        // login has no account name or password, so onSuccess gets empty strings
                        // for both.
                        if (null != bean && !TextUtils.isEmpty(bean.getCp_user_token())) {
                            callback.onSuccess("", "", bean);
                            SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 第三方登录验证接口
     */
    public static void submitChannelLoginVerify(final Activity activity, final CustomData customData, final ChannelResultListener callback, final OnHttpListener listener) {
        // Sends only channel_json_data from the caller's CustomData for server-side checking of a
        // channel login.
        final ChannelBaseRequestBean requestBean = new ChannelBaseRequestBean();
        requestBean.setChannel_json_data(customData.getString("channel_json_data"));

        final String url = ApiUrls.getVerifyLoginChannel();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final ChannelBaseResultBean bean = (ChannelBaseResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            // Only a status of exactly "1" passes. Any other value, null included,
                            // becomes error -108 through the onError override.
                            if (!"1".equals(bean.getStatus())) {
                                onError(-108, new Exception("第三方登录验证失败"));
                            } else {
                                callback.onSuccess(bean);
                                SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onSuccess");
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 查询渠道订单
     */
    public static void queryChannelPayOrder(final Activity activity, final QueryOrderRequestBean requestBean, final ChannelQueryListener callback, final int retryCount, final OnHttpListener listener) {
        // Polls a channel order until the server reports status "2". Other statuses re-query after
        // retryIntervals[retryCount] ms. Starting at 0, a still-pending order is asked four times,
        // waiting 1000, 2000 and 3000 ms between tries, and the fourth pending answer ends in
        // -106. retryCount must lie between 0 and 3. Separately, retry(2) lets the HTTP layer
        // repeat each single request on transport failure.
        final String url = ApiUrls.getQueryChannelOrder();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams()).retry(2)
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "channelPayQuery onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final QueryOrderResultBean bean = (QueryOrderResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            //2已处理
                            if ("2".equals(bean.getStatus())) {
                                // The report_money value is stored in the SDK tracking config
                                // before any callback runs, so listeners can read it.
                                Sdk.getInstance().setTrackConfigInfo("report_money", bean.getReport_money());

                                CustomData customData = new CustomData();
                                customData.put("cpstatus", bean.getCpstatus());
                                SdkLogUtils.i("HttpRequestApi", "订单发货状态：" + bean.getCpstatus());
                                // Every registered DkResultCallback gets the cpstatus value
                                // through extendMethod. Inside the loop the name callback means
                                // the DkResultCallback. After the loop it again means the
                                // ChannelQueryListener parameter, which is the one told onSuccess.
                                if(Sdk.getInstance().getDkResultCallback() != null){
                                    for (DkResultCallback callback : Sdk.getInstance().getDkResultCallback()) {
                                        callback.extendMethod(customData);
                                    }
                                }

                                callback.onSuccess();
                                SdkLogUtils.i("HttpRequestApi", "channelPayQuery onSuccess");
                            } else {
                                // A pending status on the fourth query, with retryCount 3, ends
                                // polling with onFailed(-106, "支付失败").
                                if (retryCount == 3) {
                                    onError(-106, new Exception("支付失败"));
                                } else {
                                    // The delay grows with each try: retryCount 0, 1 and 2 wait
                                    // 1000, 2000 and 3000 ms before the next query.
                                    final int interval = HttpRequestApi2.retryIntervals[retryCount];
                                    // Each retry is a new full request with new CustomHttpParams
                                    // built from the same request bean. The listener and callback
                                    // are passed on, so the final result still reaches the same
                                    // caller.
                                    SdkHandlerUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SdkLogUtils.i("HttpRequestApi", "channelPayQuery retry：" + retryCount + " " + interval);
                                            queryChannelPayOrder(activity, requestBean, callback, retryCount + 1, listener);
                                        }
                                    }, interval);
                                }
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 提交角色信息
     */
    public static void submitRoleInfo(final Activity activity, final CustomRoleInfoBean requestBean, final CompleteListener callback, final OnHttpListener listener) {
        // The caller's role bean is nested under the roleinfo field of the upload request, not
        // sent at the top level.
        final UproleinfoRequestBean bean = new UproleinfoRequestBean();
        bean.setRoleinfo(requestBean);
        final String url = ApiUrls.getUproleinfo();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        // The result is treated as a raw String and never checked, so any
                        // successful HTTP result leads to onComplete.
                        super.onSucceedResult((String) result);
                        callback.onComplete();
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onSuccess");
                    }
                });
    }

    /**
     * Sends an empty base request and reports onSuccess for any successful response. The response
     * body is cast to String and never read, so this gives no actual binding status.
     */
    @Deprecated
    public static void getBindingMobileStatus(final Activity activity, final BindingMobileCallback callback, final OnHttpListener listener) {
        final BaseRequestBean bean = new BaseRequestBean();
        final String url = ApiUrls.getBindingMobileStatus();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        super.onSucceedResult((String) result);
                        callback.onSuccess();
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onSuccess");
                    }
                });
    }

    /***
     * @see - 提交启动
     */
    public static void submitStartup(final Activity activity, final StartupCallback callback, final OnHttpListener listener) {
        final StartUpBean bean = new StartUpBean();
        // open_cnt is the value from CommonHelper.startupOpenCount, sent as a string.
        bean.setOpen_cnt(String.valueOf(CommonHelper.startupOpenCount()));

        // The stored STARTUP_STATUS decides how many transport retries the startup call gets. It
        // defaults to 0 when never saved.
        final int statusTocken = SpHelper.getInteger("STARTUP_STATUS", 0);
        final String url = ApiUrls.getStartup();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "submitStartup：" + statusTocken);

        // Only a stored status of 1 turns retries off. A value of 0, such as on first use, or any
        // other value allows two retries.
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams()).retry(statusTocken == 1 ? 0 : 2)
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitStartup onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final StartupResultBean bean = (StartupResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            callback.onSuccess(bean);
                            SdkLogUtils.i("HttpRequestApi", "submitStartup onSucceedResult");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 查询用户信息
     */
    public static void queryUserInfo(final Activity activity, final UserInfoListener callback, final OnHttpListener listener) {
        // Refreshes idcard, mobile binding and online time on the cached UserInfo and returns that
        // same object. Fields from login, such as the token, are kept. The call also sets the
        // global SdkConstants.isUnderAgeEnterGame as a side effect.
        final BaseRequestBean bean = new BaseRequestBean();
        final String url = ApiUrls.getQueryUserInfo();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "queryUserInfo");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "queryUserInfo onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final QueryUserInfoResultBean bean = (QueryUserInfoResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            // With no cached user, the returned UserInfo carries only the three
                            // fields set below, and it is not cached for later calls.
                            final UserInfo userInfo = null == cachedUserInfo ? new UserInfo() : cachedUserInfo;
                            userInfo.idcard = bean.getIdcard();
                            // As in createUserInfo, only a mobile value of exactly "1" counts as
                            // bound.
                            userInfo.isBindingMobile = "1".equals(bean.getMobile());
                            userInfo.onlineDuration = bean.getOnlineDuration();
                            SdkConstants.isUnderAgeEnterGame = bean.getUnderAgeEnterGame();

                            callback.onSuccess(userInfo);
                            SdkLogUtils.i("HttpRequestApi", "queryUserInfo onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 获取注册标识
     */
    public static void getRegisterOne(final Activity activity, final RegisterOneListener callback, final OnHttpListener listener) {
        // Sends an empty base request and passes the parsed RegisterOneResultBean through
        // unchanged whenever it is non-null.
        final BaseRequestBean bean = new BaseRequestBean();
        final String url = ApiUrls.getRegisterOne();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "getRegisterOne");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getRegisterOne onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final RegisterOneResultBean bean = (RegisterOneResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            callback.onSuccess(bean);
                            SdkLogUtils.i("HttpRequestApi", "getRegisterOne onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /**
     * Wait times in milliseconds before the next order query, indexed by the retry count of the
     * query that just came back pending. Index 0 is used after the first query. Three entries
     * allow three retries, which is why both polling methods stop once retryCount equals 3.
     */
    static final int[] retryIntervals = {1 * 1000, 2 * 1000, 3 * 1000};

    /***
     * @see - 上报游戏事件
     */
    public static void reportEventLog(final Activity activity ,final String eventName){
        // Fire-and-forget event report. app_id goes in the query string, and the body is plain
        // HttpParams, not CustomHttpParams, so this request is not signed. async(null) means
        // success and failure are both ignored.
        final String url = ApiUrls.getEventLog() + "?app_id=" + SdkConstants.DK_APPID;
        final HttpParams httpParams = new HttpParams();
        httpParams.put("eventName", eventName);
        // other holds the JSON of a new BaseRequestBean, so whatever fields its constructor fills
        // are sent with each event.
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportEventLog");
    }

    /***
     * @see - 游戏时间
     */
    public static void reportGameOnline(final Activity activity, final String playTime, final OnlineGameListener callback, final OnHttpListener listener){
        // Without a login the method returns at once, and neither callback nor listener is ever
        // called.
        if(!LoginHelper.isLogin()){
            SdkLogUtils.i("HttpRequestApi", "reportGameOnline is not login");
            return;
        }

        final OnlineRequestBean bean = new OnlineRequestBean();
        bean.setPlayTime(playTime);

        final String url = ApiUrls.getGameTime();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "reportGameOnline：" + playTime);

        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "reportGameOnline onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final OnlineGameBean bean = (OnlineGameBean) result;
                        super.onSucceedResult(bean);
                        // A null response is dropped silently. Neither onSuccess nor onFailed is
                        // called, unlike most methods here.
                        if(null != bean){
                            callback.onSuccess(bean);
                            SdkLogUtils.i("HttpRequestApi", "reportGameOnline onSucceedResult");
                        }
                    }
                });
    }

    /***
     * @see - 玩家在线
     */
    public static void reportUserOnline(final Activity activity, final String online, final OnlineResultListener callback, final OnHttpListener listener){
        // Sends an online-state report only when two gates pass. The user must be logged in, and
        // SdkConstants.online must be 1; saveLoginState copies that value from the last login or
        // registration response. If either gate fails, the method returns without calling the
        // callback.
        if(!LoginHelper.isLogin()){
            SdkLogUtils.i("HttpRequestApi", "reportUserOnline is not login");
            return;
        }

        if(SdkConstants.online != 1){
            SdkLogUtils.i("HttpRequestApi", "reportUserOnline no report");
            return;
        }

        final OnlineTypeBean bean = new OnlineTypeBean();
        bean.setOnline(online);

        final String url = ApiUrls.getOnline();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "reportUserOnline：" + online);

        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "reportUserOnline onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final OnlineResultBean bean = (OnlineResultBean) result;
                        super.onSucceedResult(bean);
                        // As in reportGameOnline, a null response reaches neither onSuccess nor
                        // onFailed.
                        if(null != bean){
                            callback.onSuccess(bean);
                            SdkLogUtils.i("HttpRequestApi", "reportUserOnline onSucceedResult");
                        }
                    }
                });
    }

    /***
     * @see - 查询订单
     */
    public static void payQuery(final Activity activity, final String orderId, final QueryOrderListener callback, final int retryCount, final OnHttpListener listener) {
        // Polls an SDK order the same way queryChannelPayOrder polls a channel order. The request
        // bean is rebuilt from orderId on every try. On status "2" the listener gets the full
        // QueryOrderResultBean. The same retryCount range of 0 to 3 and the 1, 2, 3 second delays
        // apply.
        final QueryOrderRequestBean bean = new QueryOrderRequestBean();
        bean.setOrder_id(orderId);
        final String url = ApiUrls.getQueryorder();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "payQuery");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams()).retry(2)
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "payQuery onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final QueryOrderResultBean bean = (QueryOrderResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            //status：2已处理
                            if ("2".equals(bean.getStatus())) {
                                // Stores report_money and tells every DkResultCallback the
                                // cpstatus before the QueryOrderListener hears of success.
                                Sdk.getInstance().setTrackConfigInfo("report_money", bean.getReport_money());

                                CustomData customData = new CustomData();
                                customData.put("cpstatus", bean.getCpstatus());
                                SdkLogUtils.i("HttpRequestApi", "订单发货状态：" + bean.getCpstatus());
                                if(Sdk.getInstance().getDkResultCallback() != null){
                                    // Here too the loop variable hides the QueryOrderListener
                                    // parameter. The onSuccess call after the loop goes to the
                                    // listener.
                                    for (DkResultCallback callback : Sdk.getInstance().getDkResultCallback()) {
                                        callback.extendMethod(customData);
                                    }
                                }

                                callback.onSuccess(bean);
                                SdkLogUtils.i("HttpRequestApi", "payQuery onSuccess");
                            } else {
                                // Four pending answers in a row, for retryCount 0 to 3, end with
                                // onFailed(-106, "支付失败").
                                if (retryCount == 3) {
                                    onError(-106, new Exception("支付失败"));
                                } else {
                                    final int interval = HttpRequestApi2.retryIntervals[retryCount];
                                    SdkHandlerUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SdkLogUtils.i("HttpRequestApi", "payQuery retry：" + retryCount + " " + interval);
                                            // The recursive call sends a new request with the same
                                            // orderId, callback and listener, one step further
                                            // along the retry count.
                                            payQuery(activity, orderId, callback, retryCount + 1, listener);
                                        }
                                    }, interval);
                                }
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 上报事件
     * @param sdkName 第三方名字
     * @param actionName 动作名称
     */
    public static void reportActionLog(final Activity activity, final String sdkName, final String actionName){
        // Like reportEventLog, this is an unsigned fire-and-forget post with app_id in the query
        // string. Both names are sent as given, and any response or failure is ignored.
        final String url = ApiUrls.getActionLog() + "?app_id=" + SdkConstants.DK_APPID;
        final HttpParams httpParams = new HttpParams();
        httpParams.put("sdkName", sdkName);
        httpParams.put("actionName", actionName);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportActionLog");
    }

    /***
     * @see - 提交登录
     */
    public static void submitLogin(final Activity activity, final String username, final String password, final LoginCallback callback, final OnHttpListener listener) {
        // Account login. The server must return a non-empty cp_user_token; otherwise the result is
        // -104. On success the listener gets the original username and password along with the
        // result bean, so it can store credentials or go on to dealLoginSuccess.
        final LoginRequestBean bean = new LoginRequestBean();
        bean.setUsername(username);
        bean.setPassword(password);
        final String url = ApiUrls.getLogin();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "submitLogin");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitLogin onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final LoginResultBean bean = (LoginResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean && !TextUtils.isEmpty(bean.getCp_user_token())) {
                            callback.onSuccess(username, password, bean);
                            SdkLogUtils.i("HttpRequestApi", "submitLogin onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 提交注册（一键注册）
     */
    public static void submitRegister(final Activity activity, final String username, final String password, final RegisterListener callback, final OnHttpListener listener) {
        final RegisterUserNameRequestBean bean = new RegisterUserNameRequestBean();
        bean.setUsername(username);
        // An empty or null password is replaced by SdkUtils.createNumberRandom(8), and onSuccess
        // gets the password that was sent.
        final String sentPassword = TextUtils.isEmpty(password) ? SdkUtils.createNumberRandom(8) : password;
        bean.setPassword(sentPassword);
        final String url = ApiUrls.getRegister();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "submitRegister");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegister onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final RegisterResultBean bean = (RegisterResultBean) result;
                        super.onSucceedResult(bean);
                        // Success needs a non-empty cp_user_token, as for login. The username is
                        // passed back exactly as the caller gave it.
                        if (null != bean && !TextUtils.isEmpty(bean.getCp_user_token())) {
                            callback.onSuccess(username, sentPassword, bean);
                            SdkLogUtils.i("HttpRequestApi", "submitRegister onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 发送短信
     */
    public static void sendSms(final Activity activity, final String mobile, final String smsType, final BaseSuccessListener callback, final OnHttpListener listener) {
        // Asks the server to send an SMS code of the given type to the mobile number. Only a
        // non-null parsed response is needed for success; nothing in it is read.
        final SmsSendRequestBean bean = new SmsSendRequestBean();
        bean.setMobile(mobile);
        bean.setSmstype(smsType);
        final String url = ApiUrls.getSmsSend();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "sendSms");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "sendSms onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final SmsSendResultBean bean = (SmsSendResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean) {
                            callback.onSuccess();
                            SdkLogUtils.i("HttpRequestApi", "sendSms onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 提交一键注册 (手机号)
     */

    public static void submitRegisterMobile(final Activity activity, final String mobile, final String password, final String smsCode, final RegisterListener callback, final OnHttpListener listener) {
        // Registers by mobile number, password and SMS code. smstype is fixed at "1" here, while
        // sendSms lets the caller choose it. On success the listener gets the mobile number as the
        // account name, together with the caller's password, with no random fallback.
        final RegisterMobileRequestBean bean = new RegisterMobileRequestBean();
        bean.setMobile(mobile);
        bean.setPassword(password);
        bean.setSmscode(smsCode);
        bean.setSmstype("1");
        final String url = ApiUrls.getRegisterMobile();
        final CustomHttpParams httpParams = new CustomHttpParams(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile");
        OkHttpRequest.post(activity).url(url).params(httpParams.getHttpParams())
                .async(new CustomHttpCallback(url, httpParams.getAuthkey(), listener) {
                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onFailed");
                    }

                    @Override
                    public void onSucceedResult(Object result) {
                        final RegisterResultBean bean = (RegisterResultBean) result;
                        super.onSucceedResult(bean);
                        if (null != bean && !TextUtils.isEmpty(bean.getCp_user_token())) {
                            callback.onSuccess(mobile, password, bean);
                            SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }
                });
    }

    /***
     * @see - 上报异常日志
     */
    public static void reportErrorLog(final Activity activity ,final String errorMsg, final String errorCode, final String remarks, final String requestUrl){
        // Unsigned fire-and-forget error report with app_id in the query string. All four fields
        // are put as given, and the response is ignored.
        final String url = ApiUrls.getGameLog() + "?app_id=" + SdkConstants.DK_APPID;
        final HttpParams httpParams = new HttpParams();
        httpParams.put("errorMsg",errorMsg);
        httpParams.put("errorCode",errorCode);
        httpParams.put("remarks", remarks);
        httpParams.put("requestUrl", requestUrl);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi","reportErrorLog");
    }

    /**
     * Persists a fresh login and notifies the app. The steps are: store token, id and mem_id; call
     * ResultListenerHelper.loginSuccess; perhaps schedule the tips screen; report the login event;
     * set three global flags; then, on a worker thread, store eid and the event-report flag. Login
     * listeners run before online, isShowIdcardClose and isOpenEventReport are updated, so they
     * still see the earlier values.
     */
    private static void saveLoginState(final UserInfo userInfo, final String id, final String memid, final String eid, final int online, final String isShowIdcardClose, final String isOpenEventReport) {
        LoginHelper.saveUserToken(userInfo.userToken);
        // The id saved as the user id is the bean's id field, not the mem_id that createUserInfo
        // put into UserInfo.userId; the two come from different response fields.
        LoginHelper.saveUserId(id);
        //save mem_id
        LoginHelper.saveUserMemId(memid);

        //check idcard
        ResultListenerHelper.loginSuccess(userInfo);
        // The tips screen opens when any one of three conditions holds: upgrade info exists,
        // idcard is exactly "0", or a notice is present. For example, idcard "0" with no upgrade
        // and no notice opens it with the second flag true, and idcard "1" with neither opens
        // nothing.
        if (null != SdkConstants.upgradeInfo || "0".equals(userInfo.idcard) || !TextUtils.isEmpty(SdkConstants.noticeInfo)) {
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // upgradeInfo and noticeInfo are read when the delayed task runs, about 100 ms
                    // later, not when it is scheduled. The activity is the one the Sdk holds at
                    // that moment.
                    DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), SdkConstants.upgradeInfo, "0".equals(userInfo.idcard), SdkConstants.noticeInfo);
                }
            }, 100);
        }

        //事件上报
        EventReportHelper.reportEvent(EventReportHelper.DisplayStrings.loginRegisterSuccess);

        //在线上报
        SdkConstants.online = online;
        //未成年退出
        SdkConstants.isShowIdcardClose = isShowIdcardClose;
        //是否上报SDK事件
        SdkConstants.isOpenEventReport = isOpenEventReport;

        // The eid and OPEN_EVENT_REPORT writes run on the SDK thread pool, so SdkConstants.eid may
        // still hold its old value when saveLoginState returns. An empty eid leaves the earlier
        // eid and its file as they were.
        SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
            @Override
            public void run() {
                //保存eid并且写入缓存文件
                if (!TextUtils.isEmpty(eid)) {
                    SdkConstants.eid = eid;
                    SdkLogUtils.i("HttpRequestApi", "生成eid：" + eid);
                    CommonHelper.createEidFile(Sdk.getInstance().getApplication(), eid);
                }
                //保存OPEN_EVENT_REPORT
                if (!TextUtils.isEmpty(isOpenEventReport)) {
                    // The stored value is the global SdkConstants.isOpenEventReport set above,
                    // which matches this call's argument unless another login changed it first.
                    SpHelper.putString("OPEN_EVENT_REPORT", SdkConstants.isOpenEventReport);
                }
            }
        });
    }


    /**
     * Turns a registration result into a logged-in session. isLoginMode is false, and userfrom
     * always comes from the global SdkConstants.userfrom. UserInfo.userId is the response's
     * mem_id, while the id passed on is its id field. The anti-addiction setup starts only after
     * saveLoginState, so it runs after the login listeners have been told.
     */
    public static void dealRegisterSuccess(RegisterResultBean registerResultBean) {
        final UserInfo userInfo = createUserInfo(registerResultBean.getCp_user_token(), registerResultBean.getMem_id(), false, registerResultBean.getMobile(), registerResultBean.getIdcard(),registerResultBean.getOnlineDuration(), SdkConstants.userfrom);
        saveLoginState(userInfo, registerResultBean.getId(), registerResultBean.getMem_id(), registerResultBean.getEid(), registerResultBean.getOnline(), registerResultBean.getIsShowIdcardClose(),registerResultBean.getIsOpenEventReport());
        Sdk.getInstance().initAnti(registerResultBean.getReportInterval());
        SdkLogUtils.i("HttpRequestApi", "dealRegisterSuccess");
    }

    /**
     * Turns a login result into a session, using the caller's userfrom, or the global default when
     * that is empty. Profile fields are copied onto the object after createUserInfo, and since
     * that object is also cachedUserInfo, queryUserInfo later returns them. Here initAnti runs
     * before saveLoginState, the opposite of dealRegisterSuccess, so it is set up before the login
     * listeners fire.
     */
    public static void dealLoginSuccess(String userfrom,LoginResultBean loginResultBean) {
        final UserInfo userInfo = createUserInfo(loginResultBean.getCp_user_token(), loginResultBean.getMem_id(), true, loginResultBean.getMobile(), loginResultBean.getIdcard(), loginResultBean.getOnlineDuration(), userfrom);
        userInfo.nickname = loginResultBean.getNickname();
        userInfo.portrait = loginResultBean.getPortrait();
        userInfo.sex = loginResultBean.getSex();
        userInfo.city = loginResultBean.getCity();
        userInfo.province = loginResultBean.getProvince();
        userInfo.country = loginResultBean.getCountry();
        // The response's year field is stored as the UserInfo birthdate.
        userInfo.birthdate = loginResultBean.getYear();

        Sdk.getInstance().initAnti(loginResultBean.getReportInterval());
        saveLoginState(userInfo, loginResultBean.getId(), loginResultBean.getMem_id(), loginResultBean.getEid(), loginResultBean.getOnline(), loginResultBean.getIsShowIdcardClose(),loginResultBean.getIsOpenEventReport());
        SdkLogUtils.i("HttpRequestApi", "dealLoginSuccess");
    }
}
