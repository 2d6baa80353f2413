package com.aldera.cdjww.framework.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats a double as a short decimal string, rounding half up to two places and dropping trailing
 * zeros.
 */
public class StringUtils {

    /**
     * 金额格式化：最多保留两位小数，去掉末尾的 0，如 12.0 → "12"，2.50 → "2.5"，3.456 → "3.46"。
     */
    public static String doubleToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        if (decimal.signum() == 0) {
            return "0";
        }
        // toPlainString keeps exponent notation out: 1200.00 strips to 1.2E+3, which prints as
        // "1200".
        return decimal.stripTrailingZeros().toPlainString();
    }
}
