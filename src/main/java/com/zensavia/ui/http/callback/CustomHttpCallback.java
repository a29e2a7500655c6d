/*
 * Wraps an OnHttpListener and turns a BaseResultBean response into a typed result for subclasses.
 * Start, end and error events go to the wrapped listener and are logged, and errors are also
 * reported through DkDefault unless SdkConstants.SDK_TEST is set. On success the bean's code is
 * checked, its dkToken stored and its data decoded with authkey. Unless T2 is String, the decoded
 * JSON's responcedata is verified against sign with the RSA public key and parsed by Gson into T2
 * for onSucceedResult. A failure at each step becomes an onError call with its own code.
 */
package com.zensavia.ui.http.callback;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.AuthCodeUtils;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.BaseResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpBigHelper;
import com.lookballs.request.listener.OnHttpListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 自定义返回结果解析
 */
public class CustomHttpCallback<T, T2> implements OnHttpListener<T> {

    private static final String TAG = "CustomHttpCallback";

    /**
     * Key passed to AuthCodeUtils.authcodeDecode for the data field.
     */
    private String authkey = "";
    /**
     * Holds the last decoded payload so that onError can attach it to the error report; it stays
     * empty when decoding never ran.
     */
    private String decodeData = "";
    private String url;

    /**
     * Declared as a raw type. When it is null, every forwarding method and onSucceed do nothing,
     * though onError still sends its report.
     */
    private OnHttpListener mListener;

    public CustomHttpCallback(String url, String authkey, OnHttpListener listener) {
        this.url = url;
        this.authkey = authkey;
        this.mListener = listener;
    }

    /**
     * Reads the second type argument, T2, by reflection, so it only works on a subclass that fixes
     * T and T2 as concrete types. Index 1 of the interfaces array is read only when at least two
     * interfaces are declared; otherwise T2 comes from the superclass.
     */
    public Type getT2Type() {
        Type[] genericInterfaces = getClass().getGenericInterfaces();
        if (genericInterfaces != null && genericInterfaces.length > 1) {
            ParameterizedType parameterizedType = (ParameterizedType) genericInterfaces[1];
            return parameterizedType.getActualTypeArguments()[1];
        } else {
            Type genericSuperclass = getClass().getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
            return parameterizedType.getActualTypeArguments()[1];
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) {
            mListener.onEnd(call);
            SdkLogUtils.i(TAG, "onEnd url " + url);
        }
    }

    @Override
    public void onError(int e, Exception exception) {
        if (mListener != null) {
            mListener.onError(e, exception);
            SdkLogUtils.i(TAG, "onError：code=" + e + " msg=" + CommonHelper.getExceptionMsg(exception));
            SdkLogUtils.printStackTrace(exception);
        }

        // Runs whether or not mListener is set.
        if (!SdkConstants.SDK_TEST) {
            //当为非测试模式时，才需上报SDK日志
            DkDefault.reportErrorLog(CommonHelper.getExceptionMsg(exception), String.valueOf(e), TAG + "#" + decodeData, url);
        }
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) {
            mListener.onStart(call);
            SdkLogUtils.i(TAG, "onStart url " + url);
        }
    }

    @Override
    public void onSucceed(T result) {
        // Without a listener the whole result is ignored, including token saving and
        // onSucceedResult.
        if (mListener != null) {
            if (result instanceof BaseResultBean) {
                try {
                    int code = ((BaseResultBean) result).getCode();
                    String msg = ((BaseResultBean) result).getMsg();
                    String data = ((BaseResultBean) result).getData();
                    String dkToken = ((BaseResultBean) result).getDkToken();
                    SdkLogUtils.i(TAG, "onSucceed：code=" + code + " msg=" + msg + " data=" + data + " dkToken=" + (TextUtils.isEmpty(dkToken) ? dkToken : "***"));
                    // The token is saved before the code check, so a response with code 400 or
                    // above still updates the stored token.
                    if (!TextUtils.isEmpty(dkToken)) {
                        LoginHelper.saveUserDkToken(dkToken);
                        SpBigHelper.putString("DK_TOKEN", dkToken);
                    }
                    // Handles a server-side failure. For example, code 401 with msg "x" reaches
                    // the listener as onError(401, Exception("x")).
                    if (code >= 400) {
                        onError(code, new Exception(msg));
                    } else {
                        // An empty data field or the literal "null" counts as success with no
                        // payload, so subclasses must accept a null T2.
                        if (TextUtils.isEmpty(data) || "null".equals(data)) {
                            onSucceedResult(null);
                        } else {
                            //data不为空才去解码
                            decodeData = AuthCodeUtils.authcodeDecode(data, authkey);
                            SdkLogUtils.i(TAG, "onSucceed：decodeData " + decodeData);

                            //如果期望返回的是字符串，则直接返回解码后的数据
                            if (!String.class.equals(getT2Type())) {
                                // For a non-String T2 the decoded text must be a JSON object. A
                                // missing sign or responcedata becomes an empty string through
                                // optString and still goes to verification.
                                JSONObject jsonObject = new JSONObject(decodeData);
                                String sign = jsonObject.optString("sign");
                                String responcedata = jsonObject.optString("responcedata");
                                //校验签名
                                boolean verify = RSAUtils.verify(responcedata.getBytes(), SdkConstants.RSA_PUBLIC_KEY, sign);
                                // Only verified responcedata is parsed; a failed check becomes
                                // error -103 and onSucceedResult is not called.
                                if (verify) {
                                    SdkLogUtils.i(TAG, "onSucceed：responcedata " + responcedata);
                                    onSucceedResult(GsonUtils.getGson().fromJson(responcedata, getT2Type()));
                                } else {
                                    onError(-103, new Exception("验签失败"));
                                }
                            } else {
                                //返回一般的字符串数据
                                onSucceedResult((T2) decodeData);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches failures from JSON, decoding, verification and Gson, and any
                    // exception thrown by a subclass's onSucceedResult, since that runs inside
                    // this try; all of them are reported as -101.
                    onError(-101, new Exception("结果处理异常：" + CommonHelper.getExceptionMsg(e)));
                    SdkLogUtils.printStackTrace(e);
                }
            } else {
                // A result that is not a BaseResultBean becomes error -102.
                onError(-102, new Exception("请求失败"));
            }
        }
    }

    /**
     * Hook for subclasses that does nothing here. It receives null, the decoded String, or the
     * verified and parsed T2.
     */
    public void onSucceedResult(T2 response) {
    }

}
