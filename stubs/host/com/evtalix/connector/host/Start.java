/*
 * The start (see README): runs the app under Robolectric, its host here, with the stand-in server:
 * the Application from the manifest, the launcher activity, the splash delay, and EgretActivity
 * with the game URL loaded and the bridge registered.
 */
package com.evtalix.connector.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[start] failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "[start] done" : "[start] FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
