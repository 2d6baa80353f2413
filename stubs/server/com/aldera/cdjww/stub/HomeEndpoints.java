package com.aldera.cdjww.stub;

/** The stand-in server's endpoints for the home screen (issue 3). */
public class HomeEndpoints {
    static void register(StubServer stub) {
    }
}
