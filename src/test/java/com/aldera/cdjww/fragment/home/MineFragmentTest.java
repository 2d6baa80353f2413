package com.aldera.cdjww.fragment.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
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
}
