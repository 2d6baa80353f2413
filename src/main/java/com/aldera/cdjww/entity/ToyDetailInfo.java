/*
 * Holds a count plus a list of ModelsBean records, each carrying identifiers, a cost, string
 * timestamps, an award status code with its text, a quantity and a nested ProductInfoBean for one
 * product. All three classes implement Serializable and only store values through getter/setter
 * pairs. UnApplyInfo declares the same shape as separate classes, so objects of one cannot be
 * assigned to the other's types.
 */
package com.aldera.cdjww.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also writes Models. The declared type List is not itself Serializable,
 * so writing succeeds only if the list instance stored here is a serializable implementation such
 * as ArrayList and each element is a ModelsBean.
 */
public class ToyDetailInfo implements Serializable{

    /**
     * FreeShippingCounts : 0
     */

    private int FreeShippingCounts;
    /**
     * Null until setModels is called; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<ModelsBean> Models;

    public int getFreeShippingCounts() {
        return FreeShippingCounts;
    }

    public void setFreeShippingCounts(int FreeShippingCounts) {
        this.FreeShippingCounts = FreeShippingCounts;
    }

    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    public static class ModelsBean implements Serializable {
        /**
         * WinId : 0
         * Pid : 0
         * AwardStatus : 0
         * AwardStatusDesc : string
         * CreateTimeConvert : string
         * Quantity : 1
         */

        private int WinId;
        private int Pid;
        /**
         * Cost and CreateTime are not in the sample list above. Cost is separate from
         * ProductInfoBean's Cost, and CreateTime is separate from CreateTimeConvert; nothing
         * derives one from the other, so each must be set on its own.
         */
        private int Cost;
        private String CreateTime;
        /**
         * AwardStatus is a bare int code stored beside its text in AwardStatusDesc, and this class
         * does not check that the two agree.
         */
        private int AwardStatus;
        private String AwardStatusDesc;
        private String CreateTimeConvert;
        private ProductInfoBean ProductInfo;
        /**
         * The sample shows 1, but a Java int field starts at 0, so a record whose setQuantity is
         * never called reports 0.
         */
        private int Quantity;

        public int getWinId() {
            return WinId;
        }

        public void setWinId(int WinId) {
            this.WinId = WinId;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int Pid) {
            this.Pid = Pid;
        }

        public int getCost() {
            return Cost;
        }

        public void setCost(int Cost) {
            this.Cost = Cost;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getAwardStatus() {
            return AwardStatus;
        }

        public void setAwardStatus(int AwardStatus) {
            this.AwardStatus = AwardStatus;
        }

        public String getAwardStatusDesc() {
            return AwardStatusDesc;
        }

        public void setAwardStatusDesc(String AwardStatusDesc) {
            this.AwardStatusDesc = AwardStatusDesc;
        }

        public String getCreateTimeConvert() {
            return CreateTimeConvert;
        }

        public void setCreateTimeConvert(String CreateTimeConvert) {
            this.CreateTimeConvert = CreateTimeConvert;
        }

        public ProductInfoBean getProductInfo() {
            return ProductInfo;
        }

        public void setProductInfo(ProductInfoBean ProductInfo) {
            this.ProductInfo = ProductInfo;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        /**
         * Pid and FreeShippingCounts reuse names found on the enclosing record and on
         * ToyDetailInfo, but they are distinct fields: setting the outer FreeShippingCounts to 3
         * leaves this one unchanged. Cost is an int, and CostConvert is a separate string that is
         * not computed from it.
         */
        public static class ProductInfoBean implements Serializable {
            /**
             * Pid : 0
             * CategoryId : 0
             * CategoryName : string
             * Name : string
             * CostConvert : string
             * IsHot : true
             * IsNewArrival : true
             * ProductImg : string
             * H5Play : string
             * ExchangeCurrency : 0
             * FreeShippingCounts : 0
             * OnlineCounts : 0
             */

            private int Pid;
            private int CategoryId;
            private String CategoryName;
            private String Name;
            private int Cost;
            private String CostConvert;
            /**
             * Both booleans start as false when not set, even though the sample shows true.
             */
            private boolean IsHot;
            private boolean IsNewArrival;
            private String ProductImg;
            private String H5Play;
            private int ExchangeCurrency;
            private int FreeShippingCounts;
            private int OnlineCounts;

            public int getPid() {
                return Pid;
            }

            public void setPid(int Pid) {
                this.Pid = Pid;
            }

            public int getCategoryId() {
                return CategoryId;
            }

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

            public void setH5Play(String H5Play) {
                this.H5Play = H5Play;
            }

            public int getExchangeCurrency() {
                return ExchangeCurrency;
            }

            public void setExchangeCurrency(int ExchangeCurrency) {
                this.ExchangeCurrency = ExchangeCurrency;
            }

            public int getFreeShippingCounts() {
                return FreeShippingCounts;
            }

            public void setFreeShippingCounts(int FreeShippingCounts) {
                this.FreeShippingCounts = FreeShippingCounts;
            }

            public int getOnlineCounts() {
                return OnlineCounts;
            }

            public void setOnlineCounts(int OnlineCounts) {
                this.OnlineCounts = OnlineCounts;
            }
        }


    }
}
