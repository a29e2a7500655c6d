/*
 * Stand-in for the request library's result listener (the library is not served by any registry
 * here); the replacement hands the real work on to okhttp3.
 */
package com.lookballs.request.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {
    void onStart(Call call);

    void onSucceed(T result);

    void onError(int code, Exception e);

    void onEnd(Call call);
}
