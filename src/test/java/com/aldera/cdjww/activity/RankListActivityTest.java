/*
 * Tests for the rank screen, which has three tabs, each with its own ranking pages. The tests seed
 * stub accounts with wins, spending and sign-in dates, open the screen, and read what each page
 * shows. `firstPlaces` collects the first-place name and count from every page of every tab. It is
 * used to check the leaders, and to compare the screen before and after recreation. The other
 * checks cover list rows after the top three, tab switching, and WeChat accounts that have no
 * mobile.
 */
package com.aldera.cdjww.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.ToyEndpoints;
import com.aldera.cdjww.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {
    /** What the first place shows on each page of each tab: lucky day/week/month, spending day/week/month, sign-in in a row/in all. */
    private static List<String> firstPlaces(RankListActivity screen) {
        // The fragment manager lists the tabs, and each tab's child manager lists its pages. The
        // result follows that order, so the expected string depends on the tabs being added lucky,
        // spending, then sign-in.
        List<String> shown = new ArrayList<>();
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                shown.add(((TextView) page.getView().findViewById(R.id.first_name)).getText() + " "
                        + ((TextView) page.getView().findViewById(R.id.first_catch_times)).getText());
            }
        }
        return shown;
    }

    @Test
    public void ranksShowTheLeaders() {
        Account lucky = MineFragmentTest.loggedIn("13900005101", "手气王");
        // The account already has three wins from login, so 47 more make the 50 shown.
        for (int i = 0; i < 47; i++) {
            ToyEndpoints.of(lucky).win(103);
        }
        Account signer = MineFragmentTest.loggedIn("13900005102", "签到王");
        // 40 days, a gap, then the last 10 days up to today: 10 in a row, 50 in all
        for (int daysAgo = 60; daysAgo >= 0; daysAgo--) {
            // Skipping days 10 to 20 leaves days 60 to 21 (40 days) and days 9 to 0 (10 days).
            // That gives 50 in all and a current streak of 10.
            if (daysAgo > 20 || daysAgo < 10) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -daysAgo);
                signer.signIns.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            }
        }

        // Two more accounts with only their login records compete for the places, so the leaders
        // must win on their numbers.
        MineFragmentTest.loggedIn("13900005103", "路人甲");
        MineFragmentTest.loggedIn("13900005104", "路人乙");

        RankListActivity screen = Screens.start(RankListActivity.class, null);
        // 47 + 3 wins and 9 misses at 10 coins each
        assertEquals("[手气王 抓中50次, 手气王 抓中50次, 手气王 抓中50次, 手气王 590娃娃币, 手气王 590娃娃币, 手气王 590娃娃币, "
                + "签到王 连续10次, 签到王 累计50次]", firstPlaces(screen).toString());
        // from the fourth on, the list: place, name and count
        ListView list = (ListView) screen.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        // Position 0 of the list is rank 4, because the top three are shown above the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("4", ((TextView) row.findViewById(R.id.rank)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.count)).getText().toString().matches("抓中\\d+次"));
        Screens.click(screen, "sign_tab");
        // Tapping the sign-in tab must move the pager to item 2.
        assertEquals(2, ((CustomViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void everyWeChatUserKeepsAPlace() {
        // WeChat accounts have no mobile; each has signed in once, long ago
        for (String openId : new String[]{"wx-rank-1", "wx-rank-2"}) {
            // Each account is looked up by open id with no mobile. The test expects it to be
            // listed under its open id.
            Account account = Screens.server().accounts.byOpenId(openId, openId, "");
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -30);
            account.signIns.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        RankListActivity screen = Screens.start(RankListActivity.class, null);
        // the sign-in tab's second page: signed in all
        View page = screen.getSupportFragmentManager().getFragments().get(2)
                .getChildFragmentManager().getFragments().get(1).getView();
        List<String> names = new ArrayList<>();
        for (int id : new int[]{R.id.first_name, R.id.second_name, R.id.third_name}) {
            names.add(((TextView) page.findViewById(id)).getText().toString());
        }
        ListView list = page.findViewById(R.id.list_view);
        // The list may have no adapter when there are too few entrants to reach it, so the loop
        // checks for null before counting rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        // The collected names are the failure message, so a miss shows who was listed.
        assertTrue(names.toString(), names.contains("wx-rank-1") && names.contains("wx-rank-2"));
    }

    @Test
    public void ranksComeBackAfterRecreate() {
        MineFragmentTest.loggedIn("13900005105", "转屏王");
        ActivityController<RankListActivity> controller = Robolectric.buildActivity(RankListActivity.class).setup();
        Screens.settle();
        // The first places are recorded before recreation. An equal list after it means the
        // restored pages show the same data.
        List<String> shown = firstPlaces(controller.get());
        controller.recreate();
        Screens.settle();
        assertEquals(shown, firstPlaces(controller.get()));
    }
}
