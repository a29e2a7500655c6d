/*
 * Converts an OkHttp Response into the type the caller asked for, and records the server clock on
 * the way. Each successful response first has its Date header parsed and stored as
 * CURRENT_SERVER_TIME. Response and Bitmap are then returned without reading the body as text.
 * Other types read the body once as a string, log it, and turn it into a String, JSONObject,
 * JSONArray or a Gson-parsed object. Parse failures are logged and yield null instead of throwing.
 */
package com.zensavia.ui.http.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.ui.helper.SpHelper;
import com.lookballs.request.listener.RequestHandlerListener;
import com.lookballs.request.utils.HttpPrintUtils;

import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomRequestHandler implements RequestHandlerListener {

    /**
     * 请求失败，进行异常处理
     */
    public final Exception requestFail(Context context, Exception e) {
        // Logs the exception and returns it unchanged.
        HttpPrintUtils.printStackTrace(e);
        return e;
    }

    /**
     * 请求成功，对服务器请求响应的数据进行解析处理，type为开发者期望解析的类型
     */
    public final Object requestSucceed(Context context, Response response, Type type) {
        try {
            // Uses the deprecated Date(String) parser. A missing or unparseable header throws, is
            // logged, and leaves the stored time as it was.
            Date date = new Date(response.header("Date"));
            SpHelper.putLong("CURRENT_SERVER_TIME", date.getTime());
            HttpPrintUtils.i("当前请求服务器时间：" + date.getTime());
        } catch (Exception e) {
            HttpPrintUtils.printStackTrace(e);
        }

        ResponseBody body = response.body();
        //有新的结果类型，在此添加转换
        if (Response.class.equals(type)) {
            //如果用户期望的是原生的response，则原样返回
            return response;
        }
        // Decoded straight from the body stream; BitmapFactory returns null for data it cannot
        // decode.
        if (Bitmap.class.equals(type)) {
            //如果用户期望的是Bitmap，则解码后返回
            return BitmapFactory.decodeStream(body.byteStream());
        }

        String data = null;
        try {
            // Reading consumes the body, so it happens only once. On failure data stays null and
            // every branch below yields null.
            data = body.string();
        } catch (Exception e) {
            HttpPrintUtils.printStackTrace(e);
        }
        HttpPrintUtils.i(" \n---------------请求结果start---------------" +
                "\nUrl：" + response.request().url() +
                "\nTag：" + response.request().tag() +
                "\nResponseCode：" + response.code() +
                "\nResponseResult：" + data +
                "\n---------------请求结果end---------------\n");
        Object result = null;
        // Types are matched exactly with equals, so any other type, including a parameterized one,
        // falls through to the Gson branch.
        if (String.class.equals(type)) {
            //如果用户期望的是原始字符串，则原样返回
            result = data;
        } else if (JSONObject.class.equals(type)) {
            //如果用户期望的是JSONObject，则解析后返回
            try {
                result = new JSONObject(data);
            } catch (Exception e) {
                HttpPrintUtils.printStackTrace(e);
            }
        } else if (JSONArray.class.equals(type)) {
            //如果用户期望的是JSONArray，则解析后返回
            try {
                result = new JSONArray(data);
            } catch (Exception e) {
                HttpPrintUtils.printStackTrace(e);
            }
        } else {
            //防止服务端返回结果为空或结构异常，导致解析失败
            try {
                result = GsonUtils.getGson().fromJson(data, type);
            } catch (Exception e) {
                HttpPrintUtils.printStackTrace(e);
            }
        }
        // Null whenever parsing failed, so callers must handle null results.
        return result;
    }
}
