/*
 * A generic wrapper that Gson fills by matching each capitalized field to the JSON key of the same
 * name. T is the type of InnerData, and only getters exist, so the object is read-only once
 * parsed.
 */
package com.aldera.cdjww.config;

/**
 * 所有 HTTP 接口的返回外壳，如 {"Result":true,"Message":"","Code":0,"InnerData":{...}}，用 Gson 解析。
 */
public class ResponseMessage<T> {

    private boolean Result;
    private String Message;
    /**
     * 状态码，Constant.VERIFY_FAILED（9999）表示需要先登录，由 OkHttpUtils 统一处理
     */
    private int Code;
    private T InnerData;

    public boolean isResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public int getCode() {
        return Code;
    }

    public T getInnerData() {
        return InnerData;
    }
}
