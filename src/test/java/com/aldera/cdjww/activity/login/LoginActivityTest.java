/*
 * Checks the phone-and-password login screen and its wx_login shortcut against the test server. A
 * successful login must open MainActivity and leave the user's name, token or avatar in UserUtils.
 * A wrong password must show the server's message and open nothing. Invalid input must be rejected
 * on the device without any request. The social-login profile is injected through
 * UMShareAPI.setTestProfile and cleared after every test.
 */
package com.aldera.cdjww.activity.login;

import android.content.Intent;

import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void noWeChat() {
        // Runs after every test, so a profile set by one case cannot make wx_login succeed in
        // another.
        UMShareAPI.setTestProfile(null);
    }

    @Test
    public void phoneLoginStoresTheUserAndOpensMain() {
        Screens.server().accounts.register("13800001001", "abc123", "小明");
        LoginActivity screen = Screens.start(LoginActivity.class, null);
        Screens.type(screen, "phone_et", "13800001001");
        Screens.type(screen, "password_et", "abc123");
        Screens.click(screen, "login");
        assertTrue(Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小明", UserUtils.getNickName());
        // The token saved on the device must be exactly the one the server holds for that mobile,
        // not merely non-empty.
        assertEquals(Screens.server().accounts.byMobile("13800001001").accessToken, UserUtils.getAccessToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Screens.server().accounts.register("13800001002", "abc123", "小红");
        LoginActivity screen = Screens.start(LoginActivity.class, null);
        Screens.type(screen, "phone_et", "13800001002");
        Screens.type(screen, "password_et", "abc124");
        Screens.click(screen, "login");
        assertTrue(Screens.waitFor(() -> "密码错误".equals(Screens.latestToast())));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedFieldsAreNotSent() {
        LoginActivity screen = Screens.start(LoginActivity.class, null);
        // Taking the request count before any click lets the last assertion prove that none of the
        // three rejected attempts reached the server.
        int requests = Screens.server().server().getRequestCount();
        Screens.click(screen, "login");
        assertEquals("手机号码不能为空", Screens.latestToast());
        Screens.type(screen, "phone_et", "13800001003");
        Screens.click(screen, "login");
        assertEquals("密码不能为空", Screens.latestToast());
        // Validation goes field by field: empty phone first, then empty password, then this
        // three-character password, which is rejected as badly formed.
        Screens.type(screen, "password_et", "abc");
        Screens.click(screen, "login");
        assertEquals("密码格式不正确", Screens.latestToast());
        assertEquals(requests, Screens.server().server().getRequestCount());
    }

    @Test
    public void weChatLoginFromThePhoneLoginScreen() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-login-screen");
        profile.put("screen_name", "微信小刚");
        profile.put("iconurl", "http://img.example/a.png");
        // The login callback receives this profile in place of a real authorization; noWeChat
        // clears it afterwards.
        UMShareAPI.setTestProfile(profile);
        LoginActivity screen = Screens.start(LoginActivity.class, null);
        Screens.click(screen, "wx_login");
        assertTrue(Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("微信小刚", UserUtils.getNickName());
        assertEquals("http://img.example/a.png", UserUtils.getAvatar());
    }
}
