/*
 * Requests the current user's information; the method takes no parameters.
 */
package com.aldera.cdjww.model;

/**
 * 用户信息
 */
public interface IGetUserInfo {
    void getUserInfo();
}
