package com.aldera.cdjww.activity.top;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;

import org.robolectric.shadows.ShadowDialog;

/** What the contest tests share. */
class TopScreens {
    /**
     * Numbering keeps phone numbers apart: the first user gets 13700001000, the next 13700001001.
     * HomeFragmentTest counts from 3000.
     */
    private static int users;

    /** A new user, logged in on the stand-in and in the app. */
    static Account loggedIn(String nickName) {
        return Screens.loggedIn("1370000" + (1000 + users++), nickName);
    }

    static String text(Activity screen, String id) {
        return ((TextView) Screens.view(screen, id)).getText().toString();
    }

    /** Taps a view of the dialog on top and waits for the replies. */
    static void clickInDialog(int id) {
        // The latest dialog is taken to be the one on top.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        Screens.settle();
    }

    static void typeInDialog(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The text of a view in a row of a list. */
    static String rowText(Activity screen, String list, int row, int id) {
        ListView listView = (ListView) Screens.view(screen, list);
        // Passing a null convertView builds the row fresh, so the row need not be on screen.
        return ((TextView) listView.getAdapter().getView(row, null, listView).findViewById(id)).getText().toString();
    }
}
