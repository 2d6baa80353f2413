/*
 * Shared codes: one integer status meaning the user must log in, and string codes for push
 * commands and the push success reply.
 */
package com.aldera.cdjww.config;

public class Constant {
    public static final int VERIFY_FAILED =9999;//请先登录
    public static final String SEND_CHAT_PUSH="10001002";//聊天发送推送指令
    public static final String SEND_ONLINE_PUSH="10001003";//在线人数发送推送指令
    public static final String OPEN_PUSH="00050001";//开启推送指令
    public static final String CLOSE_PUSH="00050002";//关闭推送指令
    public static final String PUSH_SUCCESE="100000";//推送数据响应成功
}
