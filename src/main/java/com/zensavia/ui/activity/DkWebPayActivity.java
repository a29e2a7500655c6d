package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.jsbridge.JsWebBridge;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http.HttpRequestManager;
import com.zensavia.ui.listener.QueryOrderListener;

/**
 * 支付网页：页面下单后回传订单号（dkPayOrderId），关闭页面时查询订单结果
 */
public class DkWebPayActivity extends DkWebActivity {
    private String orderId;
    private boolean isQuerying;

    public static void openActivity(Activity activity, String urlParams) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DkWebPayActivity.class);
        putExtras(intent, HttpApi.getWebSdkPay(), "支付", urlParams, true, true);
        activity.startActivity(intent);
    }

    @Override
    protected JsWebBridge createJsBridge() {
        return new JsWebBridge(this, (byte) 1);
    }

    /**
     * The order the page created.
     */
    public void payOrderId(String orderInfo) {
        SdkLogUtils.i(TAG, "payOrderId：" + orderInfo);
        orderId = orderInfo;
    }

    /**
     * Closing the page: without an order the pay is cancelled, otherwise its result is queried.
     */
    public void queryOrder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isQuerying) {
                    return;
                }
                if (TextUtils.isEmpty(orderId)) {
                    ResultListenerHelper.payCancel();
                    finish();
                    return;
                }
                isQuerying = true;
                LoadingDialogHelper.showLoadingDialog(mActivity, false);
                HttpRequestManager.getInstance().payQuery(mActivity, orderId, new QueryOrderListener() {
                    @Override
                    public void onSuccess(QueryOrderResultBean orderResult) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        ResultListenerHelper.paySuccess();
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        ResultListenerHelper.payFail(code, msg);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        queryOrder();
    }
}
