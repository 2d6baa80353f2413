/*
 * Submits a password change with the fields passed in param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 修改密码
 */
public interface IChangePsw {
    void changePsw(Map<String, Object> param);
}
