/*
 * Requests a registration verification code using the fields in param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 注册验证码
 */
public interface IRegisterVCode {
    void getVCode(Map<String, Object> param);
}
