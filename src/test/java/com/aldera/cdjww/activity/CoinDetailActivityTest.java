/*
 * Robolectric tests of the coin records screen, reached as a user would through the palace, the
 * recharge page and its title bar. They check the balance and record rows after a sign-in and
 * again after an exchange. They also check that a failed refresh stops the spinner and keeps the
 * rows already shown.
 */
package com.aldera.cdjww.activity;

import android.app.Activity;
import android.widget.TextView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CoinDetailActivityTest {
    /** Each record row as "remark amount", newest first. */
    private static String rows(Activity records) {
        // Reads describe output, where each row shows #content, then #time, then #coins; groups 1
        // and 2 become "remark amount;", e.g. 签到奖励 5;新用户赠送 100;.
        Matcher row = Pattern.compile("#content (\\S+)\\s+#time [^\n]*\\s+#coins (\\S+)").matcher(Screens.describe(records));
        StringBuilder shown = new StringBuilder();
        while (row.find()) {
            shown.append(row.group(1)).append(' ').append(row.group(2)).append(';');
        }
        return shown.toString();
    }

    @Test
    public void coinRecordsShowEachChangeAsItHappened() throws Exception {
        MineFragmentTest.loggedIn("13900005401", "币币");
        // Signing in adds 5 coins to the new user's 100, giving the 105 checked below.
        Screens.click(Screens.start(SignActivity.class, null), "sign");
        // the palace's coins button opens the recharge page, whose title bar opens the records
        MyPalaceActivity palace = Screens.start(MyPalaceActivity.class, null);
        Screens.click(palace, "my_coins");
        Activity recharge = Screens.follow(palace);
        // The recharge page's title bar button opens the records.
        Screens.click(recharge, "item_title_right");
        CoinDetailActivity records = (CoinDetailActivity) Screens.follow(recharge);
        assertEquals("当前娃娃币：105", ((TextView) Screens.view(records, "residue")).getText().toString());
        assertEquals("签到奖励 5;新用户赠送 100;", rows(records));

        ExchangeActivity exchange = Screens.start(ExchangeActivity.class, null);
        // Exchanging points for 3 coins makes the balance 105 + 3 = 108 and adds a newest row at
        // the top.
        Screens.type(exchange, "count", "3");
        Screens.click(exchange, "exchange");

        // The records screen stays open, so it is reloaded by calling its refresh handler
        // directly.
        records.onRefresh();
        Screens.settle();
        assertEquals("当前娃娃币：108", ((TextView) Screens.view(records, "residue")).getText().toString());
        assertEquals("积分兑换 3;签到奖励 5;新用户赠送 100;", rows(records));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        MineFragmentTest.loggedIn("13900005402", "转圈");
        CoinDetailActivity records = Screens.start(CoinDetailActivity.class, null);
        // failRefresh pulls down while currencyhistory fails; the earlier single row must stay.
        assertFalse(CatchRecordActivityTest.failRefresh(records, "/1.0/account/currencyhistory").isRefreshing());
        assertEquals("新用户赠送 100;", rows(records));
    }
}
