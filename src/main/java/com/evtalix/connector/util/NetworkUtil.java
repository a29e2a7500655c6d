/*
 * Fetches a URL with an HTTP GET through HttpURLConnection and returns the body as text, or "" on
 * failure. A failed request and an empty 2xx body both give "", so callers cannot tell them apart.
 */
package com.evtalix.connector.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
    /**
     * Blocking GET; call it off the main thread. Returns the response body, or "" when the request
     * fails or the status is not 2xx.
     */
    public static String sendGetRequest(String requestUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setRequestMethod("GET");
            // Both limits are 10000 ms (10 s). The read limit applies to each wait for data, not
            // to the whole body.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Any status outside 200–299, such as 304 or 404, is logged and gives "" without the
            // body being read.
            if (code < 200 || code >= 300) {
                H5GameLog.showLogI("sendGetRequest -> code:" + code);
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                // Runs on the success, non-2xx and exception paths alike, so the connection is
                // released each time.
                connection.disconnect();
            }
        }
    }
}
