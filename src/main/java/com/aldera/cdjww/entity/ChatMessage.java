/*
 * Gson fills this bean by matching each capitalized field to the JSON key of the same name:
 * MsgCode as a string and Data as a list of DataBean. The setters also let code build instances by
 * hand.
 */
package com.aldera.cdjww.entity;

import java.util.List;

/**
 * 聊天推送（Code 10001002）。整帧交给 Gson 解析，MsgCode "100000" 表示成功，Data 是这一批聊天消息。
 */
public class ChatMessage {

    private String MsgCode;
    /**
     * Gson leaves this null when the frame has no Data key, so check MsgCode and null before
     * iterating.
     */
    private List<DataBean> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String MsgCode) {
        this.MsgCode = MsgCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * 一条聊天消息，键与发送时相同（NativeId、NickName、Message）。
     */
    public static class DataBean {

        private String NativeId;
        private String NickName;
        private String Message;

        public String getNativeId() {
            return NativeId;
        }

        public void setNativeId(String NativeId) {
            this.NativeId = NativeId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }
}
