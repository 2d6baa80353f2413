package com.aldera.cdjww.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegularUtilsTest {
    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(RegularUtils.isMobileSimple("13800001234"));
        assertFalse(RegularUtils.isMobileSimple("1380000123"));
        assertFalse(RegularUtils.isMobileSimple("23800001234"));
        assertFalse(RegularUtils.isMobileSimple("1380000123a"));
        assertFalse(RegularUtils.isMobileSimple(null));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(RegularUtils.isPsw("abc123"));
        assertTrue(RegularUtils.isPsw("abcdefgh12345678"));
        assertFalse(RegularUtils.isPsw("abc12"));
        assertFalse(RegularUtils.isPsw("abcdefgh123456789"));
        assertFalse(RegularUtils.isPsw("abc_123"));
        assertFalse(RegularUtils.isPsw(null));
    }
}
