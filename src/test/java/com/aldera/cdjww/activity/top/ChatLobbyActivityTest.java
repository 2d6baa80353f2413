/*
 * Exercises the contest chat lobby against the test server's socket endpoint. A second OkHttp
 * WebSocket plays another user: it subscribes to pushes and records what it hears. This lets the
 * tests compare the lobby's online count with what other clients are sent, see chat messages
 * relayed, and see the count drop when the lobby is destroyed. Other cases cover a socket that
 * opens after the lobby subscribes, a tap before the hall info arrives, release of the lobby's
 * listeners and countdown threads on destroy, and long-countdown formatting. lobbyIntent produces
 * the lobby's intent the way the contest home screen does, with the socket already connected.
 */
package com.aldera.cdjww.activity.top;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.framework.utils.net.websocket.WsManager;
import com.aldera.cdjww.stub.TopEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatLobbyActivityTest {
    @Test
    public void messagesAreRelayedAndTheOnlineCountFollowsWhoIsIn() {
        // Recharging 2 gives the player the coin balance that top_coins_num must show later.
        TopEndpoints.player(TopScreens.loggedIn("小冲")).recharge(2);
        // A scheduled round is what lets going_game on the home screen lead to the lobby.
        TopEndpoints.startRoundIn(300);
        // someone else already in the lobby
        List<String> heard = new CopyOnWriteArrayList<>();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + Screens.server().server().getPort() + "/ws").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                heard.add(text);
            }
        });
        // The other client subscribes to two push codes; lastCount reads only messages that carry
        // the first one.
        other.send("{\"Code\":\"00050001\",\"Type\":2,\"Data\":\"{\\\"SubscribeCode\\\":\\\"10001003\\\"}\"}");
        other.send("{\"Code\":\"00050001\",\"Type\":2,\"Data\":\"{\\\"SubscribeCode\\\":\\\"10001002\\\"}\"}");

        TopHomeActivity home = Screens.start(TopHomeActivity.class, null);
        // The lobby uses the app's socket manager, so the test waits for it to connect before
        // entering.
        assertTrue(Screens.waitFor(() -> WsManager.getInstence(home).isWsConnected()));
        Screens.click(home, "going_game");
        Intent toLobby = shadowOf(home).getNextStartedActivity();
        // Built from the intent the home screen queued; the controller is kept so the lobby can
        // later be paused, stopped and destroyed.
        ActivityController<ChatLobbyActivity> controller = Robolectric.buildActivity(ChatLobbyActivity.class, toLobby).setup();
        ChatLobbyActivity lobby = controller.get();
        // Advances the main looper by 200 ms so the lobby's delayed start-up steps run before
        // settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.settle();
        assertTrue(Screens.waitFor(() -> TopScreens.text(lobby, "online_persons").endsWith(" 人在线")));
        // Waits until the other client's latest pushed count equals the number the lobby shows, so
        // both sides agree on who is in.
        assertTrue(Screens.waitFor(() -> lastCount(heard) == count(lobby)));
        int inLobby = count(lobby);
        assertEquals("2", TopScreens.text(lobby, "top_coins_num"));

        Screens.type(lobby, "input_message", "大家好");
        Screens.click(lobby, "send_message");
        assertTrue(Screens.waitFor(() -> ((ListView) Screens.view(lobby, "list_view")).getAdapter() != null));
        ListView list = (ListView) Screens.view(lobby, "list_view");
        // The sent message must appear as the last row of the chat list.
        assertEquals("大家好", TopScreens.rowText(lobby, "list_view", list.getAdapter().getCount() - 1, R.id.message));
        // The other client must receive a message carrying both the text and the sender's
        // nickname.
        assertTrue(Screens.waitFor(() -> heard.stream().anyMatch(text -> text.contains("大家好") && text.contains("小冲"))));

        controller.pause().stop().destroy();
        // Destroying the lobby must push a count one lower to the other client.
        assertTrue(Screens.waitFor(() -> lastCount(heard) == inLobby - 1));
        // 1000 is the WebSocket close code for a normal closure.
        other.close(1000, null);
    }

    @Test
    public void theOnlineCountFollowsWhenTheSocketOpensAfterTheFirstSubscribing() {
        TopScreens.loggedIn("小冲");
        Intent toLobby = lobbyIntent();
        WsManager ws = WsManager.getInstence(RuntimeEnvironment.getApplication());
        // Stopping the connection first means the lobby starts with the socket closed.
        ws.stopConnect();
        ActivityController<ChatLobbyActivity> controller;
        // the socket opens only once the lobby has tried its subscriptions
        synchronized (ws) {
            controller = Robolectric.buildActivity(ChatLobbyActivity.class, toLobby).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        ChatLobbyActivity lobby = controller.get();
        assertTrue(Screens.waitFor(() -> TopScreens.text(lobby, "online_persons").endsWith(" 人在线")));
        controller.pause().stop().destroy();
    }

    @Test
    public void aTapOnAppointmentBeforeTheHallInfoDoesNothing() {
        TopScreens.loggedIn("小冲");
        Intent toLobby = lobbyIntent();
        // With the hall info unavailable, tapping appointment must not open any dialog.
        Screens.server().down.add("/1.0/top/publichallinfo");
        try {
            ChatLobbyActivity lobby = Screens.start(ChatLobbyActivity.class, toLobby);
            Screens.click(lobby, "appointment_ll");
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            Screens.server().down.remove("/1.0/top/publichallinfo");
        }
    }

    @Test
    public void leavingTheLobbyLetsGoOfItAndStopsItsCountdown() throws Exception {
        TopScreens.loggedIn("小冲");
        Intent toLobby = lobbyIntent();
        // Count threads already alive before the lobby opens; subtracting them afterwards leaves
        // only the threads the lobby started.
        Set<Thread> before = countThreads();
        ActivityController<ChatLobbyActivity> controller = Robolectric.buildActivity(ChatLobbyActivity.class, toLobby).setup();
        Screens.settle();
        Set<Thread> lobbyThreads = countThreads();
        lobbyThreads.removeAll(before);
        // Guards the final wait, which would pass trivially if the lobby had started no count
        // thread.
        assertFalse(lobbyThreads.isEmpty());
        controller.pause().stop().destroy();
        // the socket manager (one for the app) keeps nothing of the lobby
        WsManager ws = WsManager.getInstence(RuntimeEnvironment.getApplication());
        // Reads the manager's private fields by reflection; both must be null after destroy, so
        // the single app-wide manager holds no reference to the lobby.
        for (String name : new String[]{"responsePackage", "wsStatusListener"}) {
            Field field = WsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            assertNull(name, field.get(ws));
        }
        // Threads end asynchronously, so the test waits until every thread the lobby started is
        // dead.
        assertTrue(Screens.waitFor(() -> lobbyThreads.stream().noneMatch(Thread::isAlive)));
    }

    @Test
    public void theCountdownOverAnHourShowsWholeMinutes() {
        // Calls change on an activity that was built but never created; 3660 seconds must format
        // as 01:00.
        assertEquals("01:00", Robolectric.buildActivity(ChatLobbyActivity.class).get().change(3660));
    }

    /** The intent the contest's home screen opens the lobby with, the socket connected. */
    private static Intent lobbyIntent() {
        // A round must be scheduled for going_game to lead anywhere.
        TopEndpoints.startRoundIn(300);
        TopHomeActivity home = Screens.start(TopHomeActivity.class, null);
        assertTrue(Screens.waitFor(() -> WsManager.getInstence(home).isWsConnected()));
        Screens.click(home, "going_game");
        // Returns the queued intent without starting the lobby, so each test decides how to build
        // it.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Set<Thread> countThreads() {
        // Matches only by name and liveness, so any live thread called count is included.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> "count".equals(thread.getName()) && thread.isAlive()).collect(Collectors.toSet());
    }

    private static int count(ChatLobbyActivity lobby) {
        // Strips the suffix and parses what is left; this throws if the label does not hold a
        // number yet.
        return Integer.parseInt(TopScreens.text(lobby, "online_persons").replace(" 人在线", ""));
    }

    /** The last online count the other user was pushed. */
    private static int lastCount(List<String> heard) {
        // Stays -1 until a matching push arrives, so the callers' waits keep polling until then.
        int count = -1;
        for (String text : heard) {
            // Only messages with this code and type are counted, and each later one overwrites the
            // earlier, so the result is the most recent count.
            if (text.contains("\"Code\":\"10001003\",\"Type\":2")) {
                // The regex keeps the digits after Data:, so a message ending in "Data":5} yields
                // 5.
                count = Integer.parseInt(text.replaceAll(".*\"Data\":(\\d+).*", "$1"));
            }
        }
        return count;
    }
}
