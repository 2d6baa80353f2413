/*
 * Gson bean with three fields whose names become the JSON keys. Code is a string, so a code with
 * leading zeros keeps them.
 */
package com.aldera.cdjww.framework.config;

/**
 * WebSocket 请求，由 WsManager.sendMessage 用 Gson 序列化成 {"Code":"..","Type":n,"Data":".."}。
 */
public class RequestParams {

    /**
     * 请求码，如 10001001 发送聊天消息，00050001 订阅推送，00050002 退订推送
     */
    private String Code;
    /**
     * Sent as a number; this class sets no range on it.
     */
    private int Type;
    /**
     * 业务数据，JSON 字符串
     */
    private String Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
