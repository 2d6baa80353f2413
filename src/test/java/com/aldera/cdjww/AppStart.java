package com.aldera.cdjww;

import android.app.Activity;
import android.content.Intent;

import com.aldera.cdjww.activity.login.LoginGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host here: runs the launcher activity in Robolectric against the stand-in
 * server and prints what each screen shows. -Dsteps takes what a user does next, comma-separated:
 * click:ID and type:ID=TEXT. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The server is started before the launcher activity so that the app's first requests
        // reach it.
        Screens.server();
        Activity screen = Screens.start(LoginGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginGuideActivity.class));
        System.out.println(Screens.describe(screen));
        String steps = System.getProperty("steps", "");
        // An empty property gives no steps, because "".split(",") would yield one empty step.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            // Counted before the step so that only a toast raised by this step is printed.
            int toasts = ShadowToast.shownToastCount();
            if (step.startsWith("click:")) {
                Screens.click(screen, step.substring(6));
            } else if (step.startsWith("type:")) {
                // Limit 2 keeps any later '=' in the text: "type:nick=a=b" types "a=b". A step
                // without '=' throws ArrayIndexOutOfBoundsException.
                String[] field = step.substring(5).split("=", 2);
                Screens.type(screen, field[0], field[1]);
            }
            System.out.println("> " + step);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + Screens.latestToast());
            }
            // When the step opened no new activity, the run stays on the current screen.
            Activity next = Screens.follow(screen);
            if (next != null) {
                screen = next;
            }
            System.out.println(Screens.describe(screen));
        }
    }
}
