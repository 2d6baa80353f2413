/*
 * Validates phone numbers and passwords with full-string regexes; null input is rejected.
 */
package com.aldera.cdjww.utils;

/**
 * 输入校验
 */
public class RegularUtils {

    /**
     * 简单手机号校验：1 开头的 11 位数字
     */
    public static boolean isMobileSimple(String input) {
        // Example: a 1 followed by ten digits passes; ten or twelve digits fail.
        return input != null && input.matches("^1\\d{10}$");
    }

    /**
     * 密码校验：6-16 位字母或数字
     */
    public static boolean isPsw(String input) {
        return input != null && input.matches("^[A-Za-z0-9]{6,16}$");
    }
}
