/*
 * Host part of the start (see Start): runs the app under Robolectric from its own start, with the
 * stand-in server, and prints what it did.
 */
package com.evtalix.connector.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evtalix.connector.EgretActivity;
import com.evtalix.connector.util.SharedPreferencesControl;
import com.zensavia.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = AppHost.attach();
        print("Application created from the manifest: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        print("launcher activity: " + launch.getComponent().getClassName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppHost.waitFor("the splash to start the game", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        print("splash passed, started: " + next.getComponent().getClassName());

        EgretActivity game = Robolectric.buildActivity(EgretActivity.class, next).setup().get();
        print("game URL loaded: " + game.nativeAndroid.getUrl());
        print("bridge registered: " + game.nativeAndroid.getInterfaceNames());

        AppHost.waitFor("the main game URL", () -> !SharedPreferencesControl.getString(app, "game_url", "").isEmpty());
        print("main game URL fetched and saved for the next start: " + SharedPreferencesControl.getString(app, "game_url", ""));
        print("stand-in server saw: " + server.getRequests());
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }
}
