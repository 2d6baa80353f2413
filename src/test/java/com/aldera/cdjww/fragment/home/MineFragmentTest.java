package com.aldera.cdjww.fragment.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.MyPalaceActivity;
import com.aldera.cdjww.activity.SignActivity;
import com.aldera.cdjww.activity.more.InvitationActivity;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /** A registered, logged-in user, stored in the app as after login. */
    public static Account loggedIn(String mobile, String nickName) {
        return Screens.loggedIn(mobile, nickName);
    }

    private static View mineView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MineFragment");
    }

    @Test
    public void mineShowsTheUserAndOpensSignIn() {
        Account account = loggedIn("13900005001", "小美");
        account.accountLevel = 3;
        MainActivity main = Screens.start(MainActivity.class, null);
        Screens.click(main, "tab_mine");
        View mine = mineView(main);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals("小美", ((TextView) mine.findViewById(R.id.nick)).getText().toString());
        assertEquals("ID:" + account.identityNo, ((TextView) mine.findViewById(R.id.user_id)).getText().toString());
        // AccountInfo's answer is what the app now holds
        assertEquals("LV3", UserUtils.getAccountLevelDescription());
        mine.findViewById(R.id.my_sign).performClick();
        Screens.settle();
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void palaceShowsTheUserAndOpensInvitations() throws Exception {
        Account account = loggedIn("13900005002", "阿强");
        account.nickName = "强哥";
        MainActivity main = Screens.start(MainActivity.class, null);
        Screens.click(main, "pet");
        Activity palace = Screens.follow(main);
        assertTrue(String.valueOf(palace), palace instanceof MyPalaceActivity);
        assertEquals("ID:" + account.identityNo, ((TextView) Screens.view(palace, "user_id")).getText().toString());
        assertEquals("强哥", UserUtils.getNickName());
        Screens.click(palace, "invite");
        Activity invitation = Screens.follow(palace);
        assertTrue(invitation instanceof InvitationActivity);
        assertEquals(String.valueOf(account.identityNo), ((TextView) Screens.view(invitation, "my_invite_code")).getText().toString());
    }

    @Test
    public void mineShowsTheUserTheServerAnswers() {
        Account account = loggedIn("13900005003", "小美");
        account.nickName = "美美";
        MainActivity main = Screens.start(MainActivity.class, null);
        Screens.click(main, "tab_mine");
        assertEquals("美美", ((TextView) mineView(main).findViewById(R.id.nick)).getText().toString());
    }

    @Test
    public void palaceShowsTheUserTheServerAnswers() {
        Account account = loggedIn("13900005004", "阿强");
        account.nickName = "强哥";
        MyPalaceActivity palace = Screens.start(MyPalaceActivity.class, null);
        assertEquals("强哥", ((TextView) Screens.view(palace, "nick")).getText().toString());
    }

    /** Presses the row, then a scroll takes the gesture over: whether the row still shows pressed. */
    private static boolean pressedAfterCancel(View row) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        return row.getBackground().getConstantState()
                == row.getResources().getDrawable(R.drawable.bg_my_palace_item_selected, null).getConstantState();
    }

    @Test
    public void aCancelledPressLeavesNoRowPressed() {
        loggedIn("13900005005", "小刚");
        MainActivity main = Screens.start(MainActivity.class, null);
        Screens.click(main, "tab_mine");
        MyPalaceActivity palace = Screens.start(MyPalaceActivity.class, null);
        for (String row : new String[]{"my_toys", "my_coins", "my_integral", "my_sign", "invite", "contact", "more"}) {
            int id = palace.getResources().getIdentifier(row, "id", palace.getPackageName());
            assertFalse(row, pressedAfterCancel(mineView(main).findViewById(id)));
            assertFalse(row, pressedAfterCancel(palace.findViewById(id)));
        }
        assertFalse(pressedAfterCancel(mineView(main).findViewById(R.id.my_top_coins)));
    }
}
