/*
 * Models a paged list of shipment orders as nested plain data. The outer object holds HasNextPage
 * and a list of ModelsBean orders, each order holds delivery address and status fields plus a list
 * of DetailsBean lines, and each line may hold one ProductInfoBean describing the product. Nothing
 * is computed, validated or cross-checked, and unset ints are 0, booleans false, and strings and
 * lists null. Getters return the stored references, so editing a returned list edits this object.
 * Of these types, only the innermost ProductInfoBean implements Serializable.
 */
package com.aldera.cdjww.entity;

import java.io.Serializable;
import java.util.List;

public class ShipmentRecordInfo {

    private boolean HasNextPage;
    /**
     * May be null until set; code walking orders, then details, then product info has to check
     * each level, because Models, Details and ProductInfo can each be null independently.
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
     * One shipment order. The address is split over four separate strings, Province, City, County
     * and Address, and nothing here joins them, so a full address must be assembled by the caller.
     */
    public static class ModelsBean {

        private int OId;
        private String NativeId;
        private String OrderCode;
        private int DeliveryId;
        private String Consignee;
        private String Mobile;
        private String Province;
        private String City;
        private String County;
        private String Address;//具体地址
        private int Freight;
        /**
         * OrderState is a bare int with no range check; OrderStateConvert is a separate string not
         * derived from it, so the two can disagree if only one is set.
         */
        private int OrderState;
        /**
         * Each time has a raw string and a Convert string stored side by side; setting CreateTime
         * does not touch CreateTimeConvert, and the same holds for UpdateTime and
         * UpdateTimeConvert.
         */
        private String CreateTime;
        private String CreateTimeConvert;
        private String UpdateTime;
        private String UpdateTimeConvert;
        private String OperationRemark;
        private String OrderStateConvert;
        private String TrackingNumber;
        private String TrackingInfoH5;
        private String OrderRemark;
        /**
         * Line items of this order; each DetailsBean also carries its own OId and OrderCode, set
         * independently, so nothing here guarantees they match this order's values.
         */
        private List<DetailsBean> Details;

        public int getOId() {
            return OId;
        }

        /**
         * The parameter has the field's name, so this. is required; writing OId = OId would assign
         * the parameter to itself and leave the field at its old value.
         */
        public void setOId(int OId) {
            this.OId = OId;
        }

        public String getNativeId() {
            return NativeId;
        }

        public void setNativeId(String NativeId) {
            this.NativeId = NativeId;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public int getDeliveryId() {
            return DeliveryId;
        }

        public void setDeliveryId(int DeliveryId) {
            this.DeliveryId = DeliveryId;
        }

        public String getConsignee() {
            return Consignee;
        }

        public void setConsignee(String Consignee) {
            this.Consignee = Consignee;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String County) {
            this.County = County;
        }

        public String getAddress() {
            return Address;
        }

        /**
         * Here the parameter is lowercase and the field is not, so the bare assignment reaches the
         * field; renaming the parameter to Address would silently turn this into a
         * self-assignment.
         */
        public void setAddress(String address) {
            Address = address;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public int getFreight() {
            return Freight;
        }

        public void setFreight(int Freight) {
            this.Freight = Freight;
        }

        public int getOrderState() {
            return OrderState;
        }

        public void setOrderState(int OrderState) {
            this.OrderState = OrderState;
        }

        public String getOrderRemark() {
            return OrderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            OrderRemark = orderRemark;
        }

        public String getTrackingNumber() {
            return TrackingNumber;
        }

        public void setTrackingNumber(String trackingNumber) {
            TrackingNumber = trackingNumber;
        }

        public String getOperationRemark() {
            return OperationRemark;
        }

        public void setOperationRemark(String OperationRemark) {
            this.OperationRemark = OperationRemark;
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

        public void setCreateTimeConvert(String createTimeConvert) {
            CreateTimeConvert = createTimeConvert;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public String getUpdateTimeConvert() {
            return UpdateTimeConvert;
        }

        public void setUpdateTimeConvert(String updateTimeConvert) {
            UpdateTimeConvert = updateTimeConvert;
        }

        public String getOrderStateConvert() {
            return OrderStateConvert;
        }

        public void setOrderStateConvert(String OrderStateConvert) {
            this.OrderStateConvert = OrderStateConvert;
        }

        /**
         * Returns the same list instance the setter received, not a copy, or null if no list was
         * ever set.
         */
        public List<DetailsBean> getDetails() {
            return Details;
        }

        public void setDetails(List<DetailsBean> Details) {
            this.Details = Details;
        }

        public String getTrackingInfoH5() {
            return TrackingInfoH5;
        }

        public void setTrackingInfoH5(String trackingInfoH5) {
            TrackingInfoH5 = trackingInfoH5;
        }

        /**
         * One line of an order, with a product id and name, a quantity, a WinId, creation times
         * and a nested ProductInfoBean. PName is stored apart from ProductInfo's Name, and the two
         * are not kept in step.
         */
        public static class DetailsBean {

            private int Id;
            private int OId;
            private String OrderCode;
            private int WinId;
            /**
             * This Pid and ProductInfo's Pid are separate fields; nothing copies one into the
             * other.
             */
            private int Pid;
            private String PName;
            /**
             * There is no lower bound here, so zero or negative quantities are stored as given.
             */
            private int Quantity;
            private String CreateTime;
            private String CreateTimeConvert;
            /**
             * Null when absent; this is the only Serializable type in the tree, so it can be
             * serialized by itself even though the DetailsBean holding it cannot.
             */
            private ProductInfoBean ProductInfo;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getOId() {
                return OId;
            }

            public void setOId(int OId) {
                this.OId = OId;
            }

            public String getOrderCode() {
                return OrderCode;
            }

            public void setOrderCode(String OrderCode) {
                this.OrderCode = OrderCode;
            }

            public int getWinId() {
                return WinId;
            }

            public void setWinId(int winId) {
                WinId = winId;
            }

            public int getPid() {
                return Pid;
            }

            public void setPid(int Pid) {
                this.Pid = Pid;
            }

            public String getPName() {
                return PName;
            }

            public void setPName(String PName) {
                this.PName = PName;
            }

            public int getQuantity() {
                return Quantity;
            }

            public void setQuantity(int Quantity) {
                this.Quantity = Quantity;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public ProductInfoBean getProductInfo() {
                return ProductInfo;
            }

            public void setProductInfo(ProductInfoBean ProductInfo) {
                this.ProductInfo = ProductInfo;
            }

            public String getCreateTimeConvert() {
                return CreateTimeConvert;
            }

            public void setCreateTimeConvert(String createTimeConvert) {
                CreateTimeConvert = createTimeConvert;
            }

            /**
             * Being static, it holds no hidden reference to an enclosing DetailsBean, and its
             * fields are all primitives or Strings, so default Java serialization covers the whole
             * object. No serialVersionUID is declared, so the JVM derives one from the class
             * structure; adding, removing or retyping a field changes it, and earlier serialized
             * instances then fail to load with InvalidClassException.
             */
            public static class ProductInfoBean implements Serializable {

                private int Pid;
                private int CategoryId;
                private String CategoryName;
                private String Name;
                /**
                 * Cost is an int and CostConvert a separate string; neither is computed from the
                 * other.
                 */
                private int Cost;
                private boolean IsHot;
                private boolean IsNewArrival;
                private String ProductImg;
                private String H5Play;
                private String CostConvert;//商品的扭蛋币数量文案
                private int ExchangeCurrency;//兑换扭蛋币
                private int FreeShippingCounts;//包邮次数
                private int OnlineCounts;//上线奖池多少人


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

                public String getCostConvert() {
                    return CostConvert;
                }

                public void setCostConvert(String costConvert) {
                    CostConvert = costConvert;
                }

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
            }
        }
    }
}
