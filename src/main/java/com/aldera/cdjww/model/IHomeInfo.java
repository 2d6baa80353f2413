/*
 * Home screen requests: home info, global config, update check and check-in.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 首页：首页信息、全局配置、检查更新、签到
 */
public interface IHomeInfo {
    void getHomeInfo();
    void getRechargeUrl();
    void checkUrl(LinkedHashMap<String, Object> param);
    void sign();
}
