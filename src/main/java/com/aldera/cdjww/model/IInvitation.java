/*
 * Fetches invitation information; the method takes no parameters.
 */
package com.aldera.cdjww.model;

/**
 * 邀请信息
 */
public interface IInvitation {
    void getInvitation();
}
