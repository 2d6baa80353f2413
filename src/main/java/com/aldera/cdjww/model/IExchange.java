/*
 * Loads exchange info and submits a points-to-coins exchange with param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 积分兑换娃娃币
 */
public interface IExchange {
    void getExchangeInfo();
    void sendExchange(Map<String, Object> param);
}
