/*
 * Builds a new OkHttpClient on every call. It applies one timeout in milliseconds to connect, read
 * and write, uses the given Dns, and adds a UserAgentInterceptor to every request.
 */
package com.zensavia.ui.http;

import com.zensavia.ui.api.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * SDK请求使用的OkHttpClient：超时、DNS与User-Agent
 */
public class CustomOkHttpClient {
    public static OkHttpClient getOkHttpClient(int timeoutMillis, Dns dns) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .dns(dns)
                .addInterceptor(new UserAgentInterceptor())
                .build();
    }
}
