/*
 * Tests for the address list and the add/edit address screen. They add an address through the
 * screens, then edit it, checking both the list and the stub's address records. They check the
 * validation messages, which come in the order contact, phone, then detailed address. They also
 * make the area-list and save requests fail to check that the progress dialog closes. The list is
 * built through an `ActivityController`, so pausing and resuming it can reload it after the add or
 * edit screen saves.
 */
package com.aldera.cdjww.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.more.AddAddressActivity;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.StubServer;
import com.aldera.cdjww.stub.ToyEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReceiptPlaceActivityTest {
    @Test
    public void aSavedAddressIsListedAndCanBeEdited() throws Exception {
        Account account = ToyScreens.loggedIn("13800006201");
        // Building through a controller keeps a handle that can pause and resume the list later.
        ActivityController<ReceiptPlaceActivity> list = Robolectric.buildActivity(ReceiptPlaceActivity.class).setup();
        Screens.settle();
        Screens.click(list.get(), "add_place");
        Activity add = Screens.follow(list.get());
        assertTrue(Screens.describe(add).contains("新增邮寄地址"));
        ToyScreens.fillAddress(add, "张三", "13912345678", "幸福路1号");
        // After filling the form, the area field shows the province, city and district as one
        // string.
        assertTrue(Screens.describe(add).contains("#area 广东省 深圳市 南山区"));
        Screens.click(add, "item_title_right");
        assertEquals("保存成功", Screens.latestToast());
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
        // Pausing and resuming makes the list fetch the addresses again and show the new one.
        list.pause().resume();
        Screens.settle();
        String shown = Screens.describe(list.get());
        assertTrue(shown, shown.contains("#name 张三") && shown.contains("#phone 13912345678") && shown.contains("#address 幸福路1号"));

        // The modify button on row 0 opens the edit screen prefilled with the saved contact.
        ToyScreens.row(list.get(), "recyclerView", 0, R.id.modify).performClick();
        Activity edit = Screens.follow(list.get());
        assertTrue(Screens.describe(edit).contains("#linkman [张三|联系人]"));
        Screens.type(edit, "address", "幸福路2号");
        Screens.click(edit, "item_title_right");
        list.pause().resume();
        Screens.settle();
        shown = Screens.describe(list.get());
        assertTrue(shown, shown.contains("#address 幸福路2号") && !shown.contains("幸福路1号"));
        // The edit changes the same stub entry rather than adding a second one, and the district
        // (`DName`) stays 南山区.
        assertEquals(1, ToyEndpoints.of(account).addresses.size());
        assertEquals("南山区", ToyEndpoints.of(account).addresses.get(0).get("DName"));
    }

    @Test
    public void anEmptyFieldOrABadMobileGetsItsMessage() {
        Account account = ToyScreens.loggedIn("13800006202");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        // The `Title` extra is passed the same way the list passes it when adding.
        AddAddressActivity add = Screens.start(AddAddressActivity.class, intent.putExtra("Title", "新增邮寄地址"));
        Screens.click(add, "item_title_right");
        assertEquals("联系人不能为空", Screens.latestToast());
        // A seven-digit phone passes the empty-contact check but fails the phone format check.
        ToyScreens.fillAddress(add, "张三", "1391234", "幸福路1号");
        Screens.click(add, "item_title_right");
        assertEquals("电话格式不正确", Screens.latestToast());
        Screens.type(add, "phone", "13912345678");
        Screens.type(add, "address", "");
        Screens.click(add, "item_title_right");
        assertEquals("详细地址不能为空", Screens.latestToast());
        // After any failed check, the screen stays open and the stub has no addresses.
        assertFalse(add.isFinishing());
        assertTrue(ToyEndpoints.of(account).addresses.isEmpty());
    }

    @Test
    public void aFailedLoadOrSaveClosesItsProgress() {
        ToyScreens.loggedIn("13800006203");
        StubServer stub = Screens.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        // Both the area list and the save request are marked down. The `finally` block takes them
        // off so they do not stay down when an assertion fails.
        stub.down.add("/1.0/content/arealist");
        stub.down.add("/1.0/content/modifydelivery");
        try {
            AddAddressActivity add = Screens.start(AddAddressActivity.class, intent.putExtra("Title", "新增邮寄地址"));
            // The area list failed to load while starting, and its progress dialog must already be
            // closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Screens.type(add, "linkman", "张三");
            Screens.type(add, "phone", "13912345678");
            ((TextView) Screens.view(add, "area")).setText("广东省 深圳市 南山区");
            Screens.type(add, "address", "幸福路1号");
            Screens.click(add, "item_title_right");
            // The failed save closes its dialog and keeps the screen open so the user can retry.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(add.isFinishing());
        } finally {
            stub.down.remove("/1.0/content/arealist");
            stub.down.remove("/1.0/content/modifydelivery");
        }
    }
}
