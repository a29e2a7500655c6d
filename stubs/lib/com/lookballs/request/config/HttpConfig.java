/*
 * Stand-in for the request library's settings (the library is not served by any registry here).
 */
package com.lookballs.request.config;

import android.content.Context;

import com.lookballs.request.listener.OnRetryConditionListener;
import com.lookballs.request.listener.RequestHandlerListener;

import okhttp3.OkHttpClient;

/**
 * Holds request settings in final fields copied from a Builder whose setters each return the
 * builder; build stores the application context when there is one, and a new OkHttpClient is used
 * when no client was set.
 */
public class HttpConfig {
    public final Context context;
    public final boolean logEnabled;
    public final OkHttpClient httpClient;
    public final RequestHandlerListener requestHandler;
    public final int retryCount;
    public final long retryDelayMillis;
    public final OnRetryConditionListener retryCondition;

    private HttpConfig(Context context, Builder builder) {
        this.context = context;
        this.logEnabled = builder.logEnabled;
        this.httpClient = builder.httpClient != null ? builder.httpClient : new OkHttpClient();
        this.requestHandler = builder.requestHandler;
        this.retryCount = builder.retryCount;
        this.retryDelayMillis = builder.retryDelayMillis;
        this.retryCondition = builder.retryCondition;
    }

    public static class Builder {
        private boolean logEnabled;
        private OkHttpClient httpClient;
        private RequestHandlerListener requestHandler;
        private int retryCount;
        private long retryDelayMillis;
        private OnRetryConditionListener retryCondition;

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setRequestHandler(RequestHandlerListener requestHandler) {
            this.requestHandler = requestHandler;
            return this;
        }

        public Builder setRetry(int count, long delayMillis, OnRetryConditionListener condition) {
            this.retryCount = count;
            this.retryDelayMillis = delayMillis;
            this.retryCondition = condition;
            return this;
        }

        public HttpConfig build(Context context) {
            return new HttpConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context, this);
        }
    }
}
