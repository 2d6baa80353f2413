/*
 * Covers redeeming a relive code on the resurrection screen. Entering another account's identity
 * number adds one relive card and shows a success toast. The user's own number is refused, and the
 * card count stays at zero.
 */
package com.aldera.cdjww.activity.top;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TopResurrectionActivityTest {
    @Test
    public void aFriendsReliveCodeGivesAReliveCard() {
        // The friend is logged in first only to create that account. The later login makes the
        // second user the one the screen shows.
        Account friend = TopScreens.loggedIn("老王");
        Account me = TopScreens.loggedIn("小冲");
        TopResurrectionActivity screen = Screens.start(TopResurrectionActivity.class, null);
        assertEquals("复活卡：0张", TopScreens.text(screen, "relive_count"));
        assertEquals("我的复活码：" + me.identityNo, TopScreens.text(screen, "relive_code"));
        Screens.click(screen, "input_code");
        assertEquals("输入复活码", TopScreens.dialogText(R.id.title));
        // The code typed is the friend's identity number, the same value the screen shows each
        // user as their own relive code.
        TopScreens.typeInDialog(R.id.invite_code, String.valueOf(friend.identityNo));
        TopScreens.clickInDialog(R.id.exchange);
        assertEquals("兑换成功，获得一张复活卡", Screens.latestToast());
        assertEquals("复活卡：1张", TopScreens.text(screen, "relive_count"));
    }

    @Test
    public void oneCannotUseOnesOwnCode() {
        Account me = TopScreens.loggedIn("小冲");
        TopResurrectionActivity screen = Screens.start(TopResurrectionActivity.class, null);
        Screens.click(screen, "input_code");
        TopScreens.typeInDialog(R.id.invite_code, String.valueOf(me.identityNo));
        TopScreens.clickInDialog(R.id.exchange);
        assertEquals("不能使用自己的复活码", Screens.latestToast());
        assertEquals("复活卡：0张", TopScreens.text(screen, "relive_count"));
    }
}
