package com.aldera.cdjww.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.aldera.cdjww.stub.TopEndpoints;
import com.solrinix.framworklib.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitingGameServiceTest {
    @Test
    public void aStickyRestartWithoutAnIntentCountsNothing() {
        WaitingGameService service = Robolectric.buildService(WaitingGameService.class).create().get();
        service.onStartCommand(null, 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void theGameReminderComesWithNoScreenOpen() {
        // the player has left every screen
        for (Activity open; (open = AppManager.getAppManager().currentActivity()) != null; ) {
            AppManager.getAppManager().removeActivity(open);
        }
        Intent intent = new Intent().putExtra("ReduceTime", TopEndpoints.LOBBY_WINDOW + 2).putExtra("PreTime", TopEndpoints.LOBBY_WINDOW);
        Robolectric.buildService(WaitingGameService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "ACTION_SHOW_GAME_REMINDER".equals(sent.getAction())));
    }
}
