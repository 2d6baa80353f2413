/*
 * Follows the contest entry from the main screen. With the home endpoint set to show the feature,
 * the to_top button appears and leads to the contest home screen, which shows a one-coin entry
 * price. Its top-up button opens TopRechargeActivity with a URL ending in the top-recharge page.
 */
package com.aldera.cdjww.activity.top;

import android.content.Intent;
import android.view.View;

import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContestFromMainScreenTest {
    @Test
    public void theMainScreensContestEntryLeadsToTheContestAndItsTopUp() throws Exception {
        // showTopFeature is static server state; without it to_top stays hidden and the wait below
        // fails.
        HomeEndpoints.showTopFeature = true;
        TopScreens.loggedIn("小冲");
        MainActivity main = Screens.start(MainActivity.class, null);
        // The button's visibility follows a server reply, so the test waits for it instead of
        // checking at once.
        assertTrue(Screens.waitFor(() -> Screens.view(main, "to_top").getVisibility() == View.VISIBLE));
        Screens.click(main, "to_top");
        TopHomeActivity home = (TopHomeActivity) Screens.follow(main);
        assertEquals("1个冲顶币", TopScreens.text(home, "need_coin"));
        Screens.click(home, "recharge_rl");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TopRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("URL").endsWith("/h5/toprecharge"));
    }
}
