/*
 * Fetches invitation info for the web page; takes no parameters.
 */
package com.aldera.cdjww.model;

/**
 * 网页页的邀请信息
 */
public interface IWeb {
    void getInvitation();
}
