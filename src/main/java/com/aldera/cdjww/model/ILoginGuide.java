/*
 * Login guide requests: third-party login and a check whether WeChat login is allowed.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录引导页：第三方登录与是否允许微信登录
 */
public interface ILoginGuide {
    void postUserInfo(Map<String, Object> param);
    void checkWxLoginAble(LinkedHashMap<String, Object> param);
}
