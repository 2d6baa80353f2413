package com.aldera.cdjww.activity;

import android.app.Activity;
import android.widget.TextView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoinDetailActivityTest {
    @Test
    public void coinRecordsShowAnExchangeAfterRefresh() throws Exception {
        MineFragmentTest.loggedIn("13900005401", "币币");
        // the palace's coins button opens the recharge page, whose title bar opens the records
        MyPalaceActivity palace = Screens.start(MyPalaceActivity.class, null);
        Screens.click(palace, "my_coins");
        Activity recharge = Screens.follow(palace);
        Screens.click(recharge, "item_title_right");
        CoinDetailActivity records = (CoinDetailActivity) Screens.follow(recharge);
        assertEquals("当前娃娃币：100", ((TextView) Screens.view(records, "residue")).getText().toString());
        assertTrue(Screens.describe(records).contains("#content 新用户赠送"));

        ExchangeActivity exchange = Screens.start(ExchangeActivity.class, null);
        Screens.type(exchange, "count", "3");
        Screens.click(exchange, "exchange");

        records.onRefresh();
        Screens.settle();
        assertEquals("当前娃娃币：103", ((TextView) Screens.view(records, "residue")).getText().toString());
        String shown = Screens.describe(records);
        assertTrue(shown, shown.contains("#content 积分兑换") && shown.contains("#coins 3"));
    }
}
