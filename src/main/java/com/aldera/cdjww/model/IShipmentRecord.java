/*
 * Fetches shipment records using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 发货记录
 */
public interface IShipmentRecord {
    void getMyShipment(LinkedHashMap<String, Object> param);
}
