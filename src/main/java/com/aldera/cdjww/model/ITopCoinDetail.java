/*
 * Fetches top-challenge coin history using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 冲顶币明细
 */
public interface ITopCoinDetail {
    void getTopCoinDetail(LinkedHashMap<String, Object> param);
}
