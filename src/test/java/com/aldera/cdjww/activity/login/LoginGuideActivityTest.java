package com.aldera.cdjww.activity.login;

import com.aldera.cdjww.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginGuideActivityTest {
    @Test
    public void weChatButtonFollowsTheServersAnswer() {
        Screens.server().allowWxLogin = false;
        LoginGuideActivity screen = Screens.start(LoginGuideActivity.class, null);
        Screens.click(screen, "wx_login");
        assertEquals("敬请期待！", Screens.latestToast());
    }
}
