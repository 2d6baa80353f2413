package com.aldera.cdjww.stub;

/** The stand-in server's endpoints for the toys, shipping and addresses (issue 6). */
public class ToyEndpoints {
    static void register(StubServer stub) {
    }
}
