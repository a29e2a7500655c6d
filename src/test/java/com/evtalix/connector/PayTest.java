/*
 * Robolectric tests of payment. They cover the web pay page from order to result, cancel and
 * parameter refusals, the anti-addiction pay limit and forbidden login, and the channel pay and
 * login methods reached through PluginSdk.invokeMethod. A paying test logs in with loggedIn, sends
 * a pay call from the page, then works on the WebView inside the DkWebPayActivity that opens.
 * payOnPage loads that page, reads the order id out of its HTML and hands it back through the
 * page's script. It keeps the id in orderId so the test can mark that order paid on the server
 * before the page is closed. Outcomes come as page calls, toasts, dialogs or values written into
 * the CustomData passed in.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.evtalix.connector.host.AppHost;
import com.evtalix.connector.host.StandInServer;
import com.fusion.fusion_anti_addiction_sdk.FusionAntiSdk;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.FusionHelper;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.ui.activity.DkWebPayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTest extends GameTestBase {

    /**
     * The page's pay request as JSON, every value a string and roleInfo nested. The price is 6.00
     * and productName is "60 gems", which the order check and the limit tests rely on.
     */
    private static final String PAY = "{\"orderId\":\"cp-1\",\"price\":\"6.00\",\"count\":\"1\",\"productId\":\"gem60\","
            + "\"productName\":\"60 gems\",\"productDesc\":\"gems\",\"exchangeRate\":\"10\",\"currencyName\":\"gem\","
            + "\"extension\":\"x\",\"roleInfo\":{\"dataType\":\"1\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Knight\",\"roleLevel\":\"3\",\"roleVip\":\"0\",\"roleBalance\":\"0\",\"rolePartyName\":\"P\"}}";

    /**
     * Each paying test needs a logged-in user; payer001 is created on the server and logged in.
     */
    private void loggedIn() {
        startGame();
        server.createAccount("payer001", "pass1234");
        login("payer001", "pass1234");
    }

    /**
     * Written by each payOnPage call with the latest order's id, so it always names the newest
     * order.
     */
    private String orderId;

    /**
     * The pay page: the WebView's request makes the order and the page's script hands it over.
     */
    private WebView payOnPage() throws Exception {
        // The WebView's request makes the order, and its HTML shows the id in a p element with id
        // "order".
        DkWebPayActivity payPage = nextActivity(DkWebPayActivity.class);
        WebView webView = findWebView(payPage.getWindow().getDecorView());
        // The group takes the word characters between the tags, and the test fails if the page has
        // none.
        Matcher order = Pattern.compile("<p id=\"order\">(\\w+)</p>").matcher(loadPage(webView));
        assertTrue(order.find());
        orderId = order.group(1);
        // Calls the page script dkPayOrderId with the id, as the pay page itself would.
        pageScript(webView, "dkPayOrderId", orderId);
        return webView;
    }

    /** Job 12: an unpaid order fails after the queries; one the test marks paid succeeds. */
    @Test
    public void payThroughThePayPage() throws Exception {
        loggedIn();
        page("pay", PAY);
        WebView webView = payOnPage();
        // The pay page was loaded from the v7 sdkpay address with a key parameter.
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().contains("/api/v7/pay/sdkpay?key="));
        // The server's first order carries the product name from PAY.
        assertEquals("60 gems", server.getOrders().get(0).orderInfo.get("product_name").getAsString());
        // Closing while the order is unpaid ends, after the queries, in a failure with code -106.
        pageScript(webView, "dkClosePage");
        waitForPage("ZensaViaPayListenerOnFailed");
        assertEquals(-106, new JSONObject(lastPageCall("ZensaViaPayListenerOnFailed")).getInt("code"));

        // A second pay makes a new order; marking it paid before closing turns the same close into
        // a success.
        page("pay", PAY);
        webView = payOnPage();
        server.markPaid(orderId);
        pageScript(webView, "dkClosePage");
        waitForPage("ZensaViaPayListenerOnSuccess");
    }

    /** Closing the pay page before an order exists cancels; bad params never open it. */
    @Test
    public void payCancelAndBadParams() throws Exception {
        loggedIn();
        page("pay", PAY);
        // Back is pressed as soon as the page opens, before payOnPage would load it, so no order
        // exists and the pay is cancelled.
        nextActivity(DkWebPayActivity.class).onBackPressed();
        waitForPage("ZensaViaPayListenerOnCancel");

        // These params have no product id, so pay is refused with a toast.
        PayParams params = new PayParams();
        params.setOrderId("cp-2");
        params.setPrice(6f);
        params.setProductName("60 gems");
        params.setExtension("");
        params.setRoleInfo(new RoleInfoParams());
        ZensaVia.getInstance().pay(params);
        AppHost.waitFor("the refusal", () -> "商品id不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the pay page never opened for the bad params.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Job 13: with anti-addiction on, the limit is asked first; a forbidden user is logged out. */
    @Test
    public void antiAddictionPayLimitAndForbiddenLogin() throws Exception {
        // The static flag is set before login so the anti-addiction checks apply to this user; it
        // isn't reset here.
        FusionHelper.SDK_ANTI_ADDICTION = true;
        loggedIn();
        // A limit of 5 is below PAY's price of 6.00, so the limit dialog shows in place of the pay
        // page.
        server.payLimit = 5;
        page("pay", PAY);
        AppHost.waitFor("the limit dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "单笔充值不能超过5.0元") != null);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // With the limit at 500 the same pay opens the pay page.
        server.payLimit = 500;
        page("pay", PAY);
        nextActivity(DkWebPayActivity.class);

        // Marks this user's memId as forbidden, so the next login ends in a logout.
        FusionAntiSdk.getInstance().setRealNameState(server.getAccount("payer001").memId, FusionAntiSdk.STATE_FORBID);
        login("payer001", "pass1234");
        waitForPage("ZensaViaLogoutListenerOnSuccess");
    }

    /** Job 14: channel pay order and query, the switch to SDK pay, and channel login. */
    @Test
    public void channelPayAndLogin() throws Exception {
        loggedIn();
        // The channel pay takes a PayParams object in the CustomData directly, not the page's
        // JSON.
        PayParams params = new PayParams();
        params.setOrderId("cp-3");
        params.setPrice(6f);
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setExtension("x");
        RoleInfoParams role = new RoleInfoParams();
        role.setServerId("s1");
        role.setServerName("S1");
        role.setRoleId("r1");
        role.setRoleName("Knight");
        role.setRolePartyName("P");
        params.setRoleInfo(role);
        CustomData order = new CustomData();
        order.put("payParams", params);
        order.put("channel_json_data", "{\"channel\":\"c1\"}");
        // channelPayOrder writes order_id into the same CustomData, which is why the wait polls
        // that object.
        PluginSdk.invokeMethod(0, "channelPayOrder", order);
        AppHost.waitFor("the channel order", () -> order.contains("order_id"));
        // The id written back is the server's first order.
        assertEquals(server.getOrders().get(0).orderId, order.getString("order_id"));

        // After the order is marked paid, a query with the same data reports pay success.
        server.markPaid(order.getString("order_id"));
        PluginSdk.invokeMethod(0, "channelPayQuery", order);
        waitForPage("ZensaViaPayListenerOnSuccess");

        // The server now answers a channel order with a switch, and the SDK opens its own pay
        // page.
        server.channelSwitchToSdkPay = true;
        PluginSdk.invokeMethod(0, "channelPayOrder", order);
        nextActivity(DkWebPayActivity.class);

        CustomData channelUser = new CustomData();
        channelUser.put("openid", "oid-77");
        channelUser.put("userfrom", "chan");
        // Login successes so far are counted so the waits below look for a new one.
        int before = count("ZensaViaLoginListenerOnSuccess");
        PluginSdk.invokeMethod(0, "channelLogin", channelUser);
        waitForPage("ZensaViaLoginListenerOnSuccess", before);
        // Channel login makes a server account named userfrom, then "_", then openid: chan_oid-77.
        assertNotNull(server.getAccount("chan_oid-77"));

        // Syncing with the same openid and userfrom logs that account in again, giving one more
        // success.
        ZensaVia.getInstance().syncUserInfo("oid-77", "chan", "5");
        waitForPage("ZensaViaLoginListenerOnSuccess", before + 1);
        assertEquals(server.getAccount("chan_oid-77").memId,
                new JSONObject(lastPageCall("ZensaViaLoginListenerOnSuccess")).getString("userId"));

        CustomData verify = new CustomData();
        // A token with no uid makes the verify fail with code -108.
        verify.put("channel_json_data", "{\"token\":\"no-uid\"}");
        PluginSdk.invokeMethod(0, "channelLoginVerify", verify);
        waitForPage("ZensaViaLoginListenerOnFailed");
        assertEquals(-108, new JSONObject(lastPageCall("ZensaViaLoginListenerOnFailed")).getInt("code"));
    }
}
