package com.zensavia.sdk.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 闪退捕获：交给监听后再由系统原有的处理继续
 */
public class CrashUtils {
    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    public static void init(Context context, final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                try {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    listener.onCrash("thread " + thread.getName() + ": " + writer, e);
                } catch (Throwable ignored) {
                    // the original handler still gets the crash
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
