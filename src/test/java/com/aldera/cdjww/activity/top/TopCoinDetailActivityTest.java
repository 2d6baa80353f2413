/*
 * Checks that a failed top-coin history request does not stall the record screen. With the history
 * path marked down, a refresh must still stop its spinner and a load-more must fail without losing
 * its place. Once the path is back, another load-more fetches the same page again.
 */
package com.aldera.cdjww.activity.top;

import android.support.v4.widget.SwipeRefreshLayout;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.TopEndpoints;
import com.luck.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TopCoinDetailActivityTest {
    @Test
    public void aFailedRefreshOrLoadMoreEndsAndItsPageIsAskedForAgain() {
        Account account = TopScreens.loggedIn("小冲");
        // Each recharge adds one history record, so eleven records exist before the screen opens.
        for (int i = 0; i < 11; i++) {
            TopEndpoints.player(account).recharge(1);
        }
        TopCoinDetailActivity screen = Screens.start(TopCoinDetailActivity.class, null);
        EasyRecyclerView records = (EasyRecyclerView) Screens.view(screen, "recyclerView");
        // The swipe layout is the list's first child, and the screen must turn its spinner off
        // even when the refresh fails.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) records.getChildAt(0);
        // The path is removed in finally so that the history endpoint answers again even if an
        // assertion throws, and the next load-more can succeed.
        Screens.server().down.add("/1.0/top/topcurrencyhistory");
        try {
            swipe.setRefreshing(true);
            screen.onRefresh();
            Screens.settle();
            assertFalse(swipe.isRefreshing());
            screen.onLoadMore();
            Screens.settle();
        } finally {
            Screens.server().down.remove("/1.0/top/topcurrencyhistory");
        }
        screen.onLoadMore();
        Screens.settle();
        // eleven records and the footer
        assertEquals(12, records.getRecyclerView().getAdapter().getItemCount());
    }
}
