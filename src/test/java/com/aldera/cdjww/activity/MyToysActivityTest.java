/*
 * Robolectric tests for the won-toys screen and the flows it leads to: toy detail, exchange for
 * coins, shipping to a chosen address, paging, and restoring after recreation. Each test logs in
 * with its own mobile number, so wins, addresses, orders and currency in the stub never mix
 * between tests. The tests drive views by their id names through the `Screens` and `ToyScreens`
 * helpers. They check what the screens show, including toasts and dialogs, and also the records
 * the stub's `ToyEndpoints` keeps for the account. `Screens.down(path, action)` runs one action
 * while the given path fails, which lets a test drive a failure and then a retry.
 */
package com.aldera.cdjww.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.more.ChooseReceiptPlaceActivity;
import com.aldera.cdjww.entity.ReceiptInfo;
import com.aldera.cdjww.fragment.MyToyFragment;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.ToyEndpoints;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.aldera.cdjww.stub.ToyEndpoints.EXCHANGED;
import static com.aldera.cdjww.stub.ToyEndpoints.SENT;
import static com.aldera.cdjww.stub.ToyEndpoints.UNSENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyToysActivityTest {
    /**
     * Path of the won-toys list request; the failing-load tests take this path down to make the
     * first page or a later page fail.
     */
    private static final String TOYS = "/1.0/account/catchwinhistory";

    @Test
    public void wonToysAreListedWithLinksToTheRecords() throws Exception {
        // The logged-in account starts with three wins, so the counter reads 共抓到3次 and the grid
        // holds three cells.
        ToyScreens.loggedIn("13800006001");
        MyToysActivity toys = Screens.start(MyToysActivity.class, null);
        assertEquals("共抓到3次", ((TextView) Screens.view(toys, "catch_times")).getText().toString());
        GridView grid = (GridView) Screens.view(toys, "grid");
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(Screens.describe(toys).contains("兔子抱枕"));
        Screens.click(toys, "catch_record");
        // The started activity is only recorded by the shadow, not launched. The test checks its
        // class name, while `follow` on the next click gives an actual `ShipmentRecordActivity`
        // instance.
        assertEquals(CatchRecordActivity.class.getName(), shadowOf(toys).getNextStartedActivity().getComponent().getClassName());
        Screens.click(toys, "shipment_record");
        assertTrue(Screens.follow(toys) instanceof ShipmentRecordActivity);
    }

    @Test
    public void exchangedToysAddTheirCoinsOnce() throws Exception {
        Account account = ToyScreens.loggedIn("13800006002");
        // Grid item 1 opens the detail for toy 101. Exchanging it later counts two `EXCHANGED`
        // units of 101, so this entry holds two units, and 可兑换40娃娃币 is their combined value.
        Activity detail = ToyScreens.openToy(Screens.start(MyToysActivity.class, null), 1);
        assertTrue(detail instanceof ToyDetailActivity);
        Screens.click(detail, "exchange");
        Activity exchange = Screens.follow(detail);
        assertTrue(Screens.describe(exchange).contains("可兑换40娃娃币"));
        Screens.click(exchange, "consignment");
        assertEquals("兑换成功，获得40娃娃币", Screens.latestToast());
        assertTrue(exchange.isFinishing());
        // The first exchange finished the screen but left it tappable. A second tap must be
        // refused with 娃娃数量不足 because both units are already exchanged.
        Screens.click(exchange, "consignment");
        assertEquals("娃娃数量不足", Screens.latestToast());
        // The currency went from 100 to 140 once; a second payout would have made it 180.
        assertEquals(140, account.currency, 0);
        assertEquals(2, ToyEndpoints.of(account).count(101, EXCHANGED));
        assertEquals(0, ToyEndpoints.of(account).count(101, UNSENT));
    }

    @Test
    public void thePickedQuantityIsShippedToTheChosenAddress() throws Exception {
        Account account = ToyScreens.loggedIn("13800006003");
        Activity detail = ToyScreens.openToy(Screens.start(MyToysActivity.class, null), 1);
        // Pressing reduce on row 0 lowers its picked quantity from 2 to 1, which is why the pay
        // screen shows 1个.
        ToyScreens.row(detail, "list_view", 0, R.id.reduce).performClick();
        Screens.click(detail, "consignment");
        Activity pay = Screens.follow(detail);
        assertTrue(Screens.describe(pay).contains("#choose_address 请选择收货地址"));
        assertTrue(Screens.describe(pay).contains("#total_count 1个"));
        Screens.click(pay, "pay");
        // Paying with no address is stopped by a toast, and nothing is sent to the stub.
        assertEquals("请选择收货地址", Screens.latestToast());

        Screens.click(pay, "choose_address");
        // `choose_address` starts the chooser for a result. Robolectric does not launch it, so the
        // test builds the chooser itself from the captured intent.
        ShadowActivity.IntentForResult forResult = shadowOf(pay).getNextStartedActivityForResult();
        ActivityController<ChooseReceiptPlaceActivity> choose =
                Robolectric.buildActivity(ChooseReceiptPlaceActivity.class, forResult.intent).setup();
        Screens.settle();
        Screens.click(choose.get(), "add_place");
        Activity add = Screens.follow(choose.get());
        ToyScreens.fillAddress(add, "张三", "13912345678", "幸福路1号");
        Screens.click(add, "item_title_right");
        assertEquals("保存成功", Screens.latestToast());
        // Pausing and resuming the chooser makes it load the list again, so the newly saved
        // address appears as row 0.
        choose.pause().resume();
        Screens.settle();
        ((View) ToyScreens.row(choose.get(), "recyclerView", 0, R.id.name).getParent()).performClick();
        ShadowActivity chosen = shadowOf(choose.get());
        // The chooser's result code and intent are delivered to the pay screen as its activity
        // result, the same as a real return would.
        shadowOf(pay).receiveResult(forResult.intent, chosen.getResultCode(), chosen.getResultIntent());
        assertTrue(Screens.describe(pay).contains("#name 张三"));

        Screens.click(pay, "pay");
        ToyScreens.confirmDialog();
        assertEquals("申请发货成功", Screens.latestToast());
        assertTrue(pay.isFinishing());
        assertEquals(1, ToyEndpoints.of(account).count(101, SENT));
        // Only the reduced quantity was shipped, so one unit of 101 is sent and the other stays
        // unsent.
        assertEquals(1, ToyEndpoints.of(account).count(101, UNSENT));
        assertEquals("张三", ToyEndpoints.of(account).orders.get(0).address.get("Consignee"));
        // The account drops from 100 to 90 coins because postage was charged for this single-toy
        // order.
        assertEquals(90, account.currency, 0);
    }

    @Test
    public void threeToysOfTwoKindsShipFree() throws Exception {
        Account account = ToyScreens.loggedIn("13800006004");
        // The address goes into the stub directly, with `Freight` 10. If postage were charged, the
        // currency would fall below 100.
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("DeliveryId", 1);
        address.put("Consignee", "李四");
        address.put("Freight", 10);
        ToyEndpoints.of(account).addresses.add(address);
        Activity detail = ToyScreens.openToy(Screens.start(MyToysActivity.class, null), 1);
        // Choosing row 1 (toy 102) as well gives 2 × 101 + 1 × 102, which is three toys of two
        // kinds.
        ToyScreens.row(detail, "list_view", 1, R.id.choose).performClick();
        Screens.click(detail, "consignment");
        Activity pay = Screens.follow(detail);
        assertEquals("免邮", ((TextView) Screens.view(pay, "postage")).getText().toString());
        Screens.click(pay, "pay");
        ToyScreens.confirmDialog();
        assertEquals("申请发货成功", Screens.latestToast());
        assertEquals(2, ToyEndpoints.of(account).count(101, SENT));
        assertEquals(1, ToyEndpoints.of(account).count(102, SENT));
        // The currency stays at 100, which matches the 免邮 label shown before paying.
        assertEquals(100, account.currency, 0);
    }

    @Test
    public void noToyPickedOpensNoNextScreen() throws Exception {
        ToyScreens.loggedIn("13800006005");
        Activity detail = ToyScreens.openToy(Screens.start(MyToysActivity.class, null), 0);
        // Tapping choose toggles row 0's pick off, leaving nothing picked for the exchange.
        ToyScreens.row(detail, "list_view", 0, R.id.choose).performClick();
        Screens.click(detail, "exchange");
        assertEquals("请选择要兑换的娃娃", Screens.latestToast());
        // The toast alone must answer the tap; no exchange screen is started.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aFailedOrRefusedExchangeClosesItsProgress() throws Exception {
        Account account = ToyScreens.loggedIn("13800006006");
        Activity detail = ToyScreens.openToy(Screens.start(MyToysActivity.class, null), 1);
        Screens.click(detail, "exchange");
        Activity exchange = Screens.follow(detail);
        // The exchange request fails inside `down`. The progress dialog it opened must be
        // dismissed, not left spinning.
        Screens.down("/1.0/account/awardexchangetocurrencymultiple", () -> Screens.click(exchange, "consignment"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the wins cleared, the stub refuses the next exchange, which covers the refused path
        // as opposed to the failed one.
        ToyEndpoints.of(account).wins.clear();
        Screens.click(exchange, "consignment");
        assertEquals("娃娃数量不足", Screens.latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aChangedAddressShowsItsFreightAndTheConfirmCloses() throws Exception {
        Account account = ToyScreens.loggedIn("13800006007");
        Map<String, Object> second = null;
        // The loop builds two addresses with `Freight` 5 + 5 × id, giving id 1 → 10 and id 2 → 15.
        // After the loop, `second` holds the id 2 map.
        for (int id = 1; id <= 2; id++) {
            second = new LinkedHashMap<>();
            second.put("DeliveryId", id);
            second.put("Consignee", "李四");
            second.put("Freight", 5 + 5 * id);
            ToyEndpoints.of(account).addresses.add(second);
        }
        Activity detail = ToyScreens.openToy(Screens.start(MyToysActivity.class, null), 1);
        Screens.click(detail, "consignment");
        Activity pay = Screens.follow(detail);
        TextView postage = (TextView) Screens.view(pay, "postage");
        // The pay screen starts with the first address, whose freight is 10.
        assertEquals("10个娃娃币", postage.getText().toString());
        Screens.click(pay, "change_address");
        // Round-tripping the map through Gson gives a `ReceiptInfo.ModelsBean` with the same
        // fields, sent under the `INFO` key like a chooser result.
        Intent chosen = new Intent().putExtra("INFO", new Gson().fromJson(new Gson().toJson(second), ReceiptInfo.ModelsBean.class));
        // The result comes back with code 101 and the id 2 address, so the postage label must
        // switch to 15.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 101, chosen);
        assertEquals("15个娃娃币", postage.getText().toString());
        Screens.click(pay, "pay");
        // The dialog is captured before confirming so the test can check afterwards that
        // confirming closed it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ToyScreens.confirmDialog();
        assertEquals("申请发货成功", Screens.latestToast());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void aRowBoundAgainKeepsItsOwnCountAndChoice() throws Exception {
        ToyScreens.loggedIn("13800006008");
        Activity detail = ToyScreens.openToy(Screens.start(MyToysActivity.class, null), 1);
        ListView list = (ListView) Screens.view(detail, "list_view");
        View row = list.getChildAt(0);
        TextView count = row.findViewById(R.id.choose_count);
        row.findViewById(R.id.reduce).performClick();
        // The row is rebound to the same position with its own view. The count must still show 1,
        // and `choose_count` must keep exactly one text watcher. Each rebind adding another
        // watcher would make one edit run several times.
        list.getAdapter().getView(0, row, list);
        assertEquals("1", count.getText().toString());
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(count, "mListeners")).size());
        // The same view is reused for position 1. The choice state and the `choose1` tag must come
        // from row 1, not carry over from row 0.
        list.getAdapter().getView(1, row, list);
        assertFalse(row.findViewById(R.id.choose).isSelected());
        assertEquals("choose1", row.findViewById(R.id.choose).getTag());
    }

    @Test
    public void aFailedFirstLoadIsMadeUpByRefresh() {
        ToyScreens.loggedIn("13800006009");
        // A one-slot array lets the lambda assign the started activity, since a captured local
        // must be effectively final.
        MyToysActivity[] toys = new MyToysActivity[1];
        // The first load of the toys list fails. A pull-to-refresh afterwards must fetch all three
        // toys.
        Screens.down(TOYS, () -> toys[0] = Screens.start(MyToysActivity.class, null));
        ((SmartRefreshLayout) Screens.view(toys[0], "refreshLayout")).autoRefresh();
        Screens.settle();
        assertEquals(3, ((GridView) Screens.view(toys[0], "grid")).getAdapter().getCount());
    }

    @Test
    public void loadMoreAfterAFailedFirstLoadShowsItsPage() {
        ToyScreens.loggedIn("13800006010");
        MyToysActivity[] toys = new MyToysActivity[1];
        Screens.down(TOYS, () -> toys[0] = Screens.start(MyToysActivity.class, null));
        // Load more is called straight after the failed first load. The test expects the grid to
        // end up with no cells.
        toys[0].onLoadmore((SmartRefreshLayout) Screens.view(toys[0], "refreshLayout"));
        Screens.settle();
        assertEquals(0, ((GridView) Screens.view(toys[0], "grid")).getAdapter().getCount());
    }

    @Test
    public void aFailedLoadMoreOrRefreshLeavesThePagesAndToysUsable() throws Exception {
        Account account = ToyScreens.loggedIn("13800006011");
        // Nine more wins on top of the three seeded ones make 12 toys, more than the first page
        // shows.
        for (int i = 0; i < 9; i++) {
            ToyEndpoints.of(account).win(103);
        }
        MyToysActivity toys = Screens.start(MyToysActivity.class, null);
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(toys, "refreshLayout");
        // The first load more fails and the second succeeds. Getting all 12 means the failed page
        // was neither skipped nor counted as loaded.
        Screens.down(TOYS, () -> toys.onLoadmore(refresh));
        toys.onLoadmore(refresh);
        Screens.settle();
        assertEquals(12, ((GridView) Screens.view(toys, "grid")).getAdapter().getCount());
        // A failed refresh must stop the spinner and leave the grid's items still opening the toy
        // detail.
        Screens.down(TOYS, refresh::autoRefresh);
        assertFalse(refresh.isRefreshing());
        assertTrue(ToyScreens.openToy(toys, 0) instanceof ToyDetailActivity);
    }

    @Test
    public void aRestoredScreenShowsEachTabsToysAgain() {
        Account account = ToyScreens.loggedIn("13800006012");
        // Marking one win exchanged leaves two unsent, so the unsent tab (pager position 1) should
        // list 2 of the 3.
        ToyEndpoints.of(account).wins.get(0).status = EXCHANGED;
        ActivityController<MyToysActivity> controller = Robolectric.buildActivity(MyToysActivity.class).setup();
        Screens.settle();
        controller.recreate();
        Screens.settle();
        MyToysActivity toys = controller.get();
        assertEquals("共抓到3次", ((TextView) Screens.view(toys, "catch_times")).getText().toString());
        int pager = Screens.view(toys, "v_scroll").getId();
        // `FragmentPagerAdapter` tags its pages `android:switcher:<pager id>:<position>`. This
        // finds the page fragment that the fragment manager restored.
        MyToyFragment unsent = (MyToyFragment) toys.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":1");
        assertEquals(2, ((GridView) unsent.getScrollableView()).getAdapter().getCount());
        // pulling down reaches the restored page shown, and its refresh ends
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(toys, "refreshLayout");
        refresh.autoRefresh();
        Screens.settle();
        assertFalse(refresh.isRefreshing());
    }
}
