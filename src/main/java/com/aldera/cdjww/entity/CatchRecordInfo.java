/*
 * Describes one page of catch history: a HasNextPage flag plus a list of records, each carrying
 * its own nested product details. All three levels are plain getter and setter pairs that store
 * and return values unchanged, with no validation, defaults or copying, so a null Models list or
 * null ProductInfo reaches callers as null. The nested product type has the same fields as the one
 * in MyToysInfo but is a separate class, so values cannot be passed between them without copying
 * field by field.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class CatchRecordInfo {

    /**
     * Only signals whether another page exists; the class keeps no page number, so the caller must
     * track which page to ask for next.
     */
    private boolean HasNextPage;
    private List<ModelsBean> Models;

    public boolean isHasNextPage() {
        return HasNextPage;
    }

    public void setHasNextPage(boolean HasNextPage) {
        this.HasNextPage = HasNextPage;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object.
     */
    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    public static class ModelsBean {

        private int Pid;
        private int Cost;
        /**
         * Kept as an int rather than a boolean; the class does not restrict it to any set of
         * values.
         */
        private int IsWin;
        private String CreateTime;
        /**
         * Stored beside CreateTime as a separate string; nothing here derives one from the other,
         * so both must be filled by whoever builds the object.
         */
        private String CreateTimeConvert;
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

        public int getIsWin() {
            return IsWin;
        }

        public void setIsWin(int IsWin) {
            this.IsWin = IsWin;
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

        public ProductInfoBean getProductInfo() {
            return ProductInfo;
        }

        public void setProductInfo(ProductInfoBean ProductInfo) {
            this.ProductInfo = ProductInfo;
        }

        public static class ProductInfoBean {

            private int Pid;
            private int CategoryId;
            private String CategoryName;
            private String Name;
            private int Cost;
            /**
             * String companion to the int Cost; the two are independent fields and are not checked
             * against each other.
             */
            private String CostConvert;
            private boolean IsHot;
            private boolean IsNewArrival;
            private String ProductImg;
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
