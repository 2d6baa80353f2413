package com.aldera.cdjww.framework.utils.net.websocket.listener;

/**
 * 接收 WsManager 分发的消息。两个方法都在 WebSocket 的读线程上调用，不在 UI 线程。
 */
public interface IResponsePackage {

    /**
     * 对请求的应答（Type 不是 2 的帧）
     *
     * @param code 帧里的 Code
     * @param json 整帧 JSON 文本
     */
    void getResponseMessage(String code, String json);

    /**
     * 服务器推送（Type == 2 的帧），如 10001002 聊天消息、10001003 在线人数
     *
     * @param code 帧里的 Code
     * @param json 整帧 JSON 文本
     */
    void getPushMessage(String code, String json);
}
