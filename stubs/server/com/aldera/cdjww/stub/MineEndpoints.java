package com.aldera.cdjww.stub;

/** The stand-in server's endpoints for the mine, sign-in days, ranks, records and invitations (issue 5). */
public class MineEndpoints {
    static void register(StubServer stub) {
    }
}
