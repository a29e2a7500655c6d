/*
 * Checks which SDK events reach the tracking library's AppLog, whose recorded events are read back
 * as strings made of the event name followed by its JSON parameters. Each test first starts the
 * game through the GameTestBase helpers. It then drives logins, role submissions, pay events or a
 * crash, and matches the recorded strings by prefix. The report-control test sets static
 * TTTrackConstants flags directly, and the crash test looks for the error upload under the
 * HttpRequestApi log tag.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.evtalix.connector.host.AppHost;
import com.zensavia.plugin.TTTrackConstants;
import com.zensavia.plugin.TTTrackManager;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.utils.SdkLogUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class TrackTest extends GameTestBase {

    /**
     * dataType and roleLevel are filled in that order by String.format, both as quoted strings;
     * for example String.format(ROLE, 3, 20) gives "dataType":"3" and "roleLevel":"20".
     */
    private static final String ROLE = "{\"dataType\":\"%d\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r9\","
            + "\"roleName\":\"Mage\",\"roleLevel\":\"%d\",\"rolePartyName\":\"P\"}";

    /**
     * A prefix match, so the parameters written in the prefix must match the recorded JSON
     * exactly, key order included; any event recorded so far counts.
     */
    private boolean recorded(String prefix) {
        return AppLog.getEvents().stream().anyMatch(e -> e.startsWith(prefix));
    }

    /** Job 21: register, login and role events reach the tracking SDK. */
    @Test
    public void sdkEventsReachTheTrackingSdk() {
        startGame();
        assertEquals("218391", AppLog.getConfig().appId);
        // With direct login on, the login screen below is expected to sign in on its own, without
        // any input.
        ZensaVia.getInstance().setDirectLogin(true);
        page("login", "");
        org.robolectric.android.controller.ActivityController<com.zensavia.ui.activity.DkLoginActivity> screen =
                nextController(com.zensavia.ui.activity.DkLoginActivity.class);
        waitForPage("ZensaViaLoginListenerOnSuccess");
        screen.pause().stop().destroy();
        // The register event is waited for because it is only checked while waitFor runs the main
        // looper.
        AppHost.waitFor("the register event", () -> recorded("register {\"method\":\"default\",\"is_success\":true}"));

        ZensaVia.getInstance().setDirectLogin(false);
        server.createAccount("tracked1", "pass1234");
        login("tracked1", "pass1234");
        assertTrue(recorded("log_in"));
        // The tracking user id must be the server account's id, not its username or mem_id.
        assertEquals(server.getAccount("tracked1").id, AppLog.getUserUniqueID());

        // The three submissions use dataType 2, then 3 with level 20, then 1; the asserts expect
        // create_gamerole, update_level 20 and dk_enter_game among the events.
        page("submitRoleInfo", String.format(ROLE, 2, 1));
        page("submitRoleInfo", String.format(ROLE, 3, 20));
        page("submitRoleInfo", String.format(ROLE, 1, 20));
        assertTrue(recorded("create_gamerole {\"gamerole_id\":\"r9\"}"));
        assertTrue(recorded("update_level {\"level\":20}"));
        assertTrue(recorded("dk_enter_game"));
    }

    /** report_money: 0 reports the price, a value replaces it, -1 reports nothing. */
    @Test
    public void payResultUsesReportMoney() {
        startGame();
        PayParams params = new PayParams();
        params.setPrice(6.8f);
        params.setProductId("gem60");
        // Three rounds on the same params: "0" should report the 6.8 price, "30" should report 30,
        // and "-1" should report no purchase.
        for (String money : new String[]{"0", "30", "-1"}) {
            Sdk.getInstance().setTrackConfigInfo("report_money", money);
            EventTrackHelper.payStartEvent(params);
            EventTrackHelper.payEvent(true);
        }
        List<String> events = AppLog.getEvents();
        // Exactly two purchase events, so the "-1" round must add none.
        assertEquals(2, events.stream().filter(e -> e.startsWith("purchase")).count());
        // This is a substring check, so ":6" also accepts a value written as 6.8.
        assertTrue(events.stream().anyMatch(e -> e.startsWith("purchase") && e.contains("\"currency_amount\":6")));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("purchase") && e.contains("\"currency_amount\":30")));
    }

    /** With report control on, only a registering launch turns reporting on, until the day limit. */
    @Test
    public void reportControlRule() {
        startGame();
        TTTrackConstants.TTTRACK_CONTROL_REPORT = true;
        TTTrackConstants.NEED_REPORT_TTTRACK = false;
        // The first argument decides the result here: false leaves reporting off, while true below
        // turns it on.
        TTTrackManager.checkNeedReportTrack(false, true);
        assertFalse(TTTrackManager.isReport());

        TTTrackManager.checkNeedReportTrack(true, true);
        assertTrue(TTTrackManager.isReport());

        // A day limit of -1 puts every launch past the limit, so reporting goes off again.
        TTTrackConstants.TTTRACK_CONTROL_REPORT_DAYS = -1;
        TTTrackManager.checkNeedReportTrack(false, true);
        assertFalse("past the day limit", TTTrackManager.isReport());
    }

    /** Job 24: with bug report on, an uncaught exception is reported through the error log. */
    @Test
    public void crashIsReported() throws Exception {
        startGame();
        SdkLogUtils.init(true);
        // The exception is thrown on a separate thread so that nothing catches it and it reaches
        // the uncaught-exception path.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the report");
        });
        crashing.start();
        // join makes sure the crash has happened before the wait for its upload begins.
        crashing.join();
        AppHost.waitFor("the crash report", () -> ShadowLog.getLogsForTag("HttpRequestApi").stream()
                .anyMatch(l -> l.msg.equals("reportErrorLog")));
    }
}
