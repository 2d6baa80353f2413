/*
 * Loads the region list and saves an address built from param.
 */
package com.aldera.cdjww.model;

import java.util.Map;

/**
 * 收货地址：地区列表与保存地址
 */
public interface IAddAddress {
    void getAddress();
    void saveAddress(Map<String, Object> param);
}
