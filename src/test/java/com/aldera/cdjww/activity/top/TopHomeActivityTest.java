/*
 * Covers the contest home screen. It checks the round countdown and the reminder service it
 * starts, booking with its coin cost and dialogs, and when the lobby and the game open. It also
 * checks the navigation buttons, the behaviour when home info fails, the cleanup of countdown
 * threads, and the countdown format. Each test logs in a fresh user through TopScreens and sets up
 * TopEndpoints before starting the screen, because the screen reads that state when it starts.
 */
package com.aldera.cdjww.activity.top;

import android.content.Intent;
import android.os.Looper;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.service.WaitingGameService;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.TopEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopHomeActivityTest {
    @Test
    public void showsTheRoundAndStartsTheReminderCountdown() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).recharge(3);
        // A round 300 seconds away falls inside the ten-minute window. The countdown, formatted as
        // HH:MM:SS, reads 00:05:00 or just below, so it starts with 00:0.
        TopEndpoints.startRoundIn(300);
        TopHomeActivity screen = Screens.start(TopHomeActivity.class, null);
        assertEquals("1个冲顶币", TopScreens.text(screen, "need_coin"));
        assertEquals("3", TopScreens.text(screen, "top_coins"));
        assertTrue(TopScreens.text(screen, "count_down").startsWith("00:0"));
        // The reminder intent carries the lobby window as PreTime and the seconds left as
        // ReduceTime. Checking for more than 290 leaves slack for the seconds that pass before the
        // screen reads the round.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WaitingGameService.class.getName(), service.getComponent().getClassName());
        assertEquals(TopEndpoints.LOBBY_WINDOW, service.getIntExtra("PreTime", 0));
        assertTrue(service.getIntExtra("ReduceTime", 0) > 290);
    }

    @Test
    public void bookingAfterTheConfirmSpendsATopCoin() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).recharge(3);
        TopHomeActivity screen = Screens.start(TopHomeActivity.class, null);
        // Tapping the booking row only opens a confirm dialog stating the one-coin cost. The
        // booking happens on the confirm tap, so the balance goes from 3 to 2.
        Screens.click(screen, "appointment_ll");
        assertEquals("预约需要消耗1个冲顶币，是否预约？", TopScreens.dialogText(R.id.content));
        TopScreens.clickInDialog(R.id.dialog_sure);
        assertEquals("预约成功", Screens.latestToast());
        assertEquals("已预约", TopScreens.text(screen, "appointment_state"));
        assertEquals(2, TopEndpoints.player(account).topCurrency);
    }

    @Test
    public void bookingWithoutTopCoinsOffersTheTopUpPage() throws Exception {
        // This user never recharged, so the balance is zero and the confirm leads to the top-up
        // prompt instead of a booking. The saved preference supplies the URL handed to the top-up
        // screen.
        TopScreens.loggedIn("小冲");
        SharedPrefsUtil.putValue("UserInfo", "TopRechargeH5", "http://h5.example/toprecharge");
        TopHomeActivity screen = Screens.start(TopHomeActivity.class, null);
        Screens.click(screen, "appointment_ll");
        TopScreens.clickInDialog(R.id.dialog_sure);
        assertEquals("您的冲顶币余额不足，是否去充值？", TopScreens.dialogText(R.id.content));
        TopScreens.clickInDialog(R.id.dialog_sure);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5.example/toprecharge", next.getStringExtra("URL"));
        assertEquals("未预约", TopScreens.text(screen, "appointment_state"));
    }

    @Test
    public void theLobbyOpensOnlyInTheLastTenMinutes() {
        TopScreens.loggedIn("小冲");
        // An hour away is outside the ten-minute lobby window, so the hint says when the lobby
        // opens and the enter-game view is not clickable.
        TopEndpoints.startRoundIn(3600);
        TopHomeActivity screen = Screens.start(TopHomeActivity.class, null);
        assertEquals("开场10分钟前可进入聊天大厅", TopScreens.text(screen, "message_hint"));
        assertFalse(Screens.view(screen, "going_game").isClickable());
    }

    @Test
    public void onceTheRoundHasBegunABookedUserEntersTheGamePage() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).recharge(1);
        TopEndpoints.startRoundIn(300);
        TopHomeActivity screen = Screens.start(TopHomeActivity.class, null);
        Screens.click(screen, "appointment_ll");
        TopScreens.clickInDialog(R.id.dialog_sure);
        // The start time is moved to now and the screen is started again so that it reads the
        // round as begun. The user booked above is offered entry, and the tap opens the web game
        // page.
        TopEndpoints.startRoundIn(0);
        screen = Screens.start(TopHomeActivity.class, null);
        assertEquals("点击进入比赛", TopScreens.text(screen, "message_hint"));
        Screens.click(screen, "going_game");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("URL").contains("/h5/topgame"));
    }

    @Test
    public void itsButtonsOpenTheirScreens() {
        TopScreens.loggedIn("小冲");
        TopHomeActivity screen = Screens.start(TopHomeActivity.class, null);
        // Each pair is a view id and the activity its tap must start. getNextStartedActivity
        // removes the intent it returns, so each pass checks only its own tap.
        String[][] buttons = {{"activity_rank", TopRankActivity.class.getName()},
                {"draw_money", MyTopBonusActivity.class.getName()},
                {"get_resurrection_btn", TopResurrectionActivity.class.getName()},
                {"activity_rule", RechargeActivity.class.getName()}};
        for (String[] button : buttons) {
            Screens.click(screen, button[0]);
            assertEquals(button[1], shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theWaitingServicesRemindersShowOnContestScreens() {
        TopScreens.loggedIn("小冲");
        Screens.start(TopResurrectionActivity.class, null);
        // The service starts with 12 seconds left and the main looper is advanced three seconds.
        // The latest toast must then give 9 or 10 seconds, and it appears over the contest screen
        // started just before.
        Intent intent = new Intent().putExtra("ReduceTime", 12).putExtra("PreTime", TopEndpoints.LOBBY_WINDOW);
        Robolectric.buildService(WaitingGameService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Screens.latestToast(), Screens.latestToast().matches("冲顶比赛(9|10)秒后开始"));
    }

    @Test
    public void withoutTheHomeInfoItsButtonsDoNotCrashTheScreen() {
        TopScreens.loggedIn("小冲");
        // With home info failing, the booking and game taps must do nothing: no dialog and no
        // started activity. The resurrection button still opens its screen.
        Screens.server().down.add("/1.0/top/homepageinfo");
        try {
            TopHomeActivity screen = Screens.start(TopHomeActivity.class, null);
            Screens.click(screen, "appointment_ll");
            Screens.click(screen, "going_game");
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(screen).getNextStartedActivity());
            Screens.click(screen, "get_resurrection_btn");
            assertEquals(TopResurrectionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Screens.server().down.remove("/1.0/top/homepageinfo");
        }
    }

    @Test
    public void eachReturnToTheScreenLeavesNoCountingThreadBehind() {
        TopScreens.loggedIn("小冲");
        // Records the live threads named count that exist before the screen is built. After
        // destroy, every such thread must again be one of these; the check polls because the
        // threads end on their own schedule.
        Set<Thread> before = countThreads();
        ActivityController<TopHomeActivity> controller = Robolectric.buildActivity(TopHomeActivity.class).setup();
        Screens.settle();
        for (int i = 0; i < 2; i++) {
            // Two full leave-and-return cycles: each return must not leave another countdown
            // thread running.
            controller.pause().stop().restart().resume();
            Screens.settle();
        }
        controller.pause().stop().destroy();
        assertTrue(Screens.waitFor(() -> before.containsAll(countThreads())));
    }

    @Test
    public void theCountdownShowsWholeHoursAndMinutes() {
        // get() builds the activity without running its lifecycle, which is enough to call change
        // directly. 3600 seconds give 01:00:00 and 3660 give 01:01:00.
        TopHomeActivity screen = Robolectric.buildActivity(TopHomeActivity.class).get();
        assertEquals("01:00:00", screen.change(3600));
        assertEquals("01:01:00", screen.change(3660));
    }

    /**
     * Live threads whose name is exactly count.
     */
    private static Set<Thread> countThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> "count".equals(thread.getName()) && thread.isAlive()).collect(Collectors.toSet());
    }
}
