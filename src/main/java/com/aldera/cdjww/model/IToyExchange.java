/*
 * Exchanges dolls for doll coins using the fields in param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 娃娃兑换娃娃币
 */
public interface IToyExchange {
    void exchangeCoin(Map<String, Object> param);
}
