/*
 * OkHttp interceptor that replaces the User-Agent header on every request. buildUserAgent takes
 * the device's own agent string and appends the SDK version, the server channel and the network
 * type. intercept then puts that value into a copy of the request before passing it down the
 * chain.
 */
package com.zensavia.ui.api;

import android.text.TextUtils;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.NetworkUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加 User-Agent 拦截器
 */
public final class UserAgentInterceptor implements Interceptor {

    /**
     * 构建 User-Agent
     */
    private static String buildUserAgent() {

        // Any exception while gathering these values is logged, and the literal UA is returned so
        // the request still goes out.
        try {


            String source = SdkUtils.getUserAgent(Sdk.getInstance().getApplication());

            String version = ZensaVia.getInstance().getSdkVersion();
            String channel = Sdk.getInstance().getServerAgent();
            // A missing channel is written as the word empty, so the Channel/ part never ends up
            // blank.
            if (TextUtils.isEmpty(channel)) {
                channel = "empty";
            }
            // Lower-cased, so the result reads like "<device agent> SdkVersion/<version>
            // Channel/empty NetType/<type>".
            String netType = NetworkUtils.getNetworkType(Sdk.getInstance().getApplication()).toLowerCase();
            StringBuffer buffer = new StringBuffer();
            buffer.append(source);
            buffer.append(" SdkVersion/");
            buffer.append(version);
            buffer.append(" Channel/");
            buffer.append(channel);
            buffer.append(" NetType/");
            buffer.append(netType);

            return buffer.toString();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        return "UA";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Built again for each request, so a change of network or channel shows up on the next
        // call.
        String value = buildUserAgent();
        SdkLogUtils.i("User-Agent", value);

        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // Removing first leaves exactly one User-Agent header, because addHeader alone would keep
        // any existing value alongside the new one.
        newBuilder.removeHeader("User-Agent");
        newBuilder.addHeader("User-Agent", value);
        request = newBuilder.build();

        return chain.proceed(request);
    }
}
