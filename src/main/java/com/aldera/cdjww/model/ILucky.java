/*
 * Fetches prize-winning records using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 中奖记录
 */
public interface ILucky {
    void getLuckyList(LinkedHashMap<String, Object> param);
}
