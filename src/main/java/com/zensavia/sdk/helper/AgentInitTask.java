/*
 * Runnable that prepares SDK state at startup. It reads the channel string, decrypts it with the
 * SDK's RSA public key and stores the result on the Sdk singleton. It then initialises both
 * preference stores, loads the event-report switch, clears the saved token and caches the user
 * agent and the eid and edid file contents.
 */
package com.zensavia.sdk.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.ChannelUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpBigHelper;
import com.zensavia.ui.helper.SpHelper;

/**
 * 渠道号初始化
 */
public final class AgentInitTask implements Runnable {

    /**
     * 上下文对象
     */
    final Context context;

    /**
     * 构造方法
     */
    public AgentInitTask(Context context) {
        // The context is cast to Application in run, so callers must pass the application context.
        this.context = context;

    }

    @Override
    public final void run() {
        // 1：获取渠道号
        String channel = ChannelUtils.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            SdkLogUtils.i("InitConfigHelper", "initAgent before：" + channel);
            // Decryption works on the raw bytes of the channel string. If it yields null or
            // nothing, the channel agent keeps whatever value it already had.
            byte[] bytesTmp = RSAUtils.decryptByPublicKey(channel.getBytes(), SdkConstants.RSA_PUBLIC_KEY);

            if (bytesTmp != null && bytesTmp.length > 0) {
                Sdk.getInstance().setChannelAgent(new String(bytesTmp));
            }

            SdkLogUtils.i("InitConfigHelper", "initAgent after：" + Sdk.getInstance().getChannelAgent());
        }

        /**
         * 初始化sp
         */
        SpHelper.init((Application) context);
        // Both stores must be initialised here, before the SpHelper reads and removal below.
        SpBigHelper.init((Application) context);

        /**
         * 初始化 是否开启事件上报开关
         */
        SdkConstants.isOpenEventReport = SpHelper.getString("OPEN_EVENT_REPORT", "");
        // 清空上次保存的token
        SpHelper.remove("DK_TOKEN");

        // 获取当前webview对象的user-agent属性值
        SdkUtils.getUserAgent(context);
        // eid and edid are kept in static SdkConstants fields, so other code reads them from there
        // rather than from the files.
        SdkConstants.eid = CommonHelper.getEidFileContent(context);
        SdkConstants.edid = CommonHelper.getEdidFileContent(context);


    }
}
