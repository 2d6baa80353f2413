/*
 * Fetches one doll's details using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 娃娃详情
 */
public interface IToyDetail {
    void getToyDetail(LinkedHashMap<String, Object> param);
}
