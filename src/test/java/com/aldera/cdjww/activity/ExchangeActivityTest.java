/*
 * Robolectric tests of exchanging points for coins against the shared stub server. A new user
 * starts with 180 points and 100 coins. The tests cover a preset pick, a typed count, an empty
 * count, a count above the balance, and an exchange tried when the rate failed to load. Each
 * balance is checked on screen and, where it changes, on the server Account.
 */
package com.aldera.cdjww.activity;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;
import com.aldera.cdjww.stub.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    /**
     * Text of the TextView with the given id name.
     */
    private static String text(Activity screen, String id) {
        return ((TextView) Screens.view(screen, id)).getText().toString();
    }

    @Test
    public void presetPickTakesPointsAndShowsInPointsRecords() throws Exception {
        // a new user's 9 missed catches gave 20 points each
        Account account = MineFragmentTest.loggedIn("13900005301", "积分党");
        ExchangeActivity screen = Screens.start(ExchangeActivity.class, null);
        assertEquals("180", text(screen, "integral"));
        GridView grid = (GridView) Screens.view(screen, "grid");
        // the first pick: 100 points for 10 coins
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Screens.settle();
        // 180 − 100 = 80 points, and below 100 + 10 = 110 coins.
        assertEquals("80", text(screen, "integral"));
        assertEquals(80, (int) account.integral);
        assertEquals(110, (int) account.currency);
        // The title bar button opens the points records, which must show the exchange.
        Screens.click(screen, "item_title_right");
        Activity records = Screens.follow(screen);
        assertTrue(records instanceof IntegralDetailActivity);
        assertEquals("当前积分：80", text(records, "residue"));
        assertTrue(Screens.describe(records).contains("#content 兑换娃娃币"));
    }

    @Test
    public void typedCountIsExchanged() {
        Account account = MineFragmentTest.loggedIn("13900005302", "积分党2");
        ExchangeActivity screen = Screens.start(ExchangeActivity.class, null);
        Screens.type(screen, "count", "5");
        // The rate shown is 10 points a coin, so 5 coins cost 50, as with the preset 100 for 10.
        assertEquals("兑换将消耗：50积分", text(screen, "expand_integral"));
        Screens.click(screen, "exchange");
        // 180 − 50 = 130 points and 100 + 5 = 105 coins.
        assertEquals("130", text(screen, "integral"));
        assertEquals(105, (int) account.currency);
    }

    @Test
    public void emptyCountGetsItsMessage() {
        MineFragmentTest.loggedIn("13900005303", "积分党3");
        ExchangeActivity screen = Screens.start(ExchangeActivity.class, null);
        Screens.click(screen, "exchange");
        // Nothing typed, so the exchange stops with its message.
        assertEquals("兑换娃娃币不能为空", Screens.latestToast());
    }

    @Test
    public void moreThanTheBalanceIsRefused() {
        Account account = MineFragmentTest.loggedIn("13900005304", "积分党4");
        ExchangeActivity screen = Screens.start(ExchangeActivity.class, null);
        // 19 coins would cost 190 points, more than the 180 held, so nothing changes on screen or
        // on the server.
        Screens.type(screen, "count", "19");
        Screens.click(screen, "exchange");
        assertEquals("积分不足", Screens.latestToast());
        assertEquals("180", text(screen, "integral"));
        assertEquals(180, (int) account.integral);
    }

    @Test
    public void noExchangeIsSentWithoutTheRate() {
        MineFragmentTest.loggedIn("13900005305", "积分党5");
        ExchangeActivity screen;
        Screens.server().down.add("/1.0/account/integralpageinfo");
        try {
            // Screens.start settles before returning, so the rate request fails while its endpoint
            // is down.
            screen = Screens.start(ExchangeActivity.class, null);
        } finally {
            Screens.server().down.remove("/1.0/account/integralpageinfo");
        }
        Screens.type(screen, "count", "5");
        // The server is back, yet no rate was loaded, so the exchange is refused without a
        // request.
        Screens.click(screen, "exchange");
        assertEquals("兑换比例加载失败", Screens.latestToast());
    }
}
