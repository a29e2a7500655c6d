package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evtalix.connector.host.AppHost;
import com.evtalix.connector.host.StandInServer;
import com.evtalix.connector.util.SharedPreferencesControl;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.activity.PermissionActivity;
import com.zensavia.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {

    /** Job 1: launcher, splash, game activity with the game URL loaded and the bridge registered. */
    @Test
    public void launcherPassesTheSplashToTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        // The manifest's launch intent is used, so the test follows the real launcher entry into
        // the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // The splash hands on to EgretActivity. It is kept in game, which the base class's helpers
        // use.
        game = nextActivity(EgretActivity.class);
        assertTrue(game.nativeAndroid.getUrl().startsWith(StandInServer.HOST + "/game/index.html"));
        // The page calls the bridge by these names, so each must be registered.
        assertTrue(game.nativeAndroid.getInterfaceNames().containsAll(java.util.Arrays.asList(
                "init", "login", "switchAccount", "logout", "pay", "submitRoleInfo", "reportErrorLog",
                "exitGame", "exitDialog", "openLinks", "getPackageInfo", "sendToNative")));
        waitForPage("ZensaViaInitListenerOnSuccess");
    }

    /** The permission check on, with no permission listed: each screen hands on without a request. */
    @Test
    public void permissionCheckWithNothingListed() {
        // With an empty permission list, the screens pass on without any request.
        assertEquals("", SdkConstants.SDK_PERMISSION);
        // This static flag sends PermissionActivity down its check path.
        SdkConstants.SDK_SPLASH_OPEN_PERMISSION = true;
        Robolectric.buildActivity(PermissionActivity.class).setup();
        nextActivity(SplashActivity.class);
        nextActivity(EgretActivity.class);
    }

    /** Job 2: the main game URL is fetched at start, saved, and loaded by the next game start. */
    @Test
    public void fetchedGameUrlIsUsedOnTheNextStart() {
        final Application app = RuntimeEnvironment.getApplication();
        // The URL is fetched in the background, so the test waits until it is saved under
        // "game_url".
        AppHost.waitFor("the main URL", () -> !SharedPreferencesControl.getString(app, "game_url", "").isEmpty());
        assertEquals(server.gameUrl, SharedPreferencesControl.getString(app, "game_url", ""));

        // A new game activity has to read the saved URL, not the bundled one.
        game = Robolectric.buildActivity(EgretActivity.class).setup().get();
        // not the bundled R.string.game_url
        assertEquals(server.gameUrl, game.nativeAndroid.getUrl());
    }
}
