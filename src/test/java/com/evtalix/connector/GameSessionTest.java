/*
 * Robolectric tests of a game session, built on GameTestBase. Each test starts the game activity
 * and often logs in through the login screen. It then drives the SDK through page(...) bridge
 * calls or ZensaVia methods. The tests check the server's records, the calls made back to the
 * page, the activities started, the dialogs shown and the log lines written. The server, game and
 * gameController fields come from the base class and are fresh for each test. Several tests wait
 * in real time.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;

import com.evtalix.connector.host.AppHost;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.QueryUserInfoListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.DkDefaultPlugin;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.view.floatview.FloatViewManager;
import com.lookballs.request.utils.HttpPrintUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

public class GameSessionTest extends GameTestBase {

    /**
     * Role JSON for submitRoleInfo, where the two %d fill dataType and roleLevel. For example,
     * String.format(ROLE, 3, 11) gives dataType "3" and roleLevel "11", both as strings.
     */
    private static final String ROLE = "{\"dataType\":\"%d\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Knight\",\"roleLevel\":\"%d\",\"roleVip\":\"2\",\"roleBalance\":\"12.5\",\"rolePartyName\":\"P\"}";

    /**
     * Order matters: login needs the started game, and the account must exist on the server before
     * its name is typed in.
     */
    private void loggedIn() {
        startGame();
        server.createAccount("session1", "pass1234");
        login("session1", "pass1234");
    }

    /** Job 11: role info reaches the server; a level step under 10 is not sent again. */
    @Test
    public void submitRoleInfoAndTheLevelRule() {
        loggedIn();
        // The first report, dataType 1 at level 1, is stored by the server under snake_case keys.
        page("submitRoleInfo", String.format(ROLE, 1, 1));
        waitForPage("ZensaViaSubmitRoleInfoListenerOnSuccess");
        assertEquals("Knight", server.getAccount("session1").roleInfo.get("role_name").getAsString());

        // Measured from level 1, level 5 is a step of 4 and is not sent, while level 11 is a step
        // of 10 and is sent.
        page("submitRoleInfo", String.format(ROLE, 3, 5));
        page("submitRoleInfo", String.format(ROLE, 3, 11));
        // Waits until at least two success callbacks have reached the page.
        waitForPage("ZensaViaSubmitRoleInfoListenerOnSuccess", 1);
        // Counts the request paths ending in user/uproleinfo. Only the level 1 and level 11
        // reports went out, which makes 2.
        long sent = server.getRequests().stream().filter(p -> p.endsWith("user/uproleinfo")).count();
        assertEquals(2, sent);
        assertEquals(11, server.getAccount("session1").roleInfo.get("role_level").getAsInt());
    }

    /** Job 15: query user info and the (deprecated) mobile-binding check reach their listeners. */
    @Test
    public void queryUserInfoAndBindingMobile() {
        loggedIn();
        final List<String> results = new ArrayList<>();
        ZensaVia.getInstance().setQueryUserInfoListener(new QueryUserInfoListener() {
            public void onSuccess(UserInfo userInfo) {
                results.add("user " + userInfo.isBindingMobile);
            }

            public void onFailed(int code, String msg) {
                results.add("user failed " + code);
            }
        });
        ZensaVia.getInstance().setBindingMobileListener(new BindingMobileListener() {
            public void onSuccess() {
                results.add("bound");
            }

            public void onFailed(int code, String msg) {
                results.add("not bound " + msg);
            }
        });
        // Both calls go out back to back, and the answers may arrive in either order, so the
        // asserts use contains.
        ZensaVia.getInstance().queryUserInfo();
        ZensaVia.getInstance().isBindingMobile();
        AppHost.waitFor("both answers", () -> results.size() == 2);
        // A fresh account has no mobile bound, so the user query reports false and the binding
        // check fails with the server's not-bound message.
        assertTrue(results.contains("user false"));
        assertTrue(results.contains("not bound 未绑定手机号"));

        // After the server binds a number, a new query reports true. results still holds the old
        // entries, so the wait looks for the new one by value.
        server.bindMobile("session1", "13700000000");
        ZensaVia.getInstance().queryUserInfo();
        AppHost.waitFor("the bound user", () -> results.contains("user true"));
    }

    /** Job 16: the user centre and the common page open on the server's pages. */
    @Test
    public void webPages() {
        loggedIn();
        // bindingMobile opens DkWebCenterActivity, and its intent extras carry the page url and
        // the title.
        ZensaVia.getInstance().bindingMobile();
        DkWebCenterActivity center = nextActivity(DkWebCenterActivity.class);
        assertTrue(center.getIntent().getStringExtra("url").endsWith("/api/v7/web/user/index"));
        assertEquals("绑定手机号", center.getIntent().getStringExtra("title"));

        // An empty RoleInfoParams is passed, and no activity may start. peek leaves the
        // started-activity queue untouched.
        ZensaVia.getInstance().openPage("activity", new com.zensavia.sdk.core.model.param.RoleInfoParams());
        assertNull("role info is checked first", Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Job 17: an upgrade shows the tips screen; isForce -1 shows nothing. */
    @Test
    public void upgradeTips() {
        startGame();
        UpgradeInfoParams none = new UpgradeInfoParams();
        none.setIsForce(-1);
        DkDefault.checkUpgrade(none);
        // Runs anything posted to the main thread, so a start, if there were one, would be
        // recorded before the check.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        UpgradeInfoParams forced = new UpgradeInfoParams();
        // isForce 1 is a forced upgrade: the tips screen shows the version heading and has no
        // close button.
        forced.setIsForce(1);
        forced.setVersionName("1.0.23");
        forced.setVersionContent("new levels");
        forced.setDownloadUrl("http://127.0.0.1:28080/app.apk");
        DkDefault.checkUpgrade(forced);
        DkTipsActivity tips = nextActivity(DkTipsActivity.class);
        assertNotNull(findText(tips.getWindow().getDecorView(), "发现新版本 1.0.23"));
        assertNull("a forced upgrade can't be closed", findText(tips.getWindow().getDecorView(), "关闭"));
    }

    /** Job 17 after login: the server's notice opens the tips screen. */
    @Test
    public void noticeAfterLogin() {
        // Set on the server before logging in, so the notice arrives with the login and the tips
        // screen is the next activity started.
        server.noticeInfo = "Server opens at 10:00";
        loggedIn();
        DkTipsActivity tips = nextActivity(DkTipsActivity.class);
        assertNotNull(findText(tips.getWindow().getDecorView(), "Server opens at 10:00"));
    }

    /** Job 18: exitGame asks in the SDK dialog, then tells the page; the back key goes to the page. */
    @Test
    public void exitGameAndBackKey() {
        startGame();
        page("exitGame", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Left empty so that every other permission check passes, including restoring the
            // previous manager in finally.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            clickDialogButton("退出");
        } catch (SecurityException expected) {
            // the listener ends the process
        } finally {
            // Restored even when the click throws, so later tests get the usual exit behaviour.
            System.setSecurityManager(previous);
        }
        // The page heard the exit, and the activity was already finishing.
        assertTrue(AppHost.pageCalls(game).contains("ZensaViaExitGameListenerOnExit"));
        assertTrue(game.isFinishing());

        page("exitDialog", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With the exit dialog shown, the back key still reaches the page, and its last call is
        // ZensaViaOnBackPressed.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("ZensaViaOnBackPressed", AppHost.pageCalls(game).get(AppHost.pageCalls(game).size() - 1));
    }

    /**
     * Job 19: play time adds up on the server: a tip when less than one report interval is left,
     * the exit dialog once two reports together pass the limit; online while the game is in front.
     */
    @Test
    public void onlineStatusAndPlayTime() throws Exception {
        // With a 3 s interval and a 5 s limit, one report leaves 5 - 3 = 2 s, less than an
        // interval, so the tip shows. Two reports make 6 s, past 5, so the dialog shows.
        server.reportInterval = "3";
        server.playLimitSeconds = 5;
        loggedIn();
        playUntilReported(1);
        AppHost.waitFor("the play-time tip", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "温馨提示") != null);
        playUntilReported(2);
        AppHost.waitFor("the anti-addiction dialog", () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "今日游戏时间已用完") != null);

        // Bringing the game back to the front makes the server mark the account online with "1",
        // and stopping it makes the server store "0".
        gameController.pause().resume();
        AppHost.waitFor("online", () -> "1".equals(server.getAccount("session1").online));
        gameController.pause().stop();
        AppHost.waitFor("offline", () -> "0".equals(server.getAccount("session1").online));
    }

    /**
     * The game tells the SDK its time once a second (it counts whole seconds of real time) until
     * the server has had that many play-time reports.
     */
    private void playUntilReported(int reports) throws InterruptedException {
        // Tries at most 20 times, one real second apart. It returns early once enough upplaytime
        // requests are counted. On running out it returns quietly and leaves the failure to the
        // wait that follows.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(1000);
            if (server.getRequests().stream().filter(p -> p.endsWith("user/upplaytime")).count() >= reports) {
                return;
            }
            ZensaVia.getInstance().setGameTime();
        }
    }

    /** Job 20: error, event and action logs to the log host; custom action report to the server. */
    @Test
    public void reports() {
        startGame();
        // Both logs are switched on before the login, so its event and action reports are written
        // under the HttpRequestApi tag.
        SdkLogUtils.init(true);
        HttpPrintUtils.enabled = true;
        server.createAccount("session1", "pass1234");
        login("session1", "pass1234");
        assertTrue(ShadowLog.getLogsForTag("HttpRequestApi").stream().anyMatch(l -> l.msg.equals("reportEventLog")));
        assertTrue(ShadowLog.getLogsForTag("HttpRequestApi").stream().anyMatch(l -> l.msg.equals("reportActionLog")));
        page("reportErrorLog", "{\"errorMsg\":\"boom\",\"errorCode\":\"7\",\"remarks\":\"r\",\"requestUrl\":\"u\"}");
        // The log post is detected through an exception logged by OkHttpRequest whose message
        // names log.example.
        AppHost.waitFor("the log post", () -> ShadowLog.getLogsForTag("OkHttpRequest").stream()
                .anyMatch(l -> l.throwable != null && String.valueOf(l.throwable.getMessage()).contains("log.example")));
        assertTrue(ShadowLog.getLogsForTag("HttpRequestApi").stream().anyMatch(l -> l.msg.equals("reportErrorLog")));

        // The server records the action name with its data as JSON; here stage 3 becomes
        // boss_killed {"stage":3}.
        CustomData data = new CustomData();
        data.put("stage", 3);
        ZensaVia.getInstance().customActionReport("boss_killed", data);
        AppHost.waitFor("the custom action", () -> server.getCustomActions().contains("boss_killed {\"stage\":3}"));
    }

    /** Job 22: the float view shows once logged in and the game is in front. */
    @Test
    public void floatViewAfterLogin() {
        loggedIn();
        // Bringing the game to the front shows the button. getInstance(game) returns the same
        // manager because the activity is the same object.
        gameController.pause().resume();
        View floatView = FloatViewManager.getInstance(game).getFloatView();
        assertNotNull(floatView);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        // Pausing hides the button with GONE rather than removing it, so the same view is still
        // there to check.
        gameController.pause();
        assertEquals(View.GONE, floatView.getVisibility());
    }

    /** Job 23: open links, package info, echo. */
    @Test
    public void linksPackageInfoAndEcho() throws Exception {
        startGame();
        page("openLinks", "{\"pageUrl\":\"https://example.com/news\"}");
        // getNextStartedActivity takes the intent off the queue, unlike peek.
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        page("getPackageInfo", "");
        JSONObject info = new JSONObject(lastPageCall("ZensaViaOnGetPackageInfo"));
        assertEquals(1022, info.getInt("version_code"));
        assertEquals(34, info.getInt("target_sdk_version"));

        page("sendToNative", "hello");
        assertEquals("Get message: hello", lastPageCall("sendToJS"));
    }

    /** Job 24: a shake sets the flag; the configured application proxy ran at start; the device id. */
    @Test
    public void shakeFlagAndApplicationProxy() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
        ShadowSensorManager shadow = Shadows.shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added and the flag is reset before startGame, so the SDK finds the
        // sensor when it starts.
        shadow.addSensor(accelerometer);
        SdkConstants.isDeviceShake = false;
        startGame();
        assertTrue(ShadowLog.getLogsForTag("TTTrackAppProxy").stream().anyMatch(l -> l.msg.startsWith("appProxy")));
        // Two readings 60 ms apart, with x going from 0 to 9, are enough of a shake to set the
        // flag.
        for (float x : new float[]{0f, 9f}) {
            Thread.sleep(60);
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{x, 0f, 0f}).setTimestamp(System.nanoTime()).build());
        }
        assertTrue(SdkConstants.isDeviceShake);

        final List<String> heard = new ArrayList<>();
        ZensaVia.getInstance().setDeviceIdCallback(heard::add);
        AppHost.waitFor("the device id", () -> !heard.isEmpty());
        // A callback registered after the ids were read is called right away, so the list ends up
        // holding two ids.
        ZensaVia.getInstance().setDeviceIdCallback(heard::add);
        assertEquals("a callback registered after the ids were read hears them", 2, heard.size());
    }

    /** Job 25: the plugin API finds the configured plugins and calls them by method name. */
    @Test
    public void pluginApi() {
        startGame();
        // Plugin type 0 is supported and type 1 is not. Type 3 is loaded, and the first type-0
        // plugin is DkDefaultPlugin.
        assertTrue(ZensaVia.getInstance().isSupportPlugin(0));
        assertFalse(ZensaVia.getInstance().isSupportPlugin(1));
        assertTrue(ZensaVia.getInstance().isLoadedPlugin(3));
        assertTrue(ZensaVia.getInstance().getPluginList(0).get(0) instanceof DkDefaultPlugin);
        assertTrue(ZensaVia.getInstance().isSupportPluginMethod(0, "bindingMobile"));
        assertFalse(ZensaVia.getInstance().isSupportPluginMethod(0, "noSuchMethod"));
        // Invoking a method on an unsupported plugin type gives null instead of throwing.
        assertNull(ZensaVia.getInstance().invokePluginMethod(1, "login"));

        // Logs in directly because the game is already started. After that, invoking bindingMobile
        // by name on type 0 opens the web centre.
        server.createAccount("session2", "pass1234");
        login("session2", "pass1234");
        ZensaVia.getInstance().invokePluginMethod(0, "bindingMobile");
        nextActivity(DkWebCenterActivity.class);
    }
}
