/*
 * Drives the password-reset screen through the test server. A registered mobile requests a code,
 * and the code the server recorded is typed back with a matching new password. Success must open
 * MainActivity, change the server's stored password and log the user in. The other cases check
 * that an unregistered mobile, or a code endpoint that fails, leaves the code button clickable.
 */
package com.aldera.cdjww.activity.login;

import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.AccountEndpoints;
import com.aldera.cdjww.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {
    @Test
    public void resetWithTheSentCodeSetsThePasswordAndLogsIn() {
        // The returned Account is read again at the end, so the server must update this same
        // object when the password is reset.
        Account account = Screens.server().accounts.register("13800003001", "old1234", "小李");
        ForgetPswActivity screen = Screens.start(ForgetPswActivity.class, null);
        Screens.type(screen, "phone_et", "13800003001");
        Screens.click(screen, "verification_tv");
        assertEquals("验证码已发送", Screens.latestToast());
        // findCodes holds the code the server issued for each mobile, which is why the code
        // request has to come first.
        Screens.type(screen, "verify_et", AccountEndpoints.findCodes.get("13800003001"));
        Screens.type(screen, "new_password_et", "new1234");
        Screens.type(screen, "consume_et", "new1234");
        Screens.click(screen, "sure");
        // The reset completes asynchronously, so the test waits until an activity start is queued;
        // peek leaves it queued for the next line to take.
        assertTrue(Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("new1234", account.password);
        assertEquals("小李", UserUtils.getNickName());
    }

    @Test
    public void anUnknownMobileGetsNoCode() {
        ForgetPswActivity screen = Screens.start(ForgetPswActivity.class, null);
        Screens.type(screen, "phone_et", "13800003999");
        Screens.click(screen, "verification_tv");
        assertTrue(Screens.waitFor(() -> "该手机号未注册".equals(Screens.latestToast())));
        assertTrue(Screens.view(screen, "verification_tv").isClickable());
    }

    @Test
    public void aFailedCodeRequestLeavesTheCodeButtonUsable() {
        ForgetPswActivity screen = Screens.start(ForgetPswActivity.class, null);
        Screens.type(screen, "phone_et", "13800003002");
        // Listing the path in down makes the server fail that request; the finally removes it so
        // later tests reach the endpoint again.
        Screens.server().down.add("/1.0/account/sendfindvcode");
        try {
            Screens.click(screen, "verification_tv");
        } finally {
            Screens.server().down.remove("/1.0/account/sendfindvcode");
        }
        assertTrue(Screens.view(screen, "verification_tv").isClickable());
    }
}
