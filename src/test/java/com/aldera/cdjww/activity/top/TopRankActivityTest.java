/*
 * Checks the contest ranking screen. The three highest bonuses fill the podium views in falling
 * order, and the fourth player becomes the first list row, numbered 4. The ranking also shows the
 * same leader after the activity is recreated.
 */
package com.aldera.cdjww.activity.top;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.TopEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TopRankActivityTest {
    @Test
    public void ranksPlayersByTheirWholeBonus() {
        // Players are created out of rank order, so the order shown must come from sorting by
        // bonus. The fractional 90001.5 is printed with its decimal, while whole amounts print
        // without one.
        TopEndpoints.player(TopScreens.loggedIn("阿三")).win(90003);
        TopEndpoints.player(TopScreens.loggedIn("阿一")).win(90001.5);
        TopEndpoints.player(TopScreens.loggedIn("阿四")).win(90000);
        TopEndpoints.player(TopScreens.loggedIn("阿二")).win(90002);
        TopRankActivity screen = Screens.start(TopRankActivity.class, null);
        assertEquals("阿三", TopScreens.text(screen, "first_name"));
        assertEquals("￥90003", TopScreens.text(screen, "first_catch_times"));
        assertEquals("阿二", TopScreens.text(screen, "second_name"));
        assertEquals("阿一", TopScreens.text(screen, "third_name"));
        assertEquals("￥90001.5", TopScreens.text(screen, "third_catch_times"));
        assertEquals("4", TopScreens.rowText(screen, "list_view", 0, R.id.position));
        assertEquals("阿四", TopScreens.rowText(screen, "list_view", 0, R.id.name));
    }

    @Test
    public void theRankingIsShownAgainAfterTheScreenIsRestored() {
        TopEndpoints.player(TopScreens.loggedIn("阿五")).win(1);
        // setup runs the lifecycle up to resume. recreate then rebuilds the activity, and after
        // the replies settle the leader must match the one shown before.
        ActivityController<TopRankActivity> controller = Robolectric.buildActivity(TopRankActivity.class).setup();
        Screens.settle();
        String first = TopScreens.text(controller.get(), "first_name");
        controller.recreate();
        Screens.settle();
        assertEquals(first, TopScreens.text(controller.get(), "first_name"));
    }
}
