/*
 * Stand-in for the tracking (analytics) SDK's logger callback; the analytics service is not
 * available here.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
