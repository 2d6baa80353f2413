/*
 * Holds one page of coin history: a HasNextPage flag, a top-level Currency value and a list of
 * entries. Each entry carries Direct, Currency, BeforeCurrency and AfterCurrency as ints plus a
 * remark and a time string, all stored as given.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class CoinDetailInfo {

    private boolean HasNextPage;
    /**
     * Same name as the per-entry field but a separate value held on the page object.
     */
    private int Currency;
    private List<ModelsBean> Models;

    public boolean isHasNextPage() {
        return HasNextPage;
    }

    public void setHasNextPage(boolean HasNextPage) {
        this.HasNextPage = HasNextPage;
    }

    public int getCurrency() {
        return Currency;
    }

    public void setCurrency(int Currency) {
        this.Currency = Currency;
    }

    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    public static class ModelsBean {

        /**
         * An int code; nothing in this class limits its values or ties it to the sign of Currency.
         */
        private int Direct;
        private int Currency;
        /**
         * Before and after values are stored separately, and no arithmetic relation to Currency is
         * computed or enforced here.
         */
        private int BeforeCurrency;
        private int AfterCurrency;
        private String Remark;
        private String CreatedTime;

        public int getDirect() {
            return Direct;
        }

        public void setDirect(int Direct) {
            this.Direct = Direct;
        }

        public int getCurrency() {
            return Currency;
        }

        public void setCurrency(int Currency) {
            this.Currency = Currency;
        }

        public int getBeforeCurrency() {
            return BeforeCurrency;
        }

        public void setBeforeCurrency(int BeforeCurrency) {
            this.BeforeCurrency = BeforeCurrency;
        }

        public int getAfterCurrency() {
            return AfterCurrency;
        }

        public void setAfterCurrency(int AfterCurrency) {
            this.AfterCurrency = AfterCurrency;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }
    }
}
