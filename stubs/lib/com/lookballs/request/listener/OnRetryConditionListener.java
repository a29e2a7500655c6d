/*
 * Stand-in for the request library's retry condition (the library is not served by any registry
 * here).
 */
package com.lookballs.request.listener;

public interface OnRetryConditionListener {
    boolean retryCondition(Exception e);
}
