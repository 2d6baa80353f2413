/*
 * Keeps one WebSocket connection to the server and routes its text frames to the registered
 * listeners. startConnect, stopConnect and sendMessage share the webSocket and status fields under
 * the instance lock. status moves from CLOSED to CONNECTING on startConnect, to OPEN when the
 * current socket opens, and back to CLOSED on stop, close or failure. The inner listener ignores
 * callbacks from any socket that is no longer current, so a stop followed by a quick restart isn't
 * undone by the old socket's late events. Each current frame goes first to the status listener's
 * onMessage, then is parsed for Code and Type and handed whole to the response package.
 */
package com.aldera.cdjww.framework.utils.net.websocket;

import android.content.Context;
import android.util.Log;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.config.RequestParams;
import com.aldera.cdjww.framework.utils.net.websocket.listener.IResponsePackage;
import com.aldera.cdjww.framework.utils.net.websocket.listener.WsStatusListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket 长连接（单例）。
 * <p>
 * 地址：系统属性 cdjww.ws.url；没有时由 Api.BASE_URL 得到（http→ws，https→wss，末尾加 "/ws"）。
 * <p>
 * 帧格式（文本帧，JSON）：
 * <pre>
 * 客户端 → 服务器：RequestParams 的 Gson 序列化，Data 是一个 JSON 字符串
 *   {"Code":"00050001","Type":2,"Data":"{\"SubscribeCode\":\"10001002\"}"}
 *   Code 10001001 发聊天消息（Data: NativeId/NickName/Message），00050001 订阅、00050002 退订（Data: SubscribeCode）
 *
 * 服务器 → 客户端：
 *   {"Code":"10001002","Type":2,"MsgCode":"100000","Data":[{"NativeId":"..","NickName":"..","Message":".."}]}
 *   {"Code":"10001003","Type":2,"MsgCode":"100000","Data":12}
 *   {"Code":"10001001","Type":1,"MsgCode":"100000","Data":null}
 *   Type == 2 是推送 → IResponsePackage.getPushMessage(Code, 整帧文本)
 *   其他（应答）     → IResponsePackage.getResponseMessage(Code, 整帧文本)
 *   整帧原样交出，调用方按 ChatMessage / SocketResponseMessage&lt;T&gt;（MsgCode、Data）解析。
 * </pre>
 */
public class WsManager {

    private static final String TAG = "WsManager";

    /**
     * Connection states for the volatile status field; isWsConnected reads it without taking the
     * lock.
     */
    private static final int CLOSED = 0;
    private static final int CONNECTING = 1;
    private static final int OPEN = 2;

    private static WsManager instance;

    private final String wsUrl;
    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private WebSocket webSocket;
    private volatile int status = CLOSED;
    /**
     * These are volatile so listeners set from the UI thread are seen on OkHttp's reader thread.
     * Each callback copies the field to a local once, so a concurrent reset to null can't cause a
     * NullPointerException between the check and the call.
     */
    private volatile IResponsePackage responsePackage;
    private volatile WsStatusListener wsStatusListener;

    private WsManager() {
        wsUrl = System.getProperty("cdjww.ws.url", Api.BASE_URL.replaceFirst("^http", "ws") + "/ws");
        // OkHttp sends a ping every 30 seconds to keep the connection active.
        client = new OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Lazily creates the single instance; the class-level lock stops two threads from building two
     * instances.
     */
    public static synchronized WsManager getInstence(Context context) {
        if (instance == null) {
            instance = new WsManager();
        }
        return instance;
    }

    /**
     * 建立连接；已连接或正在连接时不做任何事。
     */
    public synchronized void startConnect() {
        // Prevents a second socket while one is CONNECTING or OPEN; call stopConnect first to
        // reconnect.
        if (status != CLOSED) {
            return;
        }
        status = CONNECTING;
        // The new socket becomes current immediately, before onOpen, so its own callbacks pass the
        // identity checks in SocketListener.
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new SocketListener());
    }

    public synchronized void stopConnect() {
        if (webSocket != null) {
            // 1000 is the normal-closure code. Because webSocket is then set to null, the old
            // socket's onClosed fails the identity check, and a requested stop does not reach the
            // status listener's onClosed.
            webSocket.close(1000, "normal close");
            webSocket = null;
        }
        status = CLOSED;
    }

    public boolean isWsConnected() {
        return status == OPEN;
    }

    public void setResponsePackage(IResponsePackage responsePackage) {
        this.responsePackage = responsePackage;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    /**
     * @return 连接未打开或发送失败时返回 false
     */
    public synchronized boolean sendMessage(RequestParams params) {
        // Frames are refused until the current socket has opened. send also returns false when the
        // socket is closing or its outgoing queue is full.
        if (status != OPEN || webSocket == null) {
            return false;
        }
        return webSocket.send(gson.toJson(params));
    }

    /**
     * Reads only Code and Type. A missing or null field leaves code null and type 0, so the frame
     * counts as a response; a JSON array also goes to getResponseMessage with a null code. Text
     * the parser rejects, or a Type that isn't an int, is logged and dropped.
     */
    private void dispatch(String text) {
        IResponsePackage target = responsePackage;
        if (target == null) {
            return;
        }
        String code = null;
        int type = 0;
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject frame = element.getAsJsonObject();
                if (frame.has("Code") && !frame.get("Code").isJsonNull()) {
                    code = frame.get("Code").getAsString();
                }
                if (frame.has("Type") && !frame.get("Type").isJsonNull()) {
                    type = frame.get("Type").getAsInt();
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "bad frame: " + text);
            return;
        }
        // Example: Type 2 with Code "10001003" calls getPushMessage("10001003", text); Type 1
        // calls getResponseMessage.
        if (type == 2) {
            target.getPushMessage(code, text);
        } else {
            target.getResponseMessage(code, text);
        }
    }

    private class SocketListener extends WebSocketListener {

        /**
         * stopConnect 或重连之后，旧连接的回调一律忽略
         */
        private boolean isCurrent(WebSocket ws) {
            // The comparison uses the same lock that startConnect, stopConnect and closeIfCurrent
            // use to replace the socket.
            synchronized (WsManager.this) {
                return ws == webSocket;
            }
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (WsManager.this) {
                // Only the current socket may set OPEN, so a late open after stopConnect can't
                // make isWsConnected true.
                if (ws != webSocket) {
                    return;
                }
                status = OPEN;
            }
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                listener.onOpen(response);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (!isCurrent(ws)) {
                return;
            }
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                listener.onMessage(text);
            }
            // The status listener sees the raw text first, including frames that dispatch later
            // drops.
            dispatch(text);
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            // Answering the server's close completes the handshake so onClosed follows; status
            // stays unchanged until then.
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            if (!closeIfCurrent(ws)) {
                return;
            }
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                listener.onClosed(code, reason);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            // Failures are logged for every socket, stale ones too; only the current one resets
            // state and notifies the listener.
            Log.w(TAG, "failure: " + t);
            if (!closeIfCurrent(ws)) {
                return;
            }
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                listener.onFailure(t, response);
            }
        }

        private boolean closeIfCurrent(WebSocket ws) {
            synchronized (WsManager.this) {
                if (ws != webSocket) {
                    return false;
                }
                // Clearing both fields lets the next startConnect open a fresh connection.
                webSocket = null;
                status = CLOSED;
                return true;
            }
        }
    }
}
