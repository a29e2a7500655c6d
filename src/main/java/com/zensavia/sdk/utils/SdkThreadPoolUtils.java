package com.zensavia.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class SdkThreadPoolUtils {
    private static ExecutorService fixPool;

    /**
     * The pool is made on the first call with that call's size.
     */
    public static synchronized void executeFixPool(int poolSize, Runnable runnable) {
        if (fixPool == null) {
            fixPool = Executors.newFixedThreadPool(poolSize);
        }
        fixPool.execute(runnable);
    }
}
