/*
 * Starts the top-up web screen with title and URL extras and checks the title view and the URL the
 * web view loaded. It then follows the title bar's right button to the top-coin record screen,
 * which must show the balance of 5 and a recharge record.
 */
package com.aldera.cdjww.activity.top;

import android.content.Intent;
import android.webkit.WebView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.TopEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopRechargeActivityTest {
    @Test
    public void showsTheTopUpPageAndLeadsToTheTopCoinRecords() throws Exception {
        Account account = TopScreens.loggedIn("小冲");
        // Five coins are recharged before the start, so the record screen reached later shows a
        // balance of 5.
        TopEndpoints.player(account).recharge(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopRechargeActivity.class)
                .putExtra("TITLE", "冲顶币充值").putExtra("URL", "http://h5.example/toprecharge");
        TopRechargeActivity screen = Screens.start(TopRechargeActivity.class, intent);
        assertEquals("冲顶币充值", TopScreens.text(screen, "item_title_name"));
        assertEquals("http://h5.example/toprecharge", shadowOf((WebView) Screens.view(screen, "web_view")).getLastLoadedUrl());
        Screens.click(screen, "item_title_right");
        TopCoinDetailActivity records = (TopCoinDetailActivity) Screens.follow(screen);
        assertEquals("当前冲顶币：5", TopScreens.text(records, "residue"));
        assertTrue(Screens.describe(records).contains("充值"));
    }
}
