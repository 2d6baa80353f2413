/*
 * Submits a nickname change with the fields passed in param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 修改昵称
 */
public interface IChangeNick {
    void changeNick(Map<String, Object> param);
}
