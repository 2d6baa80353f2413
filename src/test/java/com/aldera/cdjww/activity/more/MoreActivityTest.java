/*
 * Checks the settings screen. Logging out must clear the stored token, make the server forget it,
 * finish the screen and open the login guide. After that, a normal login must work again. The
 * about, address and customer-service entries must each open their own screen with the expected
 * content.
 */
package com.aldera.cdjww.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.AccountManageActivityTest;
import com.aldera.cdjww.activity.ReceiptPlaceActivity;
import com.aldera.cdjww.activity.ServiceActivity;
import com.aldera.cdjww.activity.login.LoginActivity;
import com.aldera.cdjww.activity.login.LoginGuideActivity;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    @Test
    public void logoutEndsTheSessionAndReturnsToTheLoginGuide() throws Exception {
        // The re-login below types abc123, so this test depends on the helper's account having
        // that password.
        Account account = AccountManageActivityTest.loggedIn("13800005001");
        // Kept so the server can later be asked about the token that was in use before logout.
        String oldToken = account.accessToken;
        MoreActivity screen = Screens.start(MoreActivity.class, null);
        Screens.click(screen, "login_out");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        // Reads the token straight from the UserInfo preferences, with an empty default, to prove
        // logout cleared the stored copy and not only the in-memory user.
        assertEquals("", SharedPrefsUtil.getValue("UserInfo", "AccessToken", ""));
        assertFalse(UserUtils.isLogin());
        assertTrue(screen.isFinishing());
        // the server no longer knows the old token
        assertNull(Screens.server().accounts.byToken(oldToken));

        // logging in again works
        LoginActivity login = Screens.start(LoginActivity.class, null);
        Screens.type(login, "phone_et", "13800005001");
        Screens.type(login, "password_et", "abc123");
        Screens.click(login, "login");
        // Login completes asynchronously, so the test waits for the login state rather than for an
        // activity start.
        assertTrue(Screens.waitFor(UserUtils::isLogin));
        assertEquals(account.accessToken, UserUtils.getAccessToken());
    }

    @Test
    public void aboutUsShowsTheAboutPage() throws Exception {
        MoreActivity screen = Screens.start(MoreActivity.class, null);
        Screens.click(screen, "about_us");
        Activity about = Screens.follow(screen);
        assertTrue(about instanceof AboutUsActivity);
        // The about page is a WebView, and the URL it last loaded must point at the about-us page.
        assertTrue(shadowOf((android.webkit.WebView) Screens.view(about, "web_view")).getLastLoadedUrl().contains("aboutus"));
    }

    @Test
    public void mailingAddressesOpenFromSettings() throws Exception {
        MoreActivity screen = Screens.start(MoreActivity.class, null);
        Screens.click(screen, "receipt_place");
        assertTrue(Screens.follow(screen) instanceof ReceiptPlaceActivity);
    }

    @Test
    public void customerServiceShowsTheStoredPhone() throws Exception {
        // The service screen reads the phone from the UserInfo preferences, so writing it here
        // decides what cell_tv shows.
        SharedPrefsUtil.putValue("UserInfo", "ContactPhone", "400-800-1234");
        MoreActivity screen = Screens.start(MoreActivity.class, null);
        Screens.click(screen, "service");
        Activity service = Screens.follow(screen);
        assertTrue(service instanceof ServiceActivity);
        assertEquals("400-800-1234", ((TextView) Screens.view(service, "cell_tv")).getText().toString());
    }
}
