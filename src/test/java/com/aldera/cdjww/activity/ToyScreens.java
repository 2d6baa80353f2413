package com.aldera.cdjww.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the toy, shipping and address tests share. */
class ToyScreens {
    /** A new user, logged in on the stand-in and in the app. */
    static Account loggedIn(String mobile) {
        return Screens.loggedIn(mobile, "小明");
    }

    /** Taps the toy at a grid position on the toys screen and opens its detail screen. */
    static Activity openToy(MyToysActivity toys, int position) throws Exception {
        // getChildAt counts from the first visible child, so position picks the right toy only
        // while the grid is scrolled to its top.
        AdapterView<?> grid = (AdapterView<?>) Screens.view(toys, "grid");
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Screens.follow(toys);
    }

    /** A view of a row of a list. */
    static View row(Activity screen, String list, int row, int id) {
        return ((ViewGroup) Screens.view(screen, list)).getChildAt(row).findViewById(id);
    }

    /** Fills the address form; the area is picked in the city picker: 广东省 深圳市 南山区. */
    static void fillAddress(Activity add, String name, String phone, String street) {
        Screens.type(add, "linkman", name);
        Screens.type(add, "phone", phone);
        Screens.type(add, "address", street);
        Screens.click(add, "area");
        // The picker must be the newest dialog, so nothing may open another dialog between the
        // click on "area" and this line.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), lists);
        // The lists come back in layout order, and positions 2, 1, 1 must stay in step with the
        // area named above.
        lists.get(0).performItemClick(null, 2, 2);
        lists.get(1).performItemClick(null, 1, 1);
        lists.get(2).performItemClick(null, 1, 1);
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    /** Confirms the latest question dialog. */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        Screens.settle();
    }

    /**
     * Walks depth first in child order, so lists are added in the order they sit in the layout.
     */
    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /**
     * Stops at the first matching view whose click is handled; a match without a click listener
     * returns false and the search goes on.
     */
    private static boolean clickText(View view, String text) {
        // contentEquals is used because getText returns a CharSequence that may not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
