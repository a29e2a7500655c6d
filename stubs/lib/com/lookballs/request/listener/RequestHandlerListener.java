/*
 * Stand-in for the request library's response handler (the library is not served by any registry
 * here): it turns a response into the type the listener asks for.
 */
package com.lookballs.request.listener;

import android.content.Context;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface RequestHandlerListener {
    Exception requestFail(Context context, Exception e);

    Object requestSucceed(Context context, Response response, Type type);
}
