/*
 * Optional connection-event callbacks; every method has an empty default, so subclasses override
 * only the events they need.
 */
package com.aldera.cdjww.framework.utils.net.websocket.listener;

import okhttp3.Response;

/**
 * WebSocket 连接状态回调，按需覆盖。都在 WebSocket 的线程上调用。
 */
public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
