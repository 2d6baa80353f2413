/*
 * Holds a currency amount and a list of RechargesBean entries, each with a cash amount, a currency
 * amount and two text fields. Every member is a bare getter/setter pair, and the classes do not
 * implement Serializable.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class TopRechargeInfo {

    /**
     * TopCurrency : 0
     * Recharges : [{"Cash":1.1,"Currency":1.1,"Tag":"string","Remark":"string"}]
     */

    private double TopCurrency;
    /**
     * setRecharges stores the caller's list reference, so later changes to that list are seen
     * through getRecharges. Before the setter runs, the getter returns null, not an empty list.
     */
    private List<RechargesBean> Recharges;

    public double getTopCurrency() {
        return TopCurrency;
    }

    public void setTopCurrency(double TopCurrency) {
        this.TopCurrency = TopCurrency;
    }

    public List<RechargesBean> getRecharges() {
        return Recharges;
    }

    public void setRecharges(List<RechargesBean> Recharges) {
        this.Recharges = Recharges;
    }

    public static class RechargesBean {
        /**
         * Cash : 1.1
         * Currency : 1.1
         * Tag : string
         * Remark : string
         */

        private double Cash;
        /**
         * Cash and Currency are doubles, so a sample value like 1.1 is held as the nearest binary
         * fraction, and summing several entries can accumulate rounding error.
         */
        private double Currency;
        private String Tag;
        private String Remark;

        public double getCash() {
            return Cash;
        }

        public void setCash(double Cash) {
            this.Cash = Cash;
        }

        public double getCurrency() {
            return Currency;
        }

        public void setCurrency(double Currency) {
            this.Currency = Currency;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
