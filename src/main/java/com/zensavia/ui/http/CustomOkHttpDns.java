/*
 * OkHttp Dns that resolves host names through the HttpDns service first and falls back to the
 * system resolver. One process-wide instance is created on the first getInstance call. The
 * HttpDnsService set up at that point serves every later lookup, and the arguments passed to later
 * getInstance calls are ignored.
 */
package com.zensavia.ui.http;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.HttpDnsHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 自定义 OkHttp Dns 自动切换 IP
 */

public final class CustomOkHttpDns implements Dns {
    /**
     * Set by the first getInstance call and returned unchanged afterwards.
     */
    private static CustomOkHttpDns instance;
    private HttpDnsService httpDnsService;


    /**
     * @param context           application context
     * @param logEnabled        true 表示开启log，false 表示关闭log
     * @param accountId         阿里账号的id
     * @param hostsList         需要解释的域名列表
     * @param ignoreHostsList   不需要解释的域名列表
     */
    private CustomOkHttpDns(Context context, boolean logEnabled, String accountId, ArrayList<String> hostsList, ArrayList<String> ignoreHostsList) {
        // The service is configured only here, once per instance; the log line after it records
        // every argument, including the account id.
        httpDnsService = HttpDnsHelper.initHttpDns(context, logEnabled, accountId, hostsList, ignoreHostsList);
        SdkLogUtils.i("CustomOkHttpDns", "initHttpDns context " + context  + " logEnabled " + logEnabled +" accountId " + accountId +" hostsList " + GsonUtils.getGson().toJson(hostsList) + " ignoreHostsList " + GsonUtils.getGson().toJson(ignoreHostsList));

    }


    public static CustomOkHttpDns getInstance(Context context, boolean logEnabled, String accountId, ArrayList<String> hostsList, ArrayList<String> ignoreHostsList) {
        if (instance == null) {
            instance = new CustomOkHttpDns(context, logEnabled, accountId, hostsList, ignoreHostsList);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostName) throws UnknownHostException {
        // 用异步SDK解析域名，获取IP地址
        String ip = HttpDnsHelper.getIpByHostAsync(httpDnsService, hostName);
        SdkLogUtils.i("CustomOkHttpDns", "getIpByHostAsync：" + ip);

        // Only null triggers the fallback to Dns.SYSTEM. A non-null string goes to
        // InetAddress.getAllByName, which parses a literal IP address without another query, and
        // Arrays.asList wraps the result in a fixed-size list.
        if (ip != null) {
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            SdkLogUtils.i("CustomOkHttpDns", "inetAddresses：" + inetAddresses);
            return inetAddresses;
        } else {
            // 未解析到IP时使用系统DNS
            return Dns.SYSTEM.lookup(hostName);
        }
    }
}
