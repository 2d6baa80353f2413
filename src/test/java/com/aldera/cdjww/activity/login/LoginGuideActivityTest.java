/*
 * Checks the wx_login button on the login guide screen, whose behaviour follows the server's
 * allowWxLogin flag. When the flag is off, the tap only shows a coming-soon toast. When it is on
 * and a test profile is set, the tap ends on MainActivity, logged in as the account the server
 * keeps for that openid.
 */
package com.aldera.cdjww.activity.login;

import android.content.Intent;

import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginGuideActivityTest {
    @Test
    public void weChatButtonFollowsTheServersAnswer() {
        // allowWxLogin is state held by the shared server, so each test sets it explicitly instead
        // of relying on an earlier test.
        Screens.server().allowWxLogin = false;
        LoginGuideActivity screen = Screens.start(LoginGuideActivity.class, null);
        Screens.click(screen, "wx_login");
        assertEquals("敬请期待！", Screens.latestToast());
    }

    @Test
    public void weChatLoginOpensMainAsTheWeChatUser() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-guide");
        profile.put("unionid", "union-guide");
        profile.put("screen_name", "微信小美");
        profile.put("iconurl", "http://img.example/b.png");
        UMShareAPI.setTestProfile(profile);
        Screens.server().allowWxLogin = true;
        try {
            LoginGuideActivity screen = Screens.start(LoginGuideActivity.class, null);
            Screens.click(screen, "wx_login");
            assertTrue(Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("微信小美", UserUtils.getNickName());
            // The token stored on the device must match the account the server looks up for this
            // openid, with empty extra arguments.
            assertEquals(Screens.server().accounts.byOpenId("wx-guide", "", "").accessToken, UserUtils.getAccessToken());
        } finally {
            // The profile and the server flag are both reset even when an assertion fails, since
            // either would leak into later tests.
            UMShareAPI.setTestProfile(null);
            Screens.server().allowWxLogin = false;
        }
    }
}
