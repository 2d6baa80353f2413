package com.aldera.cdjww.stub;

/** The stand-in server's endpoints for the top-prize contest and its chat lobby (issue 7). */
public class TopEndpoints {
    static void register(StubServer stub) {
    }
}
