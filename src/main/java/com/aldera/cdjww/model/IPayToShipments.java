/*
 * Shipping requests: address list, doll list, and submitting a shipment with param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 申请发货：地址列表、娃娃列表、提交发货
 */
public interface IPayToShipments {
    void getReceiptList();
    void getProductList(LinkedHashMap<String, Object> param);
    void payTpShipments(Map<String, Object> param);
}
