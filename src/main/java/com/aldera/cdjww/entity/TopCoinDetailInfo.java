/*
 * Holds one page of entries that each record a Currency amount with BeforeCurrency and
 * AfterCurrency values, alongside a HasNextPage flag and a separate TopCurrency total. Everything
 * is plain data: nothing computes the total from the entries or checks the entries against each
 * other. The Models list is null until set, and the getter returns the stored list itself.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class TopCoinDetailInfo {

    private boolean HasNextPage;
    /**
     * A double, while each entry's amounts are ints, so a total such as 12.5 can be stored here
     * but no entry amount can carry the fraction.
     */
    private double TopCurrency;
    private List<ModelsBean> Models;

    public boolean isHasNextPage() {
        return HasNextPage;
    }

    public void setHasNextPage(boolean HasNextPage) {
        this.HasNextPage = HasNextPage;
    }

    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    public double getTopCurrency() {
        return TopCurrency;
    }

    public void setTopCurrency(double topCurrency) {
        TopCurrency = topCurrency;
    }

    public static class ModelsBean {

        private int Id;
        private String NativeId;
        /**
         * Direct and Type are bare ints with no constants or checks in this class; any value is
         * kept exactly as set.
         */
        private int Direct;
        private int Type;
        private int Currency;
        /**
         * Nothing enforces AfterCurrency being BeforeCurrency plus or minus Currency; for example,
         * Before 100, Currency 30 and After 70 is stored exactly as given, as would any other
         * combination.
         */
        private int BeforeCurrency;
        private int AfterCurrency;
        private String Remark;
        private String CreateTime;
        private String CreateTimeConvert;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getNativeId() {
            return NativeId;
        }

        public void setNativeId(String NativeId) {
            this.NativeId = NativeId;
        }

        public int getDirect() {
            return Direct;
        }

        public void setDirect(int Direct) {
            this.Direct = Direct;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateTimeConvert() {
            return CreateTimeConvert;
        }

        public void setCreateTimeConvert(String CreateTimeConvert) {
            this.CreateTimeConvert = CreateTimeConvert;
        }
    }
}
