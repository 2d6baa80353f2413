/*
 * Same outer shape as ChatMessage, but Data is typed by T, so one class can carry any payload that
 * Gson is told to build.
 */
package com.aldera.cdjww.framework.config;

/**
 * WebSocket 收到的一帧，MsgCode "100000" 表示成功，Data 是业务数据。
 */
public class SocketResponseMessage<T> {

    private String MsgCode;
    private T Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String MsgCode) {
        this.MsgCode = MsgCode;
    }

    public T getData() {
        return Data;
    }

    public void setData(T Data) {
        this.Data = Data;
    }
}
