/*
 * Fetches spending history using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 消费明细
 */
public interface IExpense {
    void getExpenseList(LinkedHashMap<String, Object> param);
}
