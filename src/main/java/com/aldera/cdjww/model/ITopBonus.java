/*
 * Fetches top-challenge bonus records using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 冲顶奖金记录
 */
public interface ITopBonus {
    void getMyBonusRecord(LinkedHashMap<String, Object> param);
}
