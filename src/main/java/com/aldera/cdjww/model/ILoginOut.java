/*
 * Requests sign-out of the current account; the method takes no parameters.
 */
package com.aldera.cdjww.model;

/**
 * 退出登录
 */
public interface ILoginOut {
    void loginOut();
}
