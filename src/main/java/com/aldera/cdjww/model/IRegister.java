/*
 * Submits account registration with the fields passed in param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 注册
 */
public interface IRegister {
    void register(Map<String, Object> param);
}
