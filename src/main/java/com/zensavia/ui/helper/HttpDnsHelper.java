/*
 * Creates an HttpDnsService from a list of hosts to ignore and a list of hosts to pre-resolve,
 * logging the account id and the hosts; accountId is only logged. Lookups go through
 * getIpByHostAsync, which gives null when no service exists.
 */
package com.zensavia.ui.helper;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.ArrayList;

/**
 * HTTP-DNS解析
 */
public class HttpDnsHelper {
    public static HttpDnsService initHttpDns(Context context, boolean logEnabled, String accountId, ArrayList<String> hostsList, ArrayList<String> ignoreHostsList) {
        HttpDnsService service = new HttpDnsService(ignoreHostsList);
        service.setPreResolveHosts(hostsList);
        SdkLogUtils.i("HttpDnsHelper", "initHttpDns " + accountId + " " + hostsList);
        return service;
    }

    /**
     * The IP known for host, or null to use the system DNS.
     */
    public static String getIpByHostAsync(HttpDnsService service, String host) {
        return service == null ? null : service.getIpByHostAsync(host);
    }
}
