package com.aldera.cdjww.activity;

import android.widget.ListView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.entity.ShipmentRecordInfo;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.ToyEndpoints;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShipmentRecordActivityTest {
    @Test
    public void ordersArePagedAndRefreshed() {
        Account account = ToyScreens.loggedIn("13800006101");
        ToyEndpoints.Toys toys = ToyEndpoints.of(account);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("Consignee", "王五");
        address.put("PName", "上海市");
        address.put("Address", "人民路8号");
        for (int i = 0; i < 12; i++) {
            toys.win(103);
            toys.ship(address, Collections.singletonMap(103, 1), 0, "");
        }
        ShipmentRecordActivity screen = Screens.start(ShipmentRecordActivity.class, null);
        ListView list = (ListView) Screens.view(screen, "list_view");
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(screen, "refreshLayout");
        assertEquals(10, list.getAdapter().getCount());
        ShipmentRecordInfo.ModelsBean newest = (ShipmentRecordInfo.ModelsBean) list.getAdapter().getItem(0);
        assertEquals(toys.orders.get(11).orderCode, newest.getOrderCode());
        assertEquals("皮卡丘", newest.getDetails().get(0).getPName());

        screen.onLoadmore(refresh);
        Screens.settle();
        assertEquals(12, list.getAdapter().getCount());
        screen.onLoadmore(refresh);
        Screens.settle();
        assertEquals(12, list.getAdapter().getCount());

        toys.win(103);
        toys.ship(address, Collections.singletonMap(103, 1), 0, "");
        screen.onRefresh(refresh);
        Screens.settle();
        assertEquals(10, list.getAdapter().getCount());
        newest = (ShipmentRecordInfo.ModelsBean) list.getAdapter().getItem(0);
        assertEquals(toys.orders.get(12).orderCode, newest.getOrderCode());
        assertEquals("待发货", newest.getOrderStateConvert());
    }
}
