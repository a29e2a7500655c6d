/*
 * Starts a payment: announces it to the track plugins, then hands the PayParams to the type-1
 * plugin if that plugin supports "pay", or to DkDefault otherwise.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.plugin.PluginSdk;

/**
 * @describe 支付：渠道插件支持时由渠道下单，否则默认支付
 */
public class DkPay {
    private DkPay() {
    }

    public static void pay(PayParams payParams) {
        // event
        EventTrackHelper.payStartEvent(payParams);
        // The start event has already fired, whichever path handles the payment.
        if (PluginSdk.isSupportMethod(1, "pay")) {
            CustomData customData = new CustomData();
            customData.put("payParams", payParams);
            PluginSdk.invokeMethod(1, "pay", customData);
        } else {
            DkDefault.pay(payParams);
        }
    }
}
