/*
 * Fetches the top-challenge leaderboard using the query parameters in param.
 */
package com.aldera.cdjww.model;

import java.util.LinkedHashMap;

/**
 * 冲顶排行榜
 */
public interface ITopRank {
    void getTopRank(LinkedHashMap<String, Object> param);
}
