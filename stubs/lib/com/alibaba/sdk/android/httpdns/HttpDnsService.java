/*
 * Small replacement for the HTTP-DNS service SDK (an outside service, not served here). It
 * resolves through the system resolver: a host is resolved in the background when first asked
 * for, and later calls answer from that result, as the service's async lookup does.
 */
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {
    private final Map<String, String> resolved = new ConcurrentHashMap<>();
    private final List<String> ignoredHosts;

    public HttpDnsService(List<String> ignoredHosts) {
        this.ignoredHosts = ignoredHosts;
    }

    public void setPreResolveHosts(List<String> hosts) {
        for (String host : hosts) {
            resolveInBackground(host);
        }
    }

    /**
     * The IP resolved for host, or null while none is known yet (or the host is ignored).
     */
    public String getIpByHostAsync(String host) {
        if (host == null || ignoredHosts.contains(host)) {
            return null;
        }
        String ip = resolved.get(host);
        if (ip == null) {
            resolveInBackground(host);
        }
        return ip;
    }

    private void resolveInBackground(final String host) {
        if (host == null || host.isEmpty()) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    resolved.put(host, InetAddress.getByName(host).getHostAddress());
                } catch (Exception ignored) {
                    // not resolvable now: the caller falls back to the system resolver
                }
            }
        }, "httpdns-" + host);
        thread.setDaemon(true);
        thread.start();
    }
}
