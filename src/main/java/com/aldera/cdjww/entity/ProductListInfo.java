/*
 * Holds one page of product entries as plain data: a list of ModelsBean items plus a HasNextPage
 * flag, with no logic beyond getters and setters. Nothing is computed or validated, so each value
 * is whatever a setter last stored. Unset fields keep Java defaults: false for booleans, 0 for
 * ints, and null for the list and the strings. Getters hand out the stored references themselves,
 * so a caller that edits the returned list changes this object.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class ProductListInfo {

    private boolean HasNextPage;
    /**
     * Null until setModels is called, so callers iterating it must check first; an unset list and
     * an empty page are different states here.
     */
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

    /**
     * One product entry whose fields are all independent: Cost and CostConvert are set separately,
     * so changing one never updates the other.
     */
    public static class ModelsBean {

        private int CategoryId;
        private String CategoryName;
        private String Name;
        private int Cost;
        private String CostConvert;
        private boolean IsHot;
        private boolean IsNewArrival;
        private String ProductImg;
        private String H5Play;
        private int Pid;//产品唯一标识
        private int ExchangeCurrency;//兑换扭蛋币
        private int FreeShippingCounts;//包邮次数
        private int OnlineCounts;//上线奖池多少人

        public int getExchangeCurrency() {
            return ExchangeCurrency;
        }

        public void setExchangeCurrency(int exchangeCurrency) {
            ExchangeCurrency = exchangeCurrency;
        }

        public int getFreeShippingCounts() {
            return FreeShippingCounts;
        }

        public void setFreeShippingCounts(int freeShippingCounts) {
            FreeShippingCounts = freeShippingCounts;
        }

        public int getOnlineCounts() {
            return OnlineCounts;
        }

        public void setOnlineCounts(int onlineCounts) {
            OnlineCounts = onlineCounts;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int pid) {
            Pid = pid;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        /**
         * The parameter shadows the field, so the this. prefix is what makes the assignment reach
         * the field; without it the setter would assign the parameter to itself and leave
         * CategoryId unchanged.
         */
        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getCost() {
            return Cost;
        }

        public void setCost(int Cost) {
            this.Cost = Cost;
        }

        public String getCostConvert() {
            return CostConvert;
        }

        public void setCostConvert(String CostConvert) {
            this.CostConvert = CostConvert;
        }

        /**
         * The is prefix on a field that already starts with Is gives isIsHot, so by the JavaBeans
         * naming rule the derived property name is isHot, not the field name IsHot.
         */
        public boolean isIsHot() {
            return IsHot;
        }

        public void setIsHot(boolean IsHot) {
            this.IsHot = IsHot;
        }

        public boolean isIsNewArrival() {
            return IsNewArrival;
        }

        public void setIsNewArrival(boolean IsNewArrival) {
            this.IsNewArrival = IsNewArrival;
        }

        public String getProductImg() {
            return ProductImg;
        }

        public void setProductImg(String ProductImg) {
            this.ProductImg = ProductImg;
        }

        public String getH5Play() {
            return H5Play;
        }

        public void setH5Play(String h5Play) {
            H5Play = h5Play;
        }
    }
}
