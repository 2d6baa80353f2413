/*
 * Robolectric tests of the home screen against the stub server shared across tests. They check
 * that it loads its tabs and grid and starts FloatingWindowService. They also check that
 * announcements from that service's window appear while home is shown and go once it pauses, that
 * a failed home load still ends a refresh, that an invite banner without an address opens nothing,
 * and that no dialog appears after home is torn down. Any endpoint marked down and any static
 * HomeEndpoints flag is reset in finally, so later tests see the server as normal.
 */
package com.aldera.cdjww;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aldera.cdjww.fragment.home.HomeFragmentTest;
import com.aldera.cdjww.fragment.home.MineFragmentTest;
import com.aldera.cdjww.service.FloatingWindowService;
import com.aldera.cdjww.stub.HomeEndpoints;
import com.aldera.cdjww.stub.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    @Test
    public void startsAndShowsItsHome() {
        HomeFragmentTest.regular();
        MainActivity2 main = Screens.start(MainActivity2.class, null);
        assertEquals(3, ((TabLayout) Screens.view(main, "tab_layout")).getTabCount());
        // The grid fills only after the asynchronous reply arrives, so it is polled; the count of
        // 6 comes from the home data the server returns.
        assertTrue(Screens.waitFor(() -> ((GridView) Screens.view(main, "grid")).getAdapter().getCount() == 6));
        // Robolectric only records the start of a service, so checking the class name proves home
        // asks for FloatingWindowService without running it.
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(FloatingWindowService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void announcementsShowWhileTheHomeScreenShows() {
        // Logs in as 阿福 so that the announcement checked below carries this user's name.
        MineFragmentTest.loggedIn("13700002101", "阿福");
        ActivityController<MainActivity2> home = Robolectric.buildActivity(MainActivity2.class).setup();
        Screens.settle();
        TextView getPacket = HomeFragmentTest.shown(R.id.get_packet).findViewById(R.id.get_packet);
        getPacket.performClick();
        // The claim is answered asynchronously; the button text turns to 领取成功 only once the reply
        // is handled.
        assertTrue(Screens.waitFor(() -> "领取成功".equals(getPacket.getText().toString())));

        // A recorded service start is not run, so the service is built and driven through create
        // and startCommand by hand.
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1).get();
        // The window manager's shadow lists the views the service has added as windows.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(Screens.waitFor(() -> {
            // Advances the main looper clock a second on each poll so that the service's delayed
            // posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TextView content = announcement(windows);
            return content != null && content.getText().toString().startsWith("阿福领取了新人红包");
        }));
        // leaving the home screen takes them away
        home.pause();
        // Pausing home alone must make the announcement window go, with the service still alive.
        assertTrue(Screens.waitFor(() -> announcement(windows) == null));
    }

    @Test
    public void pullsWhileTheHomeFailsToLoad() {
        HomeFragmentTest.regular();
        StubServer stub = Screens.server();
        // While the path is in down, the server fails the home info request, so the refresh below
        // must end without data.
        stub.down.add("/1.0/content/homepageinfo");
        try {
            MainActivity2 main = Screens.start(MainActivity2.class, null);
            SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(main, "refreshLayout");
            // Calls the load-more handler directly before a refresh, so both run while the
            // endpoint fails.
            main.onLoadmore(refresh);
            refresh.autoRefresh();
            assertTrue(Screens.waitFor(() -> !refresh.isRefreshing()));
        } finally {
            stub.down.remove("/1.0/content/homepageinfo");
        }
    }

    @Test
    public void inviteBannerWithoutAnAddressOpensNothing() {
        HomeFragmentTest.regular();
        HomeEndpoints.inviteWithoutUrl = true;
        try {
            MainActivity2 main = Screens.start(MainActivity2.class, null);
            // Clicks banner position 1, which the test takes as the invite banner; with no address
            // no activity may start.
            main.onItemClick(1);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            HomeEndpoints.inviteWithoutUrl = false;
        }
    }

    @Test
    public void leavingRightAfterTheBonusShowsNoMoreDialogs() {
        MineFragmentTest.loggedIn("13700017101", "阿贵");
        ActivityController<MainActivity2> home = Robolectric.buildActivity(MainActivity2.class).setup();
        Screens.settle();
        TextView getPacket = HomeFragmentTest.shown(R.id.get_packet).findViewById(R.id.get_packet);
        getPacket.performClick();
        assertTrue(Screens.waitFor(() -> "领取成功".equals(getPacket.getText().toString())));
        // Tears home down right after the claim; the six idle seconds let any delayed post run,
        // and none may show the day-one dialog.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(HomeFragmentTest.shown(R.id.day_one_signed));
    }

    /** The text of the announcement window shown, or null. */
    private static TextView announcement(ShadowWindowManagerImpl windows) {
        // Returns the content view of the first window whose root is floating_ll, or null when
        // none is added.
        for (View window : windows.getViews()) {
            if (window.getId() == R.id.floating_ll) {
                return window.findViewById(R.id.content);
            }
        }
        return null;
    }
}
