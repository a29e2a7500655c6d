/*
 * Robolectric tests of the login flows as the game page drives them: init success and failure,
 * password login and its refusals, the login screen's tools, quick and direct login, user-name and
 * mobile registration, choosing among several accounts, logout, switch account and cancel. Each
 * test first arranges the server field, the ZensaVia login switches and the saved accounts. It
 * then opens DkLoginActivity through openLogin and works its views by id with type and click.
 * Outcomes are read back from the page calls recorded on the game activity (lastPageCall parsed as
 * JSON), from toasts and dialogs, and from the accounts the server and UserLoginDao hold.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtalix.connector.host.AppHost;
import com.evtalix.connector.host.StandInServer;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.db.UserLoginDao;
import com.zensavia.ui.view.login.DkSelectAccountView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class LoginTest extends GameTestBase {

    /**
     * Sends the page's "login" call and returns the DkLoginActivity that nextActivity reports as
     * started. Settings such as quick login, direct login and saved users must be in place before
     * this call.
     */
    private DkLoginActivity openLogin() {
        page("login", "");
        return nextActivity(DkLoginActivity.class);
    }

    /**
     * Replaces the whole text of the field; the id must belong to an EditText on this screen or
     * the cast throws.
     */
    private void type(DkLoginActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Resolves the id on the login screen and hands the view to the inherited click(View).
     */
    private void click(DkLoginActivity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Job 3: init answers the page; a refused startup gives OnFailed with the server's message. */
    @Test
    public void initSucceedsAndFailsWithTheServer() throws Exception {
        // Set before the activity is built so that the startup made during setup is refused with
        // this message.
        server.startupRefusal = "服务器维护中";
        // setup() runs create, start and resume, and the init failure the test waits for comes out
        // of that start.
        game = Robolectric.buildActivity(EgretActivity.class).setup().get();
        waitForPage("ZensaViaInitListenerOnFailed");
        JSONObject failed = new JSONObject(lastPageCall("ZensaViaInitListenerOnFailed"));
        // The refusal reaches the page as code 500 with the server's text as msg.
        assertEquals(500, failed.getInt("code"));
        assertEquals("服务器维护中", failed.getString("msg"));
        // A refused startup must not also report success.
        assertFalse(AppHost.pageCalls(game).contains("ZensaViaInitListenerOnSuccess"));

        // the start may ask more than once: let every refusal land before init is asked again
        Thread.sleep(500);
        // Idling the main looper runs what the refused attempts posted, so their OnFailed calls
        // land before the second init and not among its results.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the refusal cleared, the init asked from the page can pass.
        server.startupRefusal = null;
        page("init", "");
        waitForPage("ZensaViaInitListenerOnSuccess");
    }

    /** Startup answered while a listed helper SDK hasn't finished its init: OnFailed with code 2, and the dialog. */
    @Test
    public void initFailsWhileAHelperSdkIsUnfinished() throws Exception {
        // Reads Sdk's private allSdkInitStatus map by reflection. The entry "helper" with 0 is
        // added before the game starts, so the startup finds a listed helper SDK not yet done.
        java.lang.reflect.Field status = Sdk.class.getDeclaredField("allSdkInitStatus");
        status.setAccessible(true);
        ((Map<String, Integer>) status.get(Sdk.getInstance())).put("helper", 0);
        game = Robolectric.buildActivity(EgretActivity.class).setup().get();
        waitForPage("ZensaViaInitListenerOnFailed");
        // The failure code is 2, and the dialog's text ends with the same 2 in brackets.
        assertEquals(2, new JSONObject(lastPageCall("ZensaViaInitListenerOnFailed")).getInt("code"));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初始化失败，请检查网络后重新进入游戏（2）"));
    }

    /** Job 4: account and password; the page gets the user and the package fields. */
    @Test
    public void loginWithPassword() throws Exception {
        startGame();
        // The returned Account carries the memId the server gave, which the page's userId must
        // match.
        StandInServer.Account account = server.createAccount("player01", "pass1234");
        login("player01", "pass1234");

        JSONObject user = new JSONObject(lastPageCall("ZensaViaLoginListenerOnSuccess"));
        assertEquals(account.memId, user.getString("userId"));
        // The token's value isn't checked, only that login filled it.
        assertFalse(user.getString("userToken").isEmpty());
        // The page also gets the app's package name and version name next to the user fields.
        assertEquals("com.evtalix.connector", user.getString("package_name"));
        assertEquals("1.0.22", user.getString("version_name"));
    }

    /** Wrong password: the server's message, no success; a bad account is refused before any request. */
    @Test
    public void loginRefusals() {
        startGame();
        server.createAccount("player02", "pass1234");
        // Quick login is turned off so the saved pair isn't logged in on its own and the screen
        // waits on the login view.
        ZensaVia.getInstance().setQuickLogin(false);
        // The saved account fills the account field, so only the password is typed below.
        UserLoginDao.getInstance(game).saveUser("player02", "pass1234");
        DkLoginActivity screen = openLogin();

        type(screen, R.id.et_loginPwd, "wrong999");
        click(screen, R.id.btn_loginSubmit);
        // A wrong password for an existing account reaches the server, and its refusal text is
        // shown as a toast.
        AppHost.waitFor("the server's message", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // "ab_1" has four characters and an underscore, so the client's account rule refuses it
        // before any request.
        type(screen, R.id.et_loginAccount, "ab_1");
        click(screen, R.id.btn_loginSubmit);
        AppHost.waitFor("the account rule", () -> "账号只能由6至16位英文或数字组成".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one user/login request counts, the wrong-password try; the bad account added
        // none.
        long logins = server.getRequests().stream().filter(p -> p.endsWith("user/login")).count();
        assertEquals(1, logins);
        assertFalse(AppHost.pageCalls(game).contains("ZensaViaLoginListenerOnSuccess"));
    }

    /** Saved accounts listed and deletable, show/hide password, forgot password page. */
    @Test
    public void loginScreenTools() {
        startGame();
        // Quick login off keeps the login view open with both saved accounts listed.
        ZensaVia.getInstance().setQuickLogin(false);
        UserLoginDao dao = UserLoginDao.getInstance(game);
        dao.saveUser("older001", "pass1111");
        dao.saveUser("newer001", "pass2222");
        DkLoginActivity screen = openLogin();
        EditText pwd = screen.findViewById(R.id.et_loginPwd);
        // The account field holds the most recently saved name, newer001.
        assertEquals("newer001", ((EditText) screen.findViewById(R.id.et_loginAccount)).getText().toString());

        // Each click on the eye icon flips the password field between the visible-password and
        // password input types.
        click(screen, R.id.iv_show_pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(screen, R.id.iv_show_pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        click(screen, R.id.iv_loginUserSelect);
        // The account list opens as a PopupWindow, read through the application shadow as the
        // latest one shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_account_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is older001, since saved accounts list newest first; its delete icon removes only
        // that account.
        View row = list.getAdapter().getView(1, null, list);
        ((ImageView) row.findViewById(R.id.iv_delete)).performClick();
        assertFalse(dao.hasUser("older001"));
        assertTrue(dao.hasUser("newer001"));

        // Forgot password opens DkWebCenterActivity with a url ending in web/forgetpwd/index.
        click(screen, R.id.btn_loginSubmitForgetPwd);
        DkWebCenterActivity forgot = nextActivity(DkWebCenterActivity.class);
        assertTrue(forgot.getIntent().getStringExtra("url").endsWith("web/forgetpwd/index"));
    }

    /** Job 5: quick login with the last saved account. */
    @Test
    public void fastLoginWithTheLastAccount() throws Exception {
        startGame();
        StandInServer.Account account = server.createAccount("player05", "pass1234");
        // Quick login isn't switched off here, so with a saved account the fast-login view shows
        // and logs in with no click.
        UserLoginDao.getInstance(game).saveUser("player05", "pass1234");
        DkLoginActivity screen = openLogin();
        assertEquals(View.VISIBLE, screen.getFastLoginView().getVisibility());
        waitForPage("ZensaViaLoginListenerOnSuccess");
        assertEquals(account.memId, new JSONObject(lastPageCall("ZensaViaLoginListenerOnSuccess")).getString("userId"));
    }

    /** Job 6: user-name register with the name and password the server made. */
    @Test
    public void registerWithUserName() throws Exception {
        startGame();
        DkLoginActivity screen = openLogin();
        // The register view's account field starts empty and is filled once the server supplies a
        // name; the wait polls until it is non-empty.
        AppHost.waitFor("the server's name", () -> ((EditText) screen.findViewById(R.id.et_uRegisterAccount)).getText().length() > 0);
        String name = ((EditText) screen.findViewById(R.id.et_uRegisterAccount)).getText().toString();
        // Submitting straight away registers with the name and password the screen was given.
        click(screen, R.id.btn_uRegisterSubmit);
        waitForPage("ZensaViaLoginListenerOnSuccess");

        // The server holds an account under that name, the page gets its memId, and the name is
        // saved locally.
        StandInServer.Account account = server.getAccount(name);
        assertNotNull(account);
        assertEquals(account.memId, new JSONObject(lastPageCall("ZensaViaLoginListenerOnSuccess")).getString("userId"));
        assertTrue(UserLoginDao.getInstance(game).hasUser(name));
    }

    /** Job 7: mobile register with the SMS code the server sent. */
    @Test
    public void registerWithMobile() throws Exception {
        startGame();
        DkLoginActivity screen = openLogin();
        // Switches the screen from user-name register to mobile register.
        click(screen, R.id.ll_uRegisterMobileRegister);
        type(screen, R.id.et_mRegisterAccount, "13912345678");
        click(screen, R.id.btn_mRegisterSendCode);
        // Polls until the server has recorded a code for this number, then types that code.
        AppHost.waitFor("the SMS code", () -> server.getSmsCode("13912345678") != null);
        type(screen, R.id.et_mRegisterCode, server.getSmsCode("13912345678"));
        type(screen, R.id.et_mRegisterPwd, "abc12345");
        click(screen, R.id.btn_mRegisterSubmit);
        waitForPage("ZensaViaLoginListenerOnSuccess");
        // The new account records the mobile it registered with.
        assertEquals("13912345678", server.getAccount("13912345678").mobile);
    }

    /** Job 8: direct login registers one account at once when nothing is saved; the app makes the password the server leaves out. */
    @Test
    public void directLoginRegistersWhenNothingIsSaved() throws Exception {
        startGame();
        // The server's one-account register reply leaves the password out, so the app has to
        // supply one.
        server.registerOneGivesPassword = false;
        // Direct login with nothing saved registers an account as soon as the screen opens, with
        // no click.
        ZensaVia.getInstance().setDirectLogin(true);
        openLogin();
        waitForPage("ZensaViaLoginListenerOnSuccess");
        JSONObject user = new JSONObject(lastPageCall("ZensaViaLoginListenerOnSuccess"));
        // isLoginMode is false on this register-and-enter path.
        assertFalse(user.getBoolean("isLoginMode"));
        List<UserInfoDbBean> saved = UserLoginDao.getInstance(game).getAllUsers();
        assertEquals(1, saved.size());
        // Exactly one account is saved, and its password equals the one the server stored, so the
        // password the app made is the one it sent.
        assertEquals(server.getAccount(saved.get(0).username).password, saved.get(0).password);
    }

    /** Direct login falls back to the login view when the one-click register can't be had. */
    @Test
    public void directLoginFallsBackToTheLoginView() {
        startGame();
        ZensaVia.getInstance().setDirectLogin(true);
        // The server is stopped before the screen opens, so the one-click register can't get an
        // answer.
        StandInServer.stop();
        DkLoginActivity screen = openLogin();
        // Either the login view or the user-name register view may come up; what matters is that
        // one is shown and no success is sent.
        AppHost.waitFor("the login view", () -> screen.getLoginView().getVisibility() == View.VISIBLE
                || screen.getUserNameRegisterView().getVisibility() == View.VISIBLE);
        assertFalse(AppHost.pageCalls(game).contains("ZensaViaLoginListenerOnSuccess"));
    }

    /** Job 9: a mobile with several accounts: the names can be read and the chosen one logs in. */
    @Test
    public void selectOneOfSeveralAccounts() throws Exception {
        startGame();
        server.createAccount("alpha001", "pass1234");
        StandInServer.Account beta = server.createAccount("beta0001", "pass1234");
        // Both accounts are bound to the same mobile, so a login with that mobile matches two
        // accounts.
        server.bindMobile("alpha001", "13800000009");
        server.bindMobile("beta0001", "13800000009");
        ZensaVia.getInstance().setQuickLogin(false);
        // The mobile is saved as the user name, so pressing login sends it with the shared
        // password.
        UserLoginDao.getInstance(game).saveUser("13800000009", "pass1234");
        DkLoginActivity screen = openLogin();
        click(screen, R.id.btn_loginSubmit);
        DkSelectAccountView select = screen.findViewById(R.id.selectAccountView);
        // Two matches bring up the select-account view in place of logging in.
        AppHost.waitFor("the account list", () -> select.getVisibility() == View.VISIBLE);

        ListView list = select.getListView();
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // A luminance below 0.5 means dark text, readable on the panel's white background.
        assertTrue("names readable on the white panel", Color.luminance(row.getCurrentTextColor()) < 0.5f);
        // The adapter's order isn't relied on: the row index is whichever one holds beta0001.
        int betaRow = "beta0001".equals(list.getAdapter().getItem(0)) ? 0 : 1;
        // Position and id are both the row index; a null view is accepted by performItemClick.
        list.performItemClick(null, betaRow, betaRow);
        waitForPage("ZensaViaLoginListenerOnSuccess");
        // The page's user is the chosen account, beta0001.
        assertEquals(beta.memId, new JSONObject(lastPageCall("ZensaViaLoginListenerOnSuccess")).getString("userId"));
    }

    /** Job 10: logout and switch account reach their listeners. */
    @Test
    public void logoutAndSwitchAccount() {
        startGame();
        server.createAccount("player10", "pass1234");
        login("player10", "pass1234");
        // Logout comes after a login so that there is a user to log out.
        page("logout", "");
        waitForPage("ZensaViaLogoutListenerOnSuccess");

        // Logs in again so switch account has a current user.
        login("player10", "pass1234");
        page("switchAccount", "");
        waitForPage("ZensaViaSwitchAccountListenerOnSuccess");
    }

    /** Closing the login screen without logging in cancels the login. */
    @Test
    public void closingTheScreenCancels() {
        startGame();
        // Quick login off with a saved account keeps the screen open, waiting for input.
        ZensaVia.getInstance().setQuickLogin(false);
        UserLoginDao.getInstance(game).saveUser("player11", "pass1234");
        page("login", "");
        // The controller is taken in place of the activity so the test can drive its lifecycle
        // after back.
        ActivityController<DkLoginActivity> screen = nextController(DkLoginActivity.class);
        screen.get().onBackPressed();
        // Finishing runs pause, stop and destroy as the system would; the cancel sent when the
        // screen closes without a login is what the wait sees.
        screen.pause().stop().destroy();
        waitForPage("ZensaViaLoginListenerOnCancel");
    }
}
