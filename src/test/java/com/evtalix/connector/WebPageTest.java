package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtalix.connector.host.AppHost;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.db.UserLoginDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16: the web pages and the actions their scripts call through the JS bridge.
 */
public class WebPageTest extends GameTestBase {

    private WebView userCentre() {
        ZensaVia.getInstance().bindingMobile();
        return findWebView(nextActivity(DkWebCenterActivity.class).getWindow().getDecorView());
    }

    /** Agreement and privacy pages open from the login screen's links. */
    @Test
    public void agreementLinks() {
        startGame();
        ZensaVia.getInstance().setQuickLogin(false);
        UserLoginDao.getInstance(game).saveUser("reader01", "pass1234");
        page("login", "");
        DkLoginActivity screen = nextActivity(DkLoginActivity.class);
        TextView agree = screen.getLoginView().findViewById(R.id.lcstv_agree);
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.getText().length(), ClickableSpan.class);
        links[0].onClick(agree);
        assertTrue(nextActivity(DkWebActivity.class).getIntent().getStringExtra("url").endsWith("web/agreement"));
        links[links.length - 1].onClick(agree);
        assertTrue(nextActivity(DkWebActivity.class).getIntent().getStringExtra("url").endsWith("web/privacy"));
    }

    /** Toast, copy, open page, upgrade tips and close, as the page's script calls them. */
    @Test
    public void pageActions() throws Exception {
        startGame();
        server.createAccount("webuser1", "pass1234");
        login("webuser1", "pass1234");
        WebView page = userCentre();
        assertTrue(loadPage(page).contains("webuser1"));

        pageScript(page, "dkToast", "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        pageScript(page, "dkCopyText", "CODE-42");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pageScript(page, "dkOpenWebPage", "http://127.0.0.1:28080/api/v7/web/privacy", true, false);
        assertTrue(nextActivity(DkWebActivity.class).getIntent().getStringExtra("url").endsWith("web/privacy"));
        pageScript(page, "dkUpgradeVersion", "New", "fixes", "1.0.30", "http://127.0.0.1:28080/app.apk", 30, false);
        nextActivity(DkTipsActivity.class);
        pageScript(page, "dkClosePage");
        assertTrue(((android.app.Activity) page.getContext()).isFinishing());
    }

    /** A changed password is saved and shown on the next login screen; switch and logout. */
    @Test
    public void accountActions() throws Exception {
        startGame();
        server.createAccount("webuser2", "pass1234");
        login("webuser2", "pass1234");
        pageScript(userCentre(), "dkUpdatePassword", "webuser2", "newpass9");
        page("login", "");
        ActivityController<DkLoginActivity> screen = nextController(DkLoginActivity.class);
        assertEquals("newpass9", ((EditText) screen.get().findViewById(R.id.et_loginPwd)).getText().toString());
        screen.pause().stop().destroy();

        login("webuser2", "pass1234");
        pageScript(userCentre(), "dkSwitchAccount");
        waitForPage("ZensaViaSwitchAccountListenerOnSuccess");
        login("webuser2", "pass1234");
        pageScript(userCentre(), "dkLogout");
        waitForPage("ZensaViaLogoutListenerOnSuccess");
    }
}
