/*
 * Fetches coin or points history using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 娃娃币明细 / 积分明细
 */
public interface ICoinDetail {
    void getCoinDetail(LinkedHashMap<String, Object> param);
}
