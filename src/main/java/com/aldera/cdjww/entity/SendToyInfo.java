package com.aldera.cdjww.entity;

/**
 * 发货时选中的一个娃娃，来自 ToyDetailActivity 写入的 "JsonArray" extra：{"Pid":..,"ApplyQuantity":..}。
 * 字段名跟随写入的键 ApplyQuantity，取值方法沿用调用方的 getExchangeQuantity()。
 */
public class SendToyInfo {

    /**
     * Gson reads and writes by field name, so renaming these changes the JSON keys whatever the
     * accessors are called.
     */
    private int Pid;
    private int ApplyQuantity;

    public int getPid() {
        return Pid;
    }

    public void setPid(int Pid) {
        this.Pid = Pid;
    }

    /**
     * @return 发货数量（JSON 键 ApplyQuantity）
     */
    public int getExchangeQuantity() {
        return ApplyQuantity;
    }

    public void setExchangeQuantity(int ApplyQuantity) {
        this.ApplyQuantity = ApplyQuantity;
    }
}
