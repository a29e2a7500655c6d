/*
 * Handles the result of a channel login verification. On success it hands the server's JSON
 * payload to a plugin method. On failure it reports an ordinary login failure through
 * ResultListenerHelper. The stored manager is kept but is not read here.
 */
package com.zensavia.ui.api;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.listener.ChannelResultListener;

public final class ChannelLoginVerifyListener implements ChannelResultListener
{
    final HttpRequestManager2 manager;
    
    public ChannelLoginVerifyListener(final HttpRequestManager2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void onSuccess(final ChannelBaseResultBean result) {
        final CustomData customData = new CustomData();
        // The raw json_data string is stored under the key "verify_data", which is the only entry
        // in this CustomData.
        customData.put("verify_data", result.getJson_data());
        // The result goes to the plugin layer rather than straight to ResultListenerHelper.
        PluginSdk.invokeMethod(1, "channelLoginVerifyResult", customData);
        SdkLogUtils.i("HttpRequestManager", "channelLoginVerify success：" + customData.toJSONString());
    }
    
    @Override
    public void onFailed(final int code, final String msg) {
        // A failed channel verification surfaces to the game as a login failure, with the same
        // code and message.
        ResultListenerHelper.loginFail(code, msg);
        SdkLogUtils.i("HttpRequestManager", "channelLoginVerify fail：errorCode " + code + " errorMsg " + msg);
    }
}
