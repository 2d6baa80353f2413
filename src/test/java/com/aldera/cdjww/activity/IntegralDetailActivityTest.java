/*
 * Logs in a stub account, opens the points-history screen and makes a refresh of its history
 * request fail. It then checks that the object returned by the shared catch-record helper reports
 * it is no longer refreshing.
 */
package com.aldera.cdjww.activity;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IntegralDetailActivityTest {
    @Test
    public void aFailedRefreshStopsTheSpinner() {
        MineFragmentTest.loggedIn("13900005701", "积积");
        IntegralDetailActivity records = Screens.start(IntegralDetailActivity.class, null);
        assertFalse(CatchRecordActivityTest.failRefresh(records, "/1.0/account/integralhistory").isRefreshing());
    }
}
