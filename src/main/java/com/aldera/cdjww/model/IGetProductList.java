/*
 * Fetches the claw machine list using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 娃娃机列表
 */
public interface IGetProductList {
    void getProducts(LinkedHashMap<String, Object> param);
}
