package com.aldera.cdjww.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;
import com.luck.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatchRecordActivityTest {
    static RecyclerView list(Activity screen) {
        // EasyRecyclerView wraps the RecyclerView. Adapter counts include the footer row.
        return ((EasyRecyclerView) Screens.view(screen, "recyclerView")).getRecyclerView();
    }

    /** Pulls the list down while the given endpoint is down; returns the list's spinner. */
    static SwipeRefreshLayout failRefresh(Activity screen, String path) {
        // The cast relies on the refresh layout being EasyRecyclerView's first child.
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) ((EasyRecyclerView) Screens.view(screen, "recyclerView")).getChildAt(0);
        Screens.server().down.add(path);
        try {
            // Set by hand because onRefresh is called directly instead of through a swipe. The
            // caller then checks that the screen turned it off.
            spinner.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
            Screens.settle();
        } finally {
            Screens.server().down.remove(path);
        }
        return spinner;
    }

    @Test
    public void catchRecordsArePagedFromMyToys() throws Exception {
        MineFragmentTest.loggedIn("13900005201", "抓抓");
        MyToysActivity toys = Screens.start(MyToysActivity.class, null);
        Screens.click(toys, "catch_record");
        CatchRecordActivity records = (CatchRecordActivity) Screens.follow(toys);
        // 3 won and 9 missed catches: a page of 10 and the "more" footer
        RecyclerView list = list(records);
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(Screens.describe(records).contains("#state 抓取娃娃成功"));
        // scrolling to the "more" footer loads the next page
        list.scrollToPosition(10);
        Screens.settle();
        // the last two catches and the "no more" footer
        assertEquals(13, list.getAdapter().getItemCount());
        // pulling down reloads from the first page: the rows are replaced, not added to
        records.onRefresh();
        Screens.settle();
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndTheNextPageIsAdded() {
        MineFragmentTest.loggedIn("13900005202", "抓空");
        CatchRecordActivity records = Screens.start(CatchRecordActivity.class, null);
        RecyclerView list = list(records);
        assertEquals(11, list.getAdapter().getItemCount());
        // failRefresh settles before it returns, so the spinner state checked here is final.
        assertFalse(failRefresh(records, "/1.0/account/catchhistory").isRefreshing());
        // the next page is added to the first, not taken for a refresh
        list.scrollToPosition(10);
        Screens.settle();
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
