/*
 * Account login and third-party login, each sending the fields in param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 账号登录与第三方登录
 */
public interface ILogin {
    void login(Map<String, Object> param);
    void postUserInfo(Map<String, Object> param);
}
