/*
 * Loads top-challenge home data and books an appointment with param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 冲顶首页与预约
 */
public interface ITopHome {
    void getTopHomeInfo(LinkedHashMap<String, Object> param);
    void makeAppointment(Map<String, Object> param);
}
