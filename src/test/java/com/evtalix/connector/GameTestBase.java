package com.evtalix.connector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtalix.connector.host.AppHost;
import com.evtalix.connector.host.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app from its Application with the stand-in server; the game page's part is played through
 * the bridge the app registers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Set in attach before each test. It is the running server's handle, so tests can add accounts
     * and read requests.
     */
    protected StandInServer server;
    protected EgretActivity game;
    protected ActivityController<EgretActivity> gameController;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Runs once per test, after the class-level start, so each test gets the server that reset
     * left running.
     */
    @Before
    public void attach() throws Exception {
        server = AppHost.attach();
    }

    /**
     * Each test builds its Application afresh, so stopping and restarting gives it a server with
     * no accounts, requests or refusals left from the test before.
     */
    @After
    public void reset() throws Exception {
        AppHost.reset();
        // a fresh server for the next test's Application
        StandInServer.stop();
        AppHost.startServer();
    }

    /**
     * The game activity, with the SDK initialised (it inits as it starts).
     */
    protected EgretActivity startGame() {
        // setup() runs the lifecycle through resume. Init starts from there, so the wait below
        // blocks until the page gets its init success.
        gameController = Robolectric.buildActivity(EgretActivity.class).setup();
        game = gameController.get();
        waitForPage("ZensaViaInitListenerOnSuccess");
        return game;
    }

    /**
     * Logs in through the login screen with an account the server has.
     */
    protected void login(String account, String password) {
        // Counted first, so an earlier success cannot satisfy the wait below. With a second login
        // in one test, the wait is for the new success.
        int before = count("ZensaViaLoginListenerOnSuccess");
        // With quick login off, the screen shows the account and password form instead of logging
        // the saved account in by itself.
        com.zensavia.sdk.ZensaVia.getInstance().setQuickLogin(false);
        com.zensavia.ui.db.UserLoginDao.getInstance(game).saveUser(account, password);
        page("login", "");
        ActivityController<com.zensavia.ui.activity.DkLoginActivity> controller = nextController(com.zensavia.ui.activity.DkLoginActivity.class);
        Activity screen = controller.get();
        ((android.widget.EditText) screen.findViewById(R.id.et_loginAccount)).setText(account);
        ((android.widget.EditText) screen.findViewById(R.id.et_loginPwd)).setText(password);
        click(screen.findViewById(R.id.btn_loginSubmit));
        // Waits for the success count to exceed the number taken before the tap.
        waitForPage("ZensaViaLoginListenerOnSuccess", before);
        // the finished screen goes away, as on a device
        controller.pause().stop().destroy();
    }

    protected void page(String name, String message) {
        AppHost.page(game, name, message);
    }

    /**
     * With 0, any single call of that name ends the wait.
     */
    protected void waitForPage(final String call) {
        waitForPage(call, 0);
    }

    /**
     * Waits for a call to the page beyond the first before of that name.
     */
    protected void waitForPage(final String call, final int before) {
        AppHost.waitFor(call, () -> count(call) > before);
    }

    /**
     * The web page's part: fetches the page the WebView was given, as the WebView would.
     */
    protected String loadPage(android.webkit.WebView webView) throws Exception {
        // Fetches the URL over the network and decodes the bytes as UTF-8.
        String url = org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Depth-first in child order. Returns the first WebView found, or null if the tree has none.
     */
    protected static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The page's script calling the JS bridge the web activity registered.
     */
    protected void pageScript(android.webkit.WebView webView, String method, Object... args) throws Exception {
        // Null if no bridge was registered under that name, so the lookup below then throws.
        Object bridge = org.robolectric.Shadows.shadowOf(webView).getJavascriptInterface("dkSdk");
        // Waits the same real-time gap as click before the call.
        Thread.sleep(510);
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            // Matches by name and argument count only. Among overloads of equal count, whichever
            // getMethods lists first is the one called.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.invoke(bridge, args);
                // Runs the work the bridge call posted to the main thread before returning.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no public method matches.
        throw new AssertionError("no bridge method " + method);
    }

    /**
     * Taps the button with that text in the dialog shown last.
     */
    protected void clickDialogButton(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(findText(dialog.getWindow().getDecorView(), text));
    }

    protected static android.view.View findText(android.view.View view, String text) {
        // An exact text match via contentEquals, not a prefix or substring. Depth-first, so the
        // first match in child order wins.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected int count(String call) {
        // Counts exact name matches among every call the page has had since this game started.
        return java.util.Collections.frequency(AppHost.pageCalls(game), call);
    }

    /**
     * A tap: taps closer than 500 ms (real time) are taken as one.
     */
    protected void click(android.view.View view) {
        try {
            // 510 ms keeps each tap 10 ms past the 500 ms window, so two clicks in a row are not
            // merged into one.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the tap still goes ahead.
            Thread.currentThread().interrupt();
        }
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected String lastPageCall(String call) {
        return AppHost.lastPageCall(game, call);
    }

    /**
     * Waits for the app to start an activity of that class and starts it.
     */
    protected <T extends Activity> T nextActivity(final Class<T> cls) {
        return nextController(cls).get();
    }

    protected <T extends Activity> ActivityController<T> nextController(final Class<T> cls) {
        final Intent[] found = new Intent[1];
        // Drains the queue of started activities. Intents for other classes are consumed and
        // dropped, so a later wait for them will not see them.
        AppHost.waitFor("start of " + cls.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // found[0] is set whenever waitFor returns, since the condition only turns true after
        // storing it.
        return Robolectric.buildActivity(cls, found[0]).setup();
    }
}
