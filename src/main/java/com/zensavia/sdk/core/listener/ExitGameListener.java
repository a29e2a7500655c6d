/*
 * Single callback run on game exit, with no failure branch, unlike the listeners that extend
 * BaseListener.
 */
package com.zensavia.sdk.core.listener;

public interface ExitGameListener {
    void onExit();
}
