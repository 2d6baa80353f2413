/*
 * Fetches the top-challenge recharge options; the method takes no parameters.
 */
package com.aldera.cdjww.model;

/**
 * 冲顶充值配置
 */
public interface ITopRecharge {
    void getRechargeConfig();
}
