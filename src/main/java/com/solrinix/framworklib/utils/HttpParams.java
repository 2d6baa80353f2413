/*
 * Keeps form fields in a LinkedHashMap, so they come out in insertion order; a repeated key
 * replaces its value but keeps its first position.
 */
package com.solrinix.framworklib.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传文件时一起提交的表单字段，按放入顺序提交。
 */
public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
