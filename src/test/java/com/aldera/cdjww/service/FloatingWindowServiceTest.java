package com.aldera.cdjww.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.SignActivity;
import com.aldera.cdjww.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {
    private static final String ANNOUNCEMENTS = "/1.0/social/announcements";

    /** A user signs in today, which the stand-in announces. */
    private static void signedIn(String mobile) {
        Screens.loggedIn(mobile, "签到" + mobile.substring(9));
        Screens.click(Screens.start(SignActivity.class, null), "sign");
    }

    private static ServiceController<FloatingWindowService> started() {
        return Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1);
    }

    private static ShadowWindowManagerImpl windows(ServiceController<FloatingWindowService> service) {
        return Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
    }

    /** Whether the announcement window is shown (added and laid out) after one more second. */
    private static boolean shownAfterASecond(ShadowWindowManagerImpl windows) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View window : windows.getViews()) {
            if (window.getId() == R.id.floating_ll && window.isAttachedToWindow()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAnnouncementsStayAwayOnceTheServiceIsDestroyed() {
        signedIn("13900017001");
        ServiceController<FloatingWindowService> service = started();
        ShadowWindowManagerImpl windows = windows(service);
        assertTrue(Screens.waitFor(() -> shownAfterASecond(windows)));
        service.destroy();
        assertFalse(Screens.waitFor(() -> shownAfterASecond(windows)));
    }

    @Test
    public void startingAgainKeepsOneRotationAndOneRefetch() {
        signedIn("13900017002");
        StubServer stub = Screens.server();
        ServiceController<FloatingWindowService> service = started().startCommand(0, 2);
        Screens.settle();
        int requests = stub.server().getRequestCount();
        assertTrue(Screens.waitFor(() -> shownAfterASecond(windows(service)) && stub.server().getRequestCount() > requests));
        Screens.settle();
        assertEquals(requests + 1, stub.server().getRequestCount());
        service.destroy();
    }

    @Test
    public void aFailedFetchIsTriedAgain() {
        signedIn("13900017003");
        StubServer stub = Screens.server();
        stub.down.add(ANNOUNCEMENTS);
        ServiceController<FloatingWindowService> service;
        try {
            service = started();
            Screens.settle();
        } finally {
            stub.down.remove(ANNOUNCEMENTS);
        }
        ShadowWindowManagerImpl windows = windows(service);
        assertTrue(Screens.waitFor(() -> shownAfterASecond(windows)));
        service.destroy();
    }

    @Test
    public void aReplyAfterTheHomeScreenIsLeftShowsNothing() {
        signedIn("13900017004");
        ServiceController<FloatingWindowService> service = started();
        // the home screen is left (ACTION_HIDE is taken) before the reply comes
        Intent hide = new Intent("ACTION_HIDE");
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(hide)) {
            receiver.onReceive(service.get(), hide);
        }
        Screens.settle();
        ShadowWindowManagerImpl windows = windows(service);
        assertFalse(Screens.waitFor(() -> shownAfterASecond(windows)));
        service.destroy();
    }
}
