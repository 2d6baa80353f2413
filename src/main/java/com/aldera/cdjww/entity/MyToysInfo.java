/*
 * Describes one page of won items: a HasNextPage flag, an AccumulateHitScore total and a list of
 * entries. Each entry has an award status code, its description text and nested product details.
 * Every accessor stores or returns its value unchanged with no copying, so getModels hands out the
 * stored list and a missing ProductInfo comes back as null. The entry and product types match
 * CatchRecordInfo's almost field for field, except that entries here carry award status where
 * those carry IsWin; the two sets of nested classes are distinct types.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class MyToysInfo {

    private boolean HasNextPage;
    /**
     * A page-level int kept apart from the entries; nothing here sums entry values into it.
     */
    private int AccumulateHitScore;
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

    public int getAccumulateHitScore() {
        return AccumulateHitScore;
    }

    public void setAccumulateHitScore(int accumulateHitScore) {
        // The parameter is lowercase, so the bare name is the field; renaming the parameter to
        // AccumulateHitScore would turn this into a self-assignment.
        AccumulateHitScore = accumulateHitScore;
    }

    public static class ModelsBean {

        private int Pid;
        private int Cost;
        private String CreateTime;
        /**
         * The numeric code and the description below are independent fields; the class does not
         * map one to the other, so both come from whoever fills the object.
         */
        private int AwardStatus;
        private String AwardStatusDesc;
        private String CreateTimeConvert;
        /**
         * Null if never set, so callers reading the product name or image must handle that case.
         */
        private ProductInfoBean ProductInfo;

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

        /**
         * Has the same ten fields as CatchRecordInfo's ProductInfoBean but is a different class,
         * so code handling both must read each type separately.
         */
        public static class ProductInfoBean {

            private int Pid;
            private int CategoryId;
            private String CategoryName;
            private String Name;
            private int Cost;
            private String CostConvert;
            private boolean IsHot;
            private boolean IsNewArrival;
            private String ProductImg;
            /**
             * Stored as a string and not parsed here.
             */
            private String H5Play;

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
        }
    }
}
