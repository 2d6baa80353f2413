/*
 * Tests the contest bonus screen: its balance, the withdraw dialog and the paged history list.
 * Bonus is granted through TopEndpoints.player(...).win. A withdrawal must lower both the shown
 * balance and the server's topBonus, and must add a negative history row. The form checks its
 * fields in a fixed order. The other cases cover paging: loading past the last page, a failed
 * first load followed by a refresh, and failed refresh or load-more calls that must finish and
 * then be retried.
 */
package com.aldera.cdjww.activity.top;

import android.widget.ListView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.TopEndpoints;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTopBonusActivityTest {
    @Test
    public void withdrawingTakesTheAmountOffTheBonus() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).win(50);
        MyTopBonusActivity screen = Screens.start(MyTopBonusActivity.class, null);
        assertEquals("50", TopScreens.text(screen, "bonus_count"));
        Screens.click(screen, "item_title_right");
        // The dialog prefills the money field with the whole available bonus.
        assertEquals("50", TopScreens.dialogText(R.id.money));
        TopScreens.typeInDialog(R.id.ally_num, "xc@example.com");
        TopScreens.typeInDialog(R.id.real_name, "小冲");
        // A decimal amount checks that fractions are kept: 50 minus 20.5 leaves 29.5.
        TopScreens.typeInDialog(R.id.money_num, "20.5");
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("提现申请已提交", Screens.latestToast());
        assertEquals("29.5", TopScreens.text(screen, "bonus_count"));
        // The newest history row is the withdrawal, shown as a negative amount.
        assertEquals("-20.5", TopScreens.rowText(screen, "list_view", 0, R.id.bonus_count));
        assertEquals(29.5, TopEndpoints.player(account).topBonus, 0.001);
    }

    @Test
    public void theWithdrawFormAsksForEachEmptyField() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).win(50);
        MyTopBonusActivity screen = Screens.start(MyTopBonusActivity.class, null);
        Screens.click(screen, "item_title_right");
        // Each press reports the first empty field in order: account, real name, then amount.
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("支付宝账号不能为空", Screens.latestToast());
        TopScreens.typeInDialog(R.id.ally_num, "xc@example.com");
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("真实姓名不能为空", Screens.latestToast());
        TopScreens.typeInDialog(R.id.real_name, "小冲");
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("提现金额不能为空", Screens.latestToast());
        // None of the rejected attempts may take anything off the bonus.
        assertEquals(50, TopEndpoints.player(account).topBonus, 0.001);
    }

    @Test
    public void aWithdrawalAfterScrollingPastTheLastPageListsEachRecordOnce() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).win(50);
        MyTopBonusActivity screen = Screens.start(MyTopBonusActivity.class, null);
        // Calling onLoadmore when only the one win exists asks for a page past the last one.
        screen.onLoadmore((SmartRefreshLayout) Screens.view(screen, "refreshLayout"));
        Screens.settle();
        Screens.click(screen, "item_title_right");
        TopScreens.typeInDialog(R.id.ally_num, "xc@example.com");
        TopScreens.typeInDialog(R.id.real_name, "小冲");
        TopScreens.typeInDialog(R.id.money_num, "20");
        TopScreens.clickInDialog(R.id.draw);
        ListView list = (ListView) Screens.view(screen, "list_view");
        // After the withdrawal the list must hold exactly two rows, the win and the withdrawal,
        // with nothing repeated from the extra page request.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2));
    }

    @Test
    public void aRefreshAfterAFailedFirstLoadShowsTheRecords() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).win(50);
        // Only the first history load fails; the path is restored before the refresh below.
        Screens.server().down.add("/1.0/top/topbonushistory");
        MyTopBonusActivity screen;
        try {
            screen = Screens.start(MyTopBonusActivity.class, null);
        } finally {
            Screens.server().down.remove("/1.0/top/topbonushistory");
        }
        ((SmartRefreshLayout) Screens.view(screen, "refreshLayout")).autoRefresh();
        Screens.settle();
        // After the refresh, the single win of 50 must be the first row.
        assertEquals("50", TopScreens.rowText(screen, "list_view", 0, R.id.bonus_count));
    }

    @Test
    public void aFailedRefreshOrLoadMoreEndsAndItsPageIsAskedForAgain() {
        Account account = TopScreens.loggedIn("小冲");
        // Eleven records, so the retried load-more must bring the list up to 11 rows.
        for (int i = 0; i < 11; i++) {
            TopEndpoints.player(account).win(1);
        }
        MyTopBonusActivity screen = Screens.start(MyTopBonusActivity.class, null);
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(screen, "refreshLayout");
        Screens.server().down.add("/1.0/top/topbonushistory");
        try {
            // This load-more fails, so the next call must ask for the same page again.
            screen.onLoadmore(refresh);
            Screens.settle();
        } finally {
            Screens.server().down.remove("/1.0/top/topbonushistory");
        }
        screen.onLoadmore(refresh);
        Screens.settle();
        // All 11 rows present means the failed page was fetched on the retry and not skipped.
        assertEquals(11, ((ListView) Screens.view(screen, "list_view")).getAdapter().getCount());
        Screens.server().down.add("/1.0/top/topbonushistory");
        try {
            refresh.autoRefresh();
            Screens.settle();
            // A refresh whose request fails must still end, leaving the layout no longer
            // refreshing.
            assertFalse(refresh.isRefreshing());
        } finally {
            Screens.server().down.remove("/1.0/top/topbonushistory");
        }
    }
}
