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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatLobbyActivityTest {
    @Test
    public void messagesAreRelayedAndTheOnlineCountFollowsWhoIsIn() {
        TopEndpoints.player(TopScreens.loggedIn("小冲")).recharge(2);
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
        other.send("{\"Code\":\"00050001\",\"Type\":2,\"Data\":\"{\\\"SubscribeCode\\\":\\\"10001003\\\"}\"}");
        other.send("{\"Code\":\"00050001\",\"Type\":2,\"Data\":\"{\\\"SubscribeCode\\\":\\\"10001002\\\"}\"}");

        TopHomeActivity home = Screens.start(TopHomeActivity.class, null);
        assertTrue(Screens.waitFor(() -> WsManager.getInstence(home).isWsConnected()));
        Screens.click(home, "going_game");
        Intent toLobby = shadowOf(home).getNextStartedActivity();
        ActivityController<ChatLobbyActivity> controller = Robolectric.buildActivity(ChatLobbyActivity.class, toLobby).setup();
        ChatLobbyActivity lobby = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.settle();
        assertTrue(Screens.waitFor(() -> TopScreens.text(lobby, "online_persons").endsWith(" 人在线")));
        assertTrue(Screens.waitFor(() -> lastCount(heard) == count(lobby)));
        int inLobby = count(lobby);
        assertEquals("2", TopScreens.text(lobby, "top_coins_num"));

        Screens.type(lobby, "input_message", "大家好");
        Screens.click(lobby, "send_message");
        assertTrue(Screens.waitFor(() -> ((ListView) Screens.view(lobby, "list_view")).getAdapter() != null));
        ListView list = (ListView) Screens.view(lobby, "list_view");
        assertEquals("大家好", TopScreens.rowText(lobby, "list_view", list.getAdapter().getCount() - 1, R.id.message));
        assertTrue(Screens.waitFor(() -> heard.stream().anyMatch(text -> text.contains("大家好") && text.contains("小冲"))));

        controller.pause().stop().destroy();
        assertTrue(Screens.waitFor(() -> lastCount(heard) == inLobby - 1));
        other.close(1000, null);
    }

    private static int count(ChatLobbyActivity lobby) {
        return Integer.parseInt(TopScreens.text(lobby, "online_persons").replace(" 人在线", ""));
    }

    /** The last online count the other user was pushed. */
    private static int lastCount(List<String> heard) {
        int count = -1;
        for (String text : heard) {
            if (text.contains("\"Code\":\"10001003\",\"Type\":2")) {
                count = Integer.parseInt(text.replaceAll(".*\"Data\":(\\d+).*", "$1"));
            }
        }
        return count;
    }
}
