package com.aldera.cdjww.stub;

/** The stand-in server's endpoints for sign-in and the account (issue 4). */
public class AccountEndpoints {
    static void register(final StubServer stub) {
        stub.on("/1.0/External/AllowWXLogin", request ->
                stub.allowWxLogin ? StubServer.ok(null) : StubServer.fail("暂不支持微信登录"));
    }
}
