/*
 * Fetches catch records using the query parameters passed in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 抓取记录
 */
public interface ICatchRecord {
    void getCatchRecord(LinkedHashMap<String, Object> param);
}
