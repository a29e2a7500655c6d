/*
 * Checks the SDK's rules directly: constants from the shipped config, the saved-account store and
 * its database file, role-level and pay-price checks, input patterns, and how CustomHttpCallback
 * turns a BaseResultBean into an error or a typed result. Most tests call the helpers without
 * starting the game. Only bridgeNumberDefaults logs in and goes through the page, then reads what
 * the server received. Some tests write shared state, SdkConstants.SDK_TEST_PAY and the SpHelper
 * level, that later reads in the same process can see.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.evtalix.connector.host.AppHost;
import com.google.gson.JsonObject;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.helper.CheckHelper;
import com.zensavia.sdk.utils.AuthCodeUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.ui.bean.base.BaseResultBean;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.db.UserDbHelper;
import com.zensavia.ui.db.UserLoginDao;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.lookballs.request.listener.OnHttpListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The rules the jobs rest on: settings, saved accounts, role and pay checks, the protocol's error
 * paths and the bridge's number defaults.
 */
public class RulesTest extends GameTestBase {

    /** The shipped developer config in SdkConstants: a "1"/other flag, an int, the decoded base URL. */
    @Test
    public void shippedConfigIsReadIntoConstants() {
        // The base URL, the 15000 timeout, the flags, the app id and the path suffix the config
        // yields.
        assertEquals("http://127.0.0.1:28080", SdkConstants.SDK_BASE_URL);
        assertEquals(15000, SdkConstants.SDK_REQUEST_TIMEOUT);
        assertTrue(SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP);
        assertFalse(SdkConstants.SDK_DIRECT_LOGIN);
        assertEquals("1022", SdkConstants.DK_APPID);
        assertEquals("/api/v7/", SdkConstants.SDK_BASE_SUFFIX_URL);
    }

    /** Saved accounts: newest first, a saved name replaces its entry, stored encoded in the app's own files, deletable. */
    @Test
    public void savedAccounts() {
        // External storage is marked mounted so the store could write there if it chose to; the
        // check below shows it doesn't.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserLoginDao dao = UserLoginDao.getInstance(RuntimeEnvironment.getApplication());
        dao.saveUser("first001", "pass1111");
        dao.saveUser("second01", "pass2222");
        // Saving first001 again replaces its entry and moves it to the front. That leaves two
        // users, with first001 first holding pass3333.
        dao.saveUser("first001", "pass3333");
        List<UserInfoDbBean> users = dao.getAllUsers();
        assertEquals(2, users.size());
        assertEquals("first001", users.get(0).username);
        assertEquals("pass3333", users.get(0).password);
        assertEquals("first001", dao.getLastUser().username);

        assertFalse(new File(Environment.getExternalStorageDirectory(), "system_dxplaylbv3").exists());
        // Opens the store's database file directly; flags 0 is OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(UserDbHelper.dbDirPath, "outdbNamelbv3.db").getPath(), null, 0);
        Cursor cursor = db.rawQuery("select password from userlogin", null);
        while (cursor.moveToNext()) {
            // No stored password begins with "pass", so none is kept as it was typed.
            assertFalse(cursor.getString(0).startsWith("pass"));
        }
        cursor.close();

        // Deleting one name leaves the other saved.
        dao.deleteUser("first001");
        assertFalse(dao.hasUser("first001"));
        assertTrue(dao.hasUser("second01"));
    }

    /** Role level: 0, 1, over 100, or 10 above the last sent level. */
    @Test
    public void roleLevelRule() {
        // Level 1 passes on its own.
        assertTrue(CheckHelper.checkRoleLevel(1));
        // With 20 stored as the last level, 29 is 9 above and refused, 30 is 10 above and passes,
        // and 101 passes as over 100.
        SpHelper.putInteger("ROLE_LEVEL_BEFROE", 20);
        assertFalse(CheckHelper.checkRoleLevel(29));
        assertTrue(CheckHelper.checkRoleLevel(30));
        assertTrue(CheckHelper.checkRoleLevel(101));
    }

    /** Pay: the price is cut to cents (never rounded up); test pay replaces price and rate. */
    @Test
    public void payPriceRules() {
        PayParams params = new PayParams();
        params.setOrderId("cp-1");
        params.setPrice(19.999f);
        params.setProductId("gem");
        params.setProductName("gems");
        params.setExtension("");
        params.setRoleInfo(new com.zensavia.sdk.core.model.param.RoleInfoParams());
        // The bean is built from the params and then checked; the check leaves the price at 19.99,
        // cut down from 19.999 and not rounded up to 20.00.
        CustomPayParamBean bean = CheckHelper.getPayParams(params);
        CheckHelper.checkPayParams(bean);
        assertEquals(19.99f, bean.getProduct_price(), 0.0001f);

        // With test pay on, checkPayTest rewrites the params' price to 0.01 and the exchange rate
        // to SDK_TEST_PAY_EXCHANGE_RATE.
        SdkConstants.SDK_TEST_PAY = true;
        SdkConstants.SDK_TEST_PAY_PRICE = 0.01f;
        CheckHelper.checkPayTest(params);
        // The flag is cleared before the asserts so later tests see test pay off even if an assert
        // fails.
        SdkConstants.SDK_TEST_PAY = false;
        assertEquals(0.01f, params.getPrice(), 0f);
        assertEquals(SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE, params.getExchangeRate());
    }

    /** Account, password and mobile patterns, and simple passwords. */
    @Test
    public void inputPatterns() {
        // "abc123" has 6 characters and passes, "abc12" has 5, and the 17-character name is over
        // the 16 limit.
        assertTrue(RegexUtils.isMatchAccount("abc123"));
        assertFalse(RegexUtils.isMatchAccount("abc12"));
        assertFalse(RegexUtils.isMatchAccount("abcdefgh12345678x"));
        // A password with a space is refused.
        assertFalse(RegexUtils.isMatchPassword("abc 123"));
        // A mobile starting 139 passes; one starting 129 doesn't.
        assertTrue(RegexUtils.isMatchMobile("13912345678"));
        assertFalse(RegexUtils.isMatchMobile("12912345678"));
        // Repeated or descending digits count as simple; 135790 doesn't.
        assertTrue(RegexUtils.isSimplePassword("111111"));
        assertTrue(RegexUtils.isSimplePassword("654321"));
        assertFalse(RegexUtils.isSimplePassword("135790"));
    }

    /** The protocol: a bad signature is -103, code >= 400 carries the server's msg, empty data is null. */
    @Test
    public void protocolErrorPaths() throws Exception {
        // Collects each outcome in call order, so the indexes below match the onSucceed calls.
        final List<String> seen = new ArrayList<>();
        // The inner listener does nothing; every outcome is read from the callback's own
        // overrides.
        OnHttpListener<Object> quiet = new OnHttpListener<Object>() {
            public void onStart(Call call) {
            }

            public void onSucceed(Object result) {
            }

            public void onError(int code, Exception e) {
            }

            public void onEnd(Call call) {
            }
        };
        // The key "key123" must match the one the data below is encoded with.
        CustomHttpCallback<BaseResultBean, LoginResultBean> callback =
                new CustomHttpCallback<BaseResultBean, LoginResultBean>("url", "key123", quiet) {
                    @Override
                    public void onSucceedResult(LoginResultBean response) {
                        seen.add("result " + response);
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        seen.add(code + " " + e.getMessage());
                    }
                };
        // A valid envelope but a wrong sign: once decoded, the signature check fails with -103.
        JsonObject signed = new JsonObject();
        signed.addProperty("sign", "AAAA");
        signed.addProperty("responcedata", "{\"mem_id\":\"1\"}");
        callback.onSucceed(result(200, "ok", AuthCodeUtils.authcodeEncode(signed.toString(), "key123")));
        // A code of 401 reaches onError with the server's msg as the message.
        callback.onSucceed(result(401, "账号或密码错误", ""));
        // Code 200 with empty data hands onSucceedResult a null result.
        callback.onSucceed(result(200, "ok", ""));
        assertEquals("-103 验签失败", seen.get(0));
        assertEquals("401 账号或密码错误", seen.get(1));
        assertEquals("result null", seen.get(2));

        // a callback class that also implements an interface still finds its result type
        class TextCallback extends CustomHttpCallback<BaseResultBean, String> implements java.io.Serializable {
            /**
             * Same url and key as above, with the quiet listener.
             */
            TextCallback() {
                super("url", "key123", quiet);
            }

            @Override
            public void onSucceedResult(String response) {
                seen.add("text " + response);
            }
        }
        // Encoded plain text is given to a String result type as is.
        new TextCallback().onSucceed(result(200, "ok", AuthCodeUtils.authcodeEncode("plain", "key123")));
        assertEquals("text plain", seen.get(3));
    }

    /**
     * Builds a server reply with the given code, msg and data string.
     */
    private static BaseResultBean result(int code, String msg, String data) {
        BaseResultBean bean = new BaseResultBean();
        bean.setCode(code);
        bean.setMsg(msg);
        bean.setData(data);
        return bean;
    }

    /** The bridge's defaults: unreadable numbers become price 0, count 1, rate 10, type and level 1. */
    @Test
    public void bridgeNumberDefaults() {
        startGame();
        server.createAccount("rules001", "pass1234");
        login("rules001", "pass1234");
        // dataType "x" can't be read as a number, and level and vip are absent.
        page("submitRoleInfo", "{\"dataType\":\"x\",\"serverId\":\"s\",\"serverName\":\"S\",\"roleId\":\"r\",\"roleName\":\"n\"}");
        waitForPage("ZensaViaSubmitRoleInfoListenerOnSuccess");
        // The role reaches the server with type 1, level 1 and vip 0.
        JsonObject role = server.getAccount("rules001").roleInfo;
        assertEquals(1, role.get("role_type").getAsInt());
        assertEquals(1, role.get("role_level").getAsInt());
        assertEquals(0, role.get("role_vip").getAsInt());

        // The price "abc" and count "x" can't be read, and the rate "10.5" isn't a whole number.
        page("pay", "{\"orderId\":\"o\",\"price\":\"abc\",\"count\":\"x\",\"exchangeRate\":\"10.5\",\"productId\":\"p\",\"productName\":\"n\","
                + "\"roleInfo\":{\"serverId\":\"s\",\"serverName\":\"S\",\"roleId\":\"r\",\"roleName\":\"n\"}}");
        com.zensavia.ui.activity.DkWebPayActivity payPage = nextActivity(com.zensavia.ui.activity.DkWebPayActivity.class);
        String url = org.robolectric.Shadows.shadowOf(findWebView(payPage.getWindow().getDecorView())).getLastLoadedUrl();
        try {
            // Fetching the loaded URL makes the order request the WebView doesn't make here; a
            // failure ends the test with its cause.
            new java.net.URL(url).openStream().close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The order has price 0, count 1 and rate 10, and no field named "nothing".
        JsonObject order = server.getOrders().get(0).orderInfo;
        assertEquals(0f, order.get("product_price").getAsFloat(), 0f);
        assertEquals(1, order.get("product_count").getAsInt());
        assertEquals(10, order.get("exchange_rate").getAsInt());
        assertNull(order.get("nothing"));
    }
}
