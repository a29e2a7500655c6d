/*
 * Prepares encrypted request parameters. The constructor runs encodeData once, which puts an
 * RSA-encrypted key, the authcode-encrypted JSON payload and a dkToken into one HttpParams. The
 * same random string goes into both the RSA key text and authkey, and getAuthkey exposes that
 * derived key after construction.
 */
package com.zensavia.ui.http;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.AuthCodeUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpBigHelper;
import com.lookballs.request.mode.HttpParams;

public class CustomHttpParams {

    private static final String TAG = "CustomHttpParams";

    private String url;
    private String jsonParam;// 未加密前的数据参数
    private HttpParams httpParams;
    private String authkey;

    public CustomHttpParams(String url, String jsonParam) {
        this.url = url;
        this.jsonParam = jsonParam;
        httpParams = new HttpParams();
        encodeData();
    }

    private void encodeData() {

        SdkLogUtils.i(TAG, "url：" + url);
        SdkLogUtils.i(TAG, "before params：" + jsonParam);

        // Shifts the local clock by SERVER_TIME_INTERVAL so the timestamp follows server time.
        final long requestTime = System.currentTimeMillis() + SdkConstants.SERVER_TIME_INTERVAL;// 请求时间
        final String randomStr = SdkUtils.getRandomStr(16);// 16位随机字符串

        StringBuffer keyString = new StringBuffer(SdkConstants.DK_CLIENTID);
        // The key text is clientId_time_random; for example, time 1000 and random abc give
        // <clientId>_1000_abc.
        keyString.append("_").append(requestTime).append("_").append(randomStr);

        try {
            // If encryption throws, the key entry is left out and the params are still built
            // without it.
            String key = new String(RSAUtils.encryptByPublicKey(keyString.toString().getBytes(), SdkConstants.RSA_PUBLIC_KEY), "utf-8");
            httpParams.put("key", key);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        StringBuffer authkeyBuffer = new StringBuffer();
        authkeyBuffer.append(SdkConstants.DK_CLIENTKEY).append(randomStr);
        // authkey is the client key followed by the same 16-character random string sent inside
        // key, so the two values belong together for this request only.
        authkey = authkeyBuffer.toString();

        try {
            // On failure, data is left out while authkey stays set.
            String encrypt = AuthCodeUtils.authcodeEncode(jsonParam, authkey);

            SdkLogUtils.i(TAG, "after params：" + encrypt);
            httpParams.put("data", encrypt);

        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        // Prefers the logged-in user's token and otherwise reads the stored DK_TOKEN, defaulting
        // to "". Both branches put dkToken, so the parameter is always present even when it is
        // empty.
        if (!TextUtils.isEmpty(LoginHelper.getUserDkToken())) {
            httpParams.put("dkToken", LoginHelper.getUserDkToken());
            SdkLogUtils.i(TAG, "get dkToken data1");
        } else {
            String DK_TOKEN1 = SpBigHelper.getString("DK_TOKEN", "");
            httpParams.put("dkToken", DK_TOKEN1);
            SdkLogUtils.i(TAG, "get dkToken data2");
        }
    }

    public String getAuthkey() {
        return authkey;
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }
}
