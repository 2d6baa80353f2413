/*
 * Covers the registration screen. The cases are requesting a code, registering with it, refusing a
 * code that was never sent, opening the user agreement, and keeping the code button usable when
 * the code request fails. A successful registration must create the account on the server with the
 * typed password, and must leave that account's token on the device.
 */
package com.aldera.cdjww.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.AccountEndpoints;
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
public class RegisterActivityTest {
    @Test
    public void registerWithTheSentCodeOpensMain() {
        RegisterActivity screen = Screens.start(RegisterActivity.class, null);
        Screens.type(screen, "phone_et", "13800002001");
        Screens.click(screen, "verification_tv");
        assertEquals("验证码已发送", Screens.latestToast());
        // Right after a successful request, the button shows a 60-second countdown label instead
        // of its normal text.
        assertEquals("60s重新获取", ((TextView) Screens.view(screen, "verification_tv")).getText().toString());
        // regCodes is filled by the server when it sends a registration code, keyed by mobile.
        Screens.type(screen, "verify_et", AccountEndpoints.regCodes.get("13800002001"));
        Screens.type(screen, "password_et", "pass1234");
        Screens.click(screen, "register");
        assertTrue(Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Looked up only now, because the account exists on the server only after the register
        // request succeeded.
        Account account = Screens.server().accounts.byMobile("13800002001");
        assertEquals("pass1234", account.password);
        assertEquals(account.accessToken, UserUtils.getAccessToken());
    }

    @Test
    public void aCodeThatWasNotSentIsRefused() {
        RegisterActivity screen = Screens.start(RegisterActivity.class, null);
        Screens.type(screen, "phone_et", "13800002002");
        // No code was requested for this mobile, so this value is wrong and no account may be
        // created.
        Screens.type(screen, "verify_et", "000000");
        Screens.type(screen, "password_et", "pass1234");
        Screens.click(screen, "register");
        assertTrue(Screens.waitFor(() -> "验证码错误".equals(Screens.latestToast())));
        assertNull(Screens.server().accounts.byMobile("13800002002"));
    }

    @Test
    public void userAgreementOpensTheWebPageAndStaysBeforeLogin() throws Exception {
        // Clearing the user makes this test run logged out, which is the state the agreement page
        // must tolerate.
        UserUtils.setUser(null);
        RegisterActivity screen = Screens.start(RegisterActivity.class, null);
        Screens.click(screen, "user_agreement");
        Intent next = shadowOf(screen).peekNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // The agreement is shown by RechargeActivity, which takes its title from the TITLE extra.
        assertEquals("用户协议", next.getStringExtra("TITLE"));
        Activity page = Screens.follow(screen);
        // nothing sends a user who is not logged in back to the login guide
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aFailedCodeRequestLeavesTheCodeButtonUsable() {
        RegisterActivity screen = Screens.start(RegisterActivity.class, null);
        Screens.type(screen, "phone_et", "13800002003");
        // The failing request is sent inside the click; the finally removes the path so other
        // tests can still send codes.
        Screens.server().down.add("/1.0/account/sendregvcode");
        try {
            Screens.click(screen, "verification_tv");
        } finally {
            Screens.server().down.remove("/1.0/account/sendregvcode");
        }
        assertTrue(Screens.view(screen, "verification_tv").isClickable());
    }
}
