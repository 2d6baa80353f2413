/*
 * Fetches the list of saved mailing addresses; takes no parameters.
 */
package com.aldera.cdjww.model;

/**
 * 邮寄地址列表
 */
public interface IReceiptPlace {
    void getReceiptList();
}
