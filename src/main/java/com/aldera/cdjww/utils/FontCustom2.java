/*
 * Loads the assets font once and caches it in a static field. A load failure falls back to
 * Typeface.DEFAULT, which is cached as well, so later calls don't retry.
 */
package com.aldera.cdjww.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 未选中 tab 的字体。与 FontCustom 读同一个 assets 字体文件，但单独缓存；
 * 文件不存在时用 Typeface.DEFAULT。
 */
public class FontCustom2 {

    private static final String fontUrl = "wawa.ttf";
    private static Typeface tf = null;

    public static Typeface setFont(Context context) {
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontUrl);
            } catch (RuntimeException e) {
                tf = Typeface.DEFAULT;
            }
        }
        return tf;
    }
}
