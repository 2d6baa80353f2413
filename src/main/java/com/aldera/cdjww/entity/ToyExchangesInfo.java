/*
 * Gson bean for one selected item, filled by matching Pid and ExchangeQuantity to the JSON keys;
 * both are ints and are 0 when their key is absent.
 */
package com.aldera.cdjww.entity;

/**
 * 兑换时选中的一个娃娃，来自 ToyDetailActivity 写入的 "JsonArray" extra：{"Pid":..,"ExchangeQuantity":..}。
 */
public class ToyExchangesInfo {

    private int Pid;
    private int ExchangeQuantity;

    public int getPid() {
        return Pid;
    }

    public void setPid(int Pid) {
        this.Pid = Pid;
    }

    public int getExchangeQuantity() {
        return ExchangeQuantity;
    }

    public void setExchangeQuantity(int ExchangeQuantity) {
        this.ExchangeQuantity = ExchangeQuantity;
    }
}
