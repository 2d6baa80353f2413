/*
 * findPswCode sends a recovery code; findPsw resets the password using param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 找回密码：发验证码与重置密码
 */
public interface IForgetPsw {
    void findPswCode(Map<String, Object> param);
    void findPsw(Map<String, Object> param);
}
