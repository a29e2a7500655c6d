/*
 * Small replacement for the request library the SDK was written against (not served by any
 * registry here). It hands the real work on to okhttp3: form-encoded GET/POST, the result parsed
 * by the configured RequestHandlerListener into the listener's type argument, listener calls on
 * the main thread, retries under the configured condition, and calls tagged with the Activity so
 * that cancelTag can cancel them.
 */
package com.lookballs.request;

import android.os.Handler;
import android.os.Looper;

import com.lookballs.request.config.HttpConfig;
import com.lookballs.request.listener.OnHttpListener;
import com.lookballs.request.mode.HttpParams;
import com.lookballs.request.utils.HttpPrintUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpRequest {
    private static HttpConfig config;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OkHttpRequest() {
    }

    public static void init(HttpConfig httpConfig) {
        config = httpConfig;
        HttpPrintUtils.enabled = httpConfig.logEnabled;
    }

    public static Builder post(Object tag) {
        return new Builder(tag, true);
    }

    public static Builder get(Object tag) {
        return new Builder(tag, false);
    }

    public static void cancelTag(Object tag) {
        if (config == null || tag == null) {
            return;
        }
        OkHttpClient client = config.httpClient;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static final class Builder {
        private final Object tag;
        private final boolean post;
        private String url;
        private HttpParams params = new HttpParams();
        private int retry = -1;

        private Builder(Object tag, boolean post) {
            this.tag = tag;
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder retry(int count) {
            this.retry = count;
            return this;
        }

        /**
         * Sends the request; listener may be null (nothing is reported then).
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        public void async(final OnHttpListener listener) {
            if (config == null) {
                throw new IllegalStateException("OkHttpRequest.init has not been called");
            }
            final Type type = listener == null ? Object.class : resultType(listener.getClass());
            Request.Builder builder = new Request.Builder().tag(tag);
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                builder.url(url).post(form.build());
            } else {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                    httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
                }
                builder.url(httpUrl.build()).get();
            }
            Call call = config.httpClient.newCall(builder.build());
            if (listener != null) {
                listener.onStart(call);
            }
            enqueue(call, listener, type, retry >= 0 ? retry : config.retryCount);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        private void enqueue(final Call call, final OnHttpListener listener, final Type type, final int retriesLeft) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call failed, IOException e) {
                    fail(failed, e, 0);
                }

                @Override
                public void onResponse(Call done, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            fail(done, new IOException("HTTP " + response.code() + " " + response.message()), response.code());
                            return;
                        }
                        final Object result = config.requestHandler != null
                                ? config.requestHandler.requestSucceed(config.context, response, type)
                                : response.body().string();
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSucceed(result);
                                listener.onEnd(done);
                            }
                        });
                    } catch (Exception e) {
                        fail(done, e, 0);
                    } finally {
                        response.close();
                    }
                }

                private void fail(final Call failed, Exception e, final int code) {
                    if (retriesLeft > 0 && !failed.isCanceled() && config.retryCondition != null && config.retryCondition.retryCondition(e)) {
                        HttpPrintUtils.i("retry " + failed.request().url());
                        MAIN.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enqueue(failed.clone(), listener, type, retriesLeft - 1);
                            }
                        }, config.retryDelayMillis);
                        return;
                    }
                    final Exception error = config.requestHandler != null ? config.requestHandler.requestFail(config.context, e) : e;
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, error);
                            listener.onEnd(failed);
                        }
                    });
                }

                private void deliver(Runnable runnable) {
                    if (listener != null) {
                        MAIN.post(runnable);
                    }
                }
            });
        }
    }

    /**
     * The T of OnHttpListener<T> as the listener's class fixes it; Object when it is raw.
     */
    static Type resultType(Class<?> listenerClass) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> cls = listenerClass;
        while (cls != null) {
            for (Type itf : cls.getGenericInterfaces()) {
                Type found = match(itf, bound);
                if (found != null) {
                    return found;
                }
            }
            Type parent = cls.getGenericSuperclass();
            if (parent instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) parent;
                TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    bound.put(vars[i], resolve(args[i], bound));
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }

    private static Type match(Type itf, Map<TypeVariable<?>, Type> bound) {
        if (itf instanceof ParameterizedType && ((ParameterizedType) itf).getRawType() == OnHttpListener.class) {
            return resolve(((ParameterizedType) itf).getActualTypeArguments()[0], bound);
        }
        return null;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bound) {
        if (type instanceof TypeVariable) {
            Type value = bound.get(type);
            return value != null ? value : Object.class;
        }
        return type;
    }
}
