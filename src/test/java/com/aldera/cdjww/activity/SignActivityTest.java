/*
 * Tests for the daily sign-in screen. They seed sign-in dates for today's account, open the
 * screen, and check which day slots are marked, how the button and signed badge toggle, and the
 * coins and records the stub keeps. Other tests make the config request or the sign-in request
 * fail, to check that signing in still works and can be retried.
 */
package com.aldera.cdjww.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.fragment.home.MineFragmentTest;
import com.aldera.cdjww.stub.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    /**
     * Reads a view's visibility by its id name.
     */
    private static int visibility(Activity screen, String id) {
        return Screens.view(screen, id).getVisibility();
    }

    @Test
    public void signingInMarksTheNextDay() {
        Account account = MineFragmentTest.loggedIn("13900005601", "天天签");
        // signed the two days before today
        for (int daysAgo = 2; daysAgo >= 1; daysAgo--) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -daysAgo);
            account.signIns.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        SignActivity screen = Screens.start(SignActivity.class, null);
        // The day-three slot shows its label and its reward of 10 coins.
        assertEquals("第3天", ((TextView) Screens.view(screen, "day_three_date")).getText().toString());
        assertEquals("+10币", ((TextView) Screens.view(screen, "day_three_coins")).getText().toString());
        // Day two is marked as signed and day three is not, because today has no record yet.
        assertEquals(View.VISIBLE, visibility(screen, "day_two_signed"));
        assertEquals(View.GONE, visibility(screen, "day_three_signed"));

        Screens.click(screen, "sign");
        assertEquals(View.VISIBLE, visibility(screen, "day_three_signed"));
        assertEquals(View.GONE, visibility(screen, "sign"));
        assertEquals(View.VISIBLE, visibility(screen, "signed_iv"));
        // Signing in adds 10 coins to the starting 100 and stores a third date.
        assertEquals(110, (int) account.currency);
        assertEquals(3, account.signIns.size());

        // coming back the same day: the button stays away
        SignActivity again = Screens.start(SignActivity.class, null);
        assertEquals(View.GONE, visibility(again, "sign"));
        assertEquals(View.VISIBLE, visibility(again, "day_three_signed"));
    }

    @Test
    public void aConfigThatFailsToLoadIsAskedForOnceAndSigningInStillWorks() {
        Account account = MineFragmentTest.loggedIn("13900005602", "断网签");
        Screens.server().down.add("/1.0/account/globalconfiginfo");
        try {
            // The request count is taken before the screen starts. Exactly one more request
            // afterwards means the failing config is asked for once and not retried.
            int requests = Screens.server().server().getRequestCount();
            SignActivity screen = Screens.start(SignActivity.class, null);
            assertEquals(requests + 1, Screens.server().server().getRequestCount());
            // Even without the config, signing in must work and store one date.
            Screens.click(screen, "sign");
            assertEquals(View.VISIBLE, visibility(screen, "signed_iv"));
            assertEquals(1, account.signIns.size());
        } finally {
            Screens.server().down.remove("/1.0/account/globalconfiginfo");
        }
    }

    @Test
    public void aFailedSignInIsReportedAndCanBeTriedAgain() {
        Account account = MineFragmentTest.loggedIn("13900005603", "再签");
        SignActivity screen = Screens.start(SignActivity.class, null);
        // The sign-in path goes down only after the screen has loaded, so only the sign-in request
        // fails.
        Screens.server().down.add("/1.0/account/dosignin");
        try {
            Screens.click(screen, "sign");
        } finally {
            Screens.server().down.remove("/1.0/account/dosignin");
        }
        assertEquals("签到失败", Screens.latestToast());
        // The failure leaves the button visible so the user can try again.
        assertEquals(View.VISIBLE, visibility(screen, "sign"));
        Screens.click(screen, "sign");
        // With no earlier sign-ins, the retry marks day one and stores a single date.
        assertEquals(View.VISIBLE, visibility(screen, "day_one_signed"));
        assertEquals(1, account.signIns.size());
    }
}
