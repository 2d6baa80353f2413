/*
 * Tests the invite-code screen. enterCode opens the code dialog, types a code and presses
 * exchange, then settles pending work so the toast and balances can be read at once. A friend's
 * code rewards both accounts and works only once. The user's own code is refused with the dialog
 * left open. Empty, short or out-of-range codes are rejected without any request to the server.
 */
package com.aldera.cdjww.activity.more;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;
import com.aldera.cdjww.stub.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
    /** Opens the invite-code dialog, types the code and presses exchange; returns the dialog. */
    private static Dialog enterCode(InvitationActivity screen, String code) {
        Screens.click(screen, "input_code");
        // This is the dialog the input_code tap just showed, so the click has to come first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.invite_code)).setText(code);
        dialog.findViewById(R.id.exchange).performClick();
        // Without settling, the exchange request would still be pending and the toast would not
        // yet reflect it.
        Screens.settle();
        return dialog;
    }

    private static String text(InvitationActivity screen, String id) {
        return ((TextView) Screens.view(screen, id)).getText().toString();
    }

    @Test
    public void aFriendsCodeRewardsBoth() {
        Account friend = MineFragmentTest.loggedIn("13900005501", "老友");
        Account account = MineFragmentTest.loggedIn("13900005502", "新人");
        InvitationActivity screen = Screens.start(InvitationActivity.class, null);
        // The screen shows the user's own identityNo as their invite code.
        assertEquals(String.valueOf(account.identityNo), text(screen, "my_invite_code"));
        assertEquals("未填写邀请码", text(screen, "to_invite_counts"));
        Dialog dialog = enterCode(screen, String.valueOf(friend.identityNo));
        assertEquals("兑换成功，获得20娃娃币", Screens.latestToast());
        assertFalse(dialog.isShowing());
        assertEquals("已填写过邀请码", text(screen, "to_invite_counts"));
        // The toast says 20 coins were added; both accounts reading 120 means each got the same
        // reward, and the friend's Account object is updated by the server too.
        assertEquals(120, (int) account.currency);
        assertEquals(120, (int) friend.currency);
        // a second code is refused
        enterCode(screen, String.valueOf(friend.identityNo));
        assertEquals("您已填写过邀请码", Screens.latestToast());
        // The balance stays at 120, so the refused second exchange changed nothing.
        assertEquals(120, (int) account.currency);
    }

    @Test
    public void ownCodeIsRefused() {
        Account account = MineFragmentTest.loggedIn("13900005503", "自己");
        InvitationActivity screen = Screens.start(InvitationActivity.class, null);
        Dialog dialog = enterCode(screen, String.valueOf(account.identityNo));
        assertEquals("不能填写自己的邀请码", Screens.latestToast());
        // Unlike a successful exchange, a refusal leaves the dialog open so the code can be
        // corrected.
        assertTrue(dialog.isShowing());
        assertEquals(100, (int) account.currency);
    }

    @Test
    public void emptyAndShortCodesAreCheckedBeforeSending() {
        MineFragmentTest.loggedIn("13900005504", "手快");
        InvitationActivity screen = Screens.start(InvitationActivity.class, null);
        // This count must not change, because both bad codes have to be caught on the device.
        int requests = Screens.server().server().getRequestCount();
        enterCode(screen, "");
        assertEquals("邀请码不能为空", Screens.latestToast());
        enterCode(screen, "123");
        assertEquals("请输入合法的邀请码", Screens.latestToast());
        assertEquals(requests, Screens.server().server().getRequestCount());
    }

    @Test
    public void aTenDigitCodeAboveTheIntRangeIsRefused() {
        MineFragmentTest.loggedIn("13900005505", "大数");
        InvitationActivity screen = Screens.start(InvitationActivity.class, null);
        int requests = Screens.server().server().getRequestCount();
        // 3000000000 has ten digits but is larger than Integer.MAX_VALUE (2147483647); it must get
        // the same local message as a short code, with no request sent.
        enterCode(screen, "3000000000");
        assertEquals("请输入合法的邀请码", Screens.latestToast());
        assertEquals(requests, Screens.server().server().getRequestCount());
    }
}
