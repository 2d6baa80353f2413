/*
 * Fetches the user's won dolls using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 我的娃娃
 */
public interface IMyToys {
    void getMyToys(LinkedHashMap<String, Object> param);
}
