/*
 * Gson bean that wraps a list of saved addresses. Each element is a flat ModelsBean holding an id,
 * codes, names, contact data and a freight charge. Only the element type is Serializable, so
 * single entries can go into an Intent extra but the whole ReceiptInfo cannot.
 */
package com.aldera.cdjww.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表（/1.0/content/DeliveryList）。
 */
public class ReceiptInfo {

    /**
     * Null when the JSON has no Models key; an empty array gives an empty list instead.
     */
    private List<ModelsBean> Models;

    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    /**
     * 一个收货地址。Serializable，因为它作为 "ADDRESS" / "INFO" extra 在界面之间传递。
     * 键与 AddAddressActivity 保存时提交的一致。
     */
    public static class ModelsBean implements Serializable {

        /**
         * Numeric id of the address; it is 0, Gson's default, when the key is absent.
         */
        private int DeliveryId;
        /**
         * The three code strings are stored apart from the three name strings, and nothing here
         * checks that they agree.
         */
        private String PCode;
        private String CCode;
        private String DCode;
        private String PName;
        private String CName;
        private String DName;
        /**
         * Consignee, Phone and Address hold free text exactly as it was sent; this class validates
         * none of them.
         */
        private String Consignee;
        private String Phone;
        /**
         * Every field is a String, int or double, all of which are serializable. Any field of
         * another type added here must be Serializable too, or passing the bean as an extra fails.
         */
        private String Address;
        /**
         * 运费（娃娃币）
         */
        private double Freight;

        public int getDeliveryId() {
            return DeliveryId;
        }

        public void setDeliveryId(int DeliveryId) {
            this.DeliveryId = DeliveryId;
        }

        public String getPCode() {
            return PCode;
        }

        public void setPCode(String PCode) {
            this.PCode = PCode;
        }

        public String getCCode() {
            return CCode;
        }

        public void setCCode(String CCode) {
            this.CCode = CCode;
        }

        public String getDCode() {
            return DCode;
        }

        public void setDCode(String DCode) {
            this.DCode = DCode;
        }

        public String getPName() {
            return PName;
        }

        public void setPName(String PName) {
            this.PName = PName;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getDName() {
            return DName;
        }

        public void setDName(String DName) {
            this.DName = DName;
        }

        public String getConsignee() {
            return Consignee;
        }

        public void setConsignee(String Consignee) {
            this.Consignee = Consignee;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public double getFreight() {
            return Freight;
        }

        public void setFreight(double Freight) {
            this.Freight = Freight;
        }
    }
}
