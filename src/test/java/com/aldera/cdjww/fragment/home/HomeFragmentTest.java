/*
 * Exercises the home fragment inside the main activity against the stub server. It covers banners
 * and tabs, paged product grids with refresh and load-more, recovery after failed requests, and
 * the bonus, sign-in and update dialogs. It also covers the web screens opened from products and
 * recharge. regular() sets up a user who has taken the bonus and signed today, so most tests start
 * without dialogs. home, grid and shown locate the fragment, a page's grid and a showing dialog.
 * Flags on HomeEndpoints change the replies and are reset in finally, so later tests get the
 * default replies.
 */
package com.aldera.cdjww.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.CoinDetailActivity;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.adapter.FragmentAdapter;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.HomeEndpoints;
import com.aldera.cdjww.stub.StubServer;
import com.aldera.cdjww.utils.DownloadUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Gives each regular user a distinct phone number: the first is 1370000 followed by 3000, that
     * is 13700003000.
     */
    private static int users;

    /** A logged-in user who took the bonus and signed today, so the home opens without dialogs. */
    public static Account regular() {
        Account account = MineFragmentTest.loggedIn("1370000" + (3000 + users++), "小明");
        account.gotNewCustomerBonus = true;
        // Today's date in yyyy-MM-dd counts as already signed, so the sign dialog stays closed.
        account.signIns.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return account;
    }

    static HomeFragment home(MainActivity main) {
        // Looks through the activity's fragments for the home tab. If none is found, the test
        // fails with a clear message instead of a later null pointer.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    static GridView grid(HomeFragment home, int page) {
        ViewPager pager = home.getView().findViewById(R.id.v_scroll);
        // The pager adapter's item for a page is a fragment whose root view is cast to the grid.
        // Page 0 holds all products.
        Fragment fragment = ((FragmentAdapter) pager.getAdapter()).getItem(page);
        return (GridView) fragment.getView();
    }

    public static Dialog shown(int viewId) {
        // Returns the first recorded dialog that is still showing and contains the given view id,
        // so a view only that dialog has identifies it. Returns null when none matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void homeLoadsBannersAndTabs() {
        regular();
        MainActivity main = Screens.start(MainActivity.class, null);
        TabLayout tabs = (TabLayout) Screens.view(main, "tab_layout");
        // There are three tabs, and the second tab's custom view carries its category name.
        assertEquals(3, tabs.getTabCount());
        assertEquals("玩偶", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv)).getText().toString());
        ViewGroup banner = (ViewGroup) Screens.view(main, "convenientBanner");
        // The banner's first child is its pager, which must hold at least three pages.
        assertTrue(((ViewPager) banner.getChildAt(0)).getAdapter().getCount() >= 3);
        // the server shows the way into the top-prize contest
        assertEquals(View.VISIBLE, Screens.view(main, "to_top").getVisibility());
        // the prize video is fetched once
        String videos = Environment.getExternalStorageDirectory().getPath() + "/" + main.getPackageName();
        // Polls until the downloaded video's file name is found in the app's folder on external
        // storage.
        assertTrue(Screens.waitFor(() -> "prolusion1.mp4".equals(new DownloadUtil(main).isExisted(videos))));
    }

    @Test
    public void categoryGridPagesAndRefreshes() {
        regular();
        MainActivity main = Screens.start(MainActivity.class, null);
        HomeFragment home = home(main);
        GridView all = grid(home, 0);
        // The first page has 6 products and load-more appends up to 10. Refresh replaces the list,
        // bringing it back to 6. The third tab's grid holds 3.
        assertEquals(6, all.getAdapter().getCount());
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(main, "refreshLayout");
        home.onLoadmore(refresh);
        assertTrue(Screens.waitFor(() -> all.getAdapter().getCount() == 10));
        home.onRefresh(refresh);
        assertTrue(Screens.waitFor(() -> all.getAdapter().getCount() == 6));
        assertEquals(3, grid(home, 2).getAdapter().getCount());
    }

    @Test
    public void failedProductPagesAreAskedForAgain() {
        regular();
        StubServer stub = Screens.server();
        MainActivity main = Screens.start(MainActivity.class, null);
        HomeFragment home = home(main);
        GridView all = grid(home, 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(main, "refreshLayout");
        stub.down.add("/1.0/content/productlist");
        try {
            // A failed load-more must not move on to the next page. The second load-more then
            // fetches that page, and the grid reaches 10 instead of skipping a page.
            home.onLoadmore(refresh);
            Screens.settle();
            stub.down.remove("/1.0/content/productlist");
            home.onLoadmore(refresh);
            assertTrue(Screens.waitFor(() -> all.getAdapter().getCount() == 10));
            // a failed refresh stops its spinner and keeps the products shown
            stub.down.add("/1.0/content/productlist");
            refresh.autoRefresh();
            assertTrue(Screens.waitFor(() -> !refresh.isRefreshing()));
        } finally {
            stub.down.remove("/1.0/content/productlist");
        }
        // Clicking the second product after the failed refresh shows that the products stayed in
        // the grid and still open the web screen.
        all.performItemClick(all.getChildAt(1), 1, 1);
        assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridsFillAfterAFailedFirstLoad() {
        regular();
        StubServer stub = Screens.server();
        // The first product load fails while the screen starts, so a grid may have no adapter yet,
        // which is why the waits check for null first.
        stub.down.add("/1.0/content/productlist");
        MainActivity main;
        try {
            main = Screens.start(MainActivity.class, null);
        } finally {
            stub.down.remove("/1.0/content/productlist");
        }
        HomeFragment home = home(main);
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(main, "refreshLayout");
        home.onRefresh(refresh);
        assertTrue(Screens.waitFor(() -> grid(home, 0).getAdapter() != null && grid(home, 0).getAdapter().getCount() == 6));
        ((ViewPager) Screens.view(main, "v_scroll")).setCurrentItem(1);
        home.onLoadmore(refresh);
        assertTrue(Screens.waitFor(() -> grid(home, 1).getAdapter() != null && grid(home, 1).getAdapter().getCount() == 1));
    }

    @Test
    public void pageWithoutModelsThenMore() {
        regular();
        // The home reply comes without models. A later load-more must still fill the first grid,
        // here with 4 products.
        HomeEndpoints.withoutModels = true;
        MainActivity main;
        try {
            main = Screens.start(MainActivity.class, null);
        } finally {
            HomeEndpoints.withoutModels = false;
        }
        HomeFragment home = home(main);
        home.onLoadmore((SmartRefreshLayout) Screens.view(main, "refreshLayout"));
        assertTrue(Screens.waitFor(() -> grid(home, 0).getAdapter().getCount() == 4));
    }

    @Test
    public void failedHomeLoadLeavesNoSpinner() {
        regular();
        StubServer stub = Screens.server();
        // Home info, global config and the update check all fail. The start must leave no loading
        // dialog, and a refresh after a load-more must still stop.
        List<String> paths = Arrays.asList("/1.0/content/homepageinfo", "/1.0/account/globalconfiginfo", "/1.0/external/checkappupdate");
        stub.down.addAll(paths);
        try {
            MainActivity main = Screens.start(MainActivity.class, null);
            assertNull(shown(R.id.loading_text));
            HomeFragment home = home(main);
            SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(main, "refreshLayout");
            home.onLoadmore(refresh);
            refresh.autoRefresh();
            assertTrue(Screens.waitFor(() -> !refresh.isRefreshing()));
        } finally {
            stub.down.removeAll(paths);
        }
    }

    @Test
    public void shortVideoAddressLoadsTheHome() {
        regular();
        // A short video address must not stop the home from loading, shown by the contest entry
        // still being visible.
        HomeEndpoints.topVideo = "http://127.0.0.1/prolusion.mp4";
        try {
            MainActivity main = Screens.start(MainActivity.class, null);
            assertEquals(View.VISIBLE, Screens.view(main, "to_top").getVisibility());
        } finally {
            HomeEndpoints.topVideo = null;
        }
    }

    @Test
    public void inviteBannerWithoutAnAddressOpensNothing() {
        regular();
        // When the invite banner has no address, clicking banner position 1 starts no activity.
        HomeEndpoints.inviteWithoutUrl = true;
        try {
            MainActivity main = Screens.start(MainActivity.class, null);
            home(main).onItemClick(1);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            HomeEndpoints.inviteWithoutUrl = false;
        }
    }

    @Test
    public void leavingRightAfterTheBonusShowsNoMoreDialogs() {
        // A new customer who has not taken the bonus, so the bonus dialog opens on start.
        MineFragmentTest.loggedIn("13700017001", "新客");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        TextView getPacket = shown(R.id.get_packet).findViewById(R.id.get_packet);
        getPacket.performClick();
        assertTrue(Screens.waitFor(() -> "领取成功".equals(getPacket.getText().toString())));
        // The main screen is destroyed right after the bonus is taken, then the looper is advanced
        // six seconds. No sign dialog may appear afterwards.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shown(R.id.day_one_signed));
    }

    @Test
    public void bonusDialogTakesTheBonus() {
        Account account = MineFragmentTest.loggedIn("13700002001", "新人");
        MainActivity main = Screens.start(MainActivity.class, null);
        Dialog bonus = shown(R.id.get_packet);
        TextView getPacket = bonus.findViewById(R.id.get_packet);
        getPacket.performClick();
        assertTrue(Screens.waitFor(() -> "领取成功".equals(getPacket.getText().toString())));
        assertTrue(account.gotNewCustomerBonus);
        // Taking the bonus leaves the account at exactly 150 coins; the delta of 0 asks for an
        // exact match.
        assertEquals(150, account.currency, 0);
        // taken once is taken
        ShadowDialog.reset();
        Screens.start(MainActivity.class, null);
        assertNull(shown(R.id.get_packet));
    }

    @Test
    public void signDialogSigns() {
        Account account = MineFragmentTest.loggedIn("13700002002", "签到");
        // The bonus is taken but today is not signed, so the sign dialog opens at day one. Signing
        // records one sign-in and brings the balance to 105.
        account.gotNewCustomerBonus = true;
        Screens.start(MainActivity.class, null);
        Dialog sign = shown(R.id.day_one_signed);
        assertEquals("第1天", ((TextView) sign.findViewById(R.id.day_one_date)).getText().toString());
        TextView signButton = sign.findViewById(R.id.sign);
        signButton.performClick();
        assertTrue(Screens.waitFor(() -> "已经签到".equals(signButton.getText().toString())));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.day_one_signed).getVisibility());
        assertEquals(1, account.signIns.size());
        assertEquals(105, account.currency, 0);
    }

    @Test
    public void updateDialogOffersANewerVersion() {
        regular();
        // A newer version in the reply makes the update dialog name it, and cancel closes the
        // dialog. finally restores the 3.0.1 reply, under which the next test expects no dialog.
        HomeEndpoints.latestVersion = "3.1.0";
        try {
            Screens.start(MainActivity.class, null);
            Dialog update = shown(R.id.dialog_sure);
            assertTrue(((TextView) update.findViewById(R.id.content)).getText().toString().contains("3.1.0"));
            update.findViewById(R.id.dialog_cancel).performClick();
            assertFalse(update.isShowing());
        } finally {
            HomeEndpoints.latestVersion = "3.0.1";
        }
    }

    @Test
    public void noUpdateDialogForTheLatestVersion() {
        regular();
        // Clears earlier dialogs so shown only finds dialogs from this start.
        ShadowDialog.reset();
        Screens.start(MainActivity.class, null);
        assertNull(shown(R.id.dialog_sure));
    }

    @Test
    public void productTapOpensTheWebScreen() throws Exception {
        regular();
        MainActivity main = Screens.start(MainActivity.class, null);
        GridView grid = grid(home(main), 0);
        // Tapping the second product opens the web screen titled with its name and loading the
        // play page for product 102. The title's right button is hidden.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        RechargeActivity web = (RechargeActivity) Screens.follow(main);
        assertEquals("兔子抱枕", ((TextView) Screens.view(web, "item_title_name")).getText().toString());
        String url = shadowOf((WebView) Screens.view(web, "web_view")).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/play?pid=102"));
        assertEquals(View.GONE, Screens.view(web, "item_title_right").getVisibility());
    }

    @Test
    public void rechargeScreenOpensTheCoinDetails() {
        // Started with a title and URL, the recharge screen's right title button opens the coin
        // details.
        Intent intent = new Intent().putExtra("TITLE", "充值").putExtra("URL", "http://127.0.0.1/h5/recharge");
        RechargeActivity web = Screens.start(RechargeActivity.class, intent);
        Screens.click(web, "item_title_right");
        assertEquals(CoinDetailActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
