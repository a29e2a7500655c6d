/*
 * Bridges the anti-addiction SDK and a server-side recharge limit check. Every anti-addiction call
 * is gated by the public static flag SDK_ANTI_ADDICTION, which starts false, so initialization,
 * result forwarding, real-name queries and logout do nothing until it is set to true.
 * checkMoneyLimit ignores that flag. It queries the server for the user and amount and starts
 * Sdk.pay only when the server returns code "0"; otherwise it shows the server message in a
 * dialog. A loading dialog covers the request and is removed in onEnd.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DialogSureCallback;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.fusion.fusion_anti_addiction_sdk.FusionAntiSdk;
import com.fusion.fusion_anti_addiction_sdk.callback.IRealNameCallback;
import com.lookballs.request.OkHttpRequest;
import com.lookballs.request.listener.OnHttpListener;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * @ClassName: FusionHelper
 */
public class FusionHelper {
    public static final String TAG = "FusionHelper";

    //防沉迷sdk是否接入 true=是 false=否
    public static boolean SDK_ANTI_ADDICTION = false;

    public static void initFusionSDK(Activity activity) {
        if (SDK_ANTI_ADDICTION) {
            FusionAntiSdk.getInstance().initSdk(SdkConstants.DK_APPID, activity, 2, "mini");
            // The listener only logs, except that ForbidLogin and OffLine log the user out through
            // ZensaVia.
            FusionAntiSdk.getInstance().setRealNameListener(new IRealNameCallback() {
                @Override
                public void AllowLogin() {
                    SdkLogUtils.i(TAG, "AllowLogin call");
                }

                @Override
                public void ForbidLogin(String s) {
                    SdkLogUtils.i(TAG, "ForbidLogin call = " + s);
                    ZensaVia.getInstance().logout();
                }

                @Override
                public void OffLine(String s) {
                    SdkLogUtils.i(TAG, "OffLine call = " + s);
                    ZensaVia.getInstance().logout();
                }

                @Override
                public void AllowPay() {
                    SdkLogUtils.i(TAG, "AllowPay call");
                }

                @Override
                public void ForbidPay(String s) {
                    // A pay refusal is only logged here; it does not stop a payment.
                    SdkLogUtils.i(TAG, "ForbidPay call = " + s);
                }

                @Override
                public void BindSuccess() {
                    SdkLogUtils.i(TAG, "BindSuccess call");
                }

                @Override
                public void BindFail(String s) {
                    SdkLogUtils.e(TAG, "BindFail call = " + s);
                }
            });
        }
    }

    /**
     * 防沉迷onActivityResult
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only when the flag is on.
        if (SDK_ANTI_ADDICTION) {
            FusionAntiSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void getRealNameState(String uid){
        if (SDK_ANTI_ADDICTION){
            FusionAntiSdk.getInstance().getRealNameState(uid);
        }
    }

    /**
     * 支付前检查充值限额，通过后发起支付
     *
     * @param mActivity
     * @param params
     */
    public static void checkMoneyLimit(Activity mActivity, PayParams params) {
        // Default base URL, replaced by the manifest meta-data BASE_URL when present; it must end
        // with a slash because the API path is appended directly.
        String str_base_url = "https://api.sdk.example/";
        try {
            // mActivity must be non-null.
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                str_base_url = appInfo.metaData.getString("BASE_URL", str_base_url);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the default URL is kept.
            e.printStackTrace();
        }
        // params must be non-null; the query values are concatenated without URL encoding.
        String str_url = str_base_url + "api/realname/Rechargereport/checkMoneyLimit?appId=" + SdkConstants.DK_APPID
                + "&uid=" + LoginHelper.getUserId() + "&money=" + params.getPrice();
        SdkLogUtils.i(TAG, "str_url = " + str_url);
        // Shown before the request and removed only in onEnd.
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
        OkHttpRequest.get(mActivity)
                .url(str_url)
                .async(new OnHttpListener<LinkedHashMap>() {
                    @Override
                    public void onStart(Call call) {
                        SdkLogUtils.i(TAG, "checkMoneyLimit onStart");
                    }

                    @Override
                    public void onSucceed(LinkedHashMap result) {
                        SdkLogUtils.i(TAG, "checkMoneyLimit onSucceed: " + result);
                        // Expects "code" and "msg" as strings in the response map; "0" means the
                        // amount is allowed.
                        String str_code = (String) result.get("code");
                        String str_msg = (String) result.get("msg");
                        if (str_code.equals("0")) {
                            // Payment starts only after the limit check passes.
                            Sdk.getInstance().pay(params);
                            CommonHelper.printThreadInfo("pay");
                        } else {
                            DialogHelper.showCallbackTipsDialog(mActivity, "充值限制提示", str_msg, "确认", 19, new DialogSureCallback() {
                                @Override
                                public void onSure(Dialog dialog) {
                                    // Confirming only closes the dialog; the payment is not
                                    // retried.
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {
                        // On a request error the payment is not started.
                        ToastHelper.s("无法检测充值限额，请稍后再试");
                        SdkLogUtils.e(TAG, "checkMoneyLimit onError");
                    }

                    @Override
                    public void onEnd(Call call) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        SdkLogUtils.i(TAG, "checkMoneyLimit onEnd");
                    }
                });
    }

    /**
     * Ends the anti-addiction session only when the flag is on.
     */
    public static void logout(){
        if (SDK_ANTI_ADDICTION) {
            FusionAntiSdk.getInstance().logout();
        }
    }

}
