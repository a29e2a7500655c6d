/*
 * Stand-in for the request library's form parameters (the library is not served by any registry
 * here).
 */
package com.lookballs.request.mode;

import java.util.LinkedHashMap;

public class HttpParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }
}
