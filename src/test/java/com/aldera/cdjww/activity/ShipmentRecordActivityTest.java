/*
 * Tests for the shipment-record screen. The stub is seeded with shipped orders, and the tests
 * check how the list pages, refreshes, recovers from failed loads, and restores its tabs after
 * recreation. Orders are created through `ToyEndpoints.ship`. Failures come from taking the orders
 * path down around a single action, then retrying it.
 */
package com.aldera.cdjww.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.entity.ShipmentRecordInfo;
import com.aldera.cdjww.R;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.ToyEndpoints;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShipmentRecordActivityTest {
    /**
     * Path of the order-history request, taken down by the failure cases.
     */
    private static final String ORDERS = "/1.0/account/catchapplyhistory";

    @Test
    public void ordersArePagedAndRefreshed() {
        Account account = ToyScreens.loggedIn("13800006101");
        ToyEndpoints.Toys toys = ToyEndpoints.of(account);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("Consignee", "王五");
        address.put("PName", "上海市");
        address.put("Address", "人民路8号");
        // Each pass wins one toy 103 and ships it, so the stub holds 12 single-item orders.
        for (int i = 0; i < 12; i++) {
            toys.win(103);
            toys.ship(address, Collections.singletonMap(103, 1), 0, "");
        }
        ShipmentRecordActivity screen = Screens.start(ShipmentRecordActivity.class, null);
        ListView list = (ListView) Screens.view(screen, "list_view");
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(screen, "refreshLayout");
        // The first page shows 10 orders, newest first. Item 0 is therefore the last one created,
        // `orders.get(11)`.
        assertEquals(10, list.getAdapter().getCount());
        ShipmentRecordInfo.ModelsBean newest = (ShipmentRecordInfo.ModelsBean) list.getAdapter().getItem(0);
        assertEquals(toys.orders.get(11).orderCode, newest.getOrderCode());
        // The order's detail line carries toy 103's product name as the stub gives it.
        assertEquals("皮卡丘", newest.getDetails().get(0).getPName());

        // A failed load more, then a successful one, gives all 12 orders. One more load more finds
        // nothing new and keeps 12.
        Screens.down(ORDERS, () -> screen.onLoadmore(refresh));
        screen.onLoadmore(refresh);
        Screens.settle();
        assertEquals(12, list.getAdapter().getCount());
        screen.onLoadmore(refresh);
        Screens.settle();
        assertEquals(12, list.getAdapter().getCount());

        toys.win(103);
        toys.ship(address, Collections.singletonMap(103, 1), 0, "");
        // A 13th order is added, and refresh starts over from the first page. That shows 10 again,
        // with `orders.get(12)` first and in state 待发货.
        screen.onRefresh(refresh);
        Screens.settle();
        assertEquals(10, list.getAdapter().getCount());
        newest = (ShipmentRecordInfo.ModelsBean) list.getAdapter().getItem(0);
        assertEquals(toys.orders.get(12).orderCode, newest.getOrderCode());
        assertEquals("待发货", newest.getOrderStateConvert());
        // A refresh whose request fails must still end the spinner.
        Screens.down(ORDERS, refresh::autoRefresh);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aFailedFirstLoadIsMadeUpByRefreshOrLoadMore() {
        Account account = ToyScreens.loggedIn("13800006102");
        // The order is shipped with an empty address and without a prior win, which gives the
        // screen exactly one order to load.
        ToyEndpoints.of(account).ship(new LinkedHashMap<>(), Collections.singletonMap(101, 1), 0, "");
        // Each slot holds a separate screen, one for each way of recovering from the failed first
        // load.
        ShipmentRecordActivity[] screen = new ShipmentRecordActivity[2];
        Screens.down(ORDERS, () -> screen[0] = Screens.start(ShipmentRecordActivity.class, null));
        ((SmartRefreshLayout) Screens.view(screen[0], "refreshLayout")).autoRefresh();
        Screens.settle();
        assertEquals(1, ((ListView) Screens.view(screen[0], "list_view")).getAdapter().getCount());
        Screens.down(ORDERS, () -> screen[1] = Screens.start(ShipmentRecordActivity.class, null));
        // In the test's expectation, load more after a failed first load leaves the list empty.
        screen[1].onLoadmore((SmartRefreshLayout) Screens.view(screen[1], "refreshLayout"));
        Screens.settle();
        assertEquals(0, ((ListView) Screens.view(screen[1], "list_view")).getAdapter().getCount());
    }

    @Test
    public void aRestoredScreenShowsEachTabsOrdersAgain() {
        Account account = ToyScreens.loggedIn("13800006103");
        ToyEndpoints.of(account).ship(new LinkedHashMap<>(), Collections.singletonMap(101, 1), 0, "");
        // The second order gets `state` 1, so the page at pager position 1 should list just one of
        // the two orders.
        ToyEndpoints.of(account).ship(new LinkedHashMap<>(), Collections.singletonMap(101, 1), 0, "").state = 1;
        ActivityController<ShipmentRecordActivity> controller = Robolectric.buildActivity(ShipmentRecordActivity.class).setup();
        Screens.settle();
        controller.recreate();
        Screens.settle();
        int pager = Screens.view(controller.get(), "v_scroll").getId();
        Fragment pending = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":1");
        assertEquals(1, ((ListView) pending.getView().findViewById(R.id.list_view)).getAdapter().getCount());
        // pulling down reaches the restored page shown, and its refresh ends
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(controller.get(), "refreshLayout");
        refresh.autoRefresh();
        Screens.settle();
        assertFalse(refresh.isRefreshing());
    }
}
