package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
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

    /**
     * Opens the user centre through bindingMobile and returns the WebView it finds in that
     * screen's view tree.
     */
    private WebView userCentre() {
        ZensaVia.getInstance().bindingMobile();
        return findWebView(nextActivity(DkWebCenterActivity.class).getWindow().getDecorView());
    }

    /**
     * Agreement and privacy pages open from the login screen's links, with a way back; the
     * real-name page that the server keeps open after login ignores the back key.
     */
    @Test
    public void agreementAndRealNamePages() {
        startGame();
        // With the ID card unverified and the server refusing to let the real-name page close, the
        // login below must end on a real-name page that cannot be left.
        server.createAccount("reader01", "pass1234").idcardVerified = false;
        server.idcardCanClose = false;
        ZensaVia.getInstance().setQuickLogin(false);
        // The submit further down sends this saved user without any typing.
        UserLoginDao.getInstance(game).saveUser("reader01", "pass1234");
        page("login", "");
        DkLoginActivity screen = nextActivity(DkLoginActivity.class);
        TextView agree = screen.getLoginView().findViewById(R.id.lcstv_agree);
        // The asserts take the first clickable span as the agreement link and the last as the
        // privacy link.
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.getText().length(), ClickableSpan.class);
        links[0].onClick(agree);
        DkWebActivity agreement = nextActivity(DkWebActivity.class);
        assertTrue(agreement.getIntent().getStringExtra("url").endsWith("web/agreement"));
        assertTrue("the way back", findText(agreement.getWindow().getDecorView(), "返回").isShown());
        links[links.length - 1].onClick(agree);
        assertTrue(nextActivity(DkWebActivity.class).getIntent().getStringExtra("url").endsWith("web/privacy"));

        click(screen.findViewById(R.id.btn_loginSubmit));
        // An unverified account gets a tips screen before the real-name page.
        DkTipsActivity tips = nextActivity(DkTipsActivity.class);
        click(findText(tips.getWindow().getDecorView(), "实名认证"));
        DkWebActivity realName = nextActivity(DkWebActivity.class);
        realName.onBackPressed();
        // Back is ignored, so the activity is still running.
        assertFalse(realName.isFinishing());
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
        // Called with a URL and two flags; the page it opens must be the privacy page.
        pageScript(page, "dkOpenWebPage", "http://127.0.0.1:28080/api/v7/web/privacy", true, false);
        assertTrue(nextActivity(DkWebActivity.class).getIntent().getStringExtra("url").endsWith("web/privacy"));
        pageScript(page, "dkUpgradeVersion", "New", "fixes", "1.0.30", "http://127.0.0.1:28080/app.apk", 30, true);
        View tips = nextActivity(DkTipsActivity.class).getWindow().getDecorView();
        assertNotNull(findText(tips, "fixes"));
        // A close button is found by its text "关闭"; the assert message calls this upgrade a forced
        // one, which must have none.
        assertNull("a forced upgrade can't be closed", findText(tips, "关闭"));
        click(findText(tips, "立即更新"));
        // Pressing update has to start an activity whose data is the APK URL passed to
        // dkUpgradeVersion.
        assertEquals("http://127.0.0.1:28080/app.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        pageScript(page, "dkClosePage");
        // dkClosePage finishes the activity that hosts the WebView.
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
        // The changed password must be filled in on the next login screen.
        assertEquals("newpass9", ((EditText) screen.get().findViewById(R.id.et_loginPwd)).getText().toString());
        // The login screen is torn down before the next login opens a new one.
        screen.pause().stop().destroy();

        login("webuser2", "pass1234");
        pageScript(userCentre(), "dkSwitchAccount");
        // The switch ends the session, so each of the next two actions logs in again before
        // opening the user centre.
        waitForPage("ZensaViaSwitchAccountListenerOnSuccess");
        login("webuser2", "pass1234");
        pageScript(userCentre(), "dkLogout");
        waitForPage("ZensaViaLogoutListenerOnSuccess");
    }
}
