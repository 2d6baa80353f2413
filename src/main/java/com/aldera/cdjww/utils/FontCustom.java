/*
 * Loads a typeface from the app's assets on the first call and caches it in a static field, so
 * every later call returns that same object whichever type it passes.
 */
package com.aldera.cdjww.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 字体管理类
 */
public class FontCustom {
    private static String smallUrl = "wawa.ttc";
    private static String bigUrl = "wawa.ttf";
    /**
     * Stays null until the first setFont call and is never reset in this class.
     */
    private static Typeface tf = null;

    /**
     * @param type           1 使用wawa.ttc 其他 使用wawa.ttf(仅首次调用时生效)
     * @return 返回指定的字体
     */
    public static Typeface setFont(Context context, int type) {
        if (tf == null) {
            if (type == 1) {
                tf = Typeface.createFromAsset(context.getAssets(), smallUrl);
            } else {
                tf = Typeface.createFromAsset(context.getAssets(), bigUrl);
            }
        }

        return tf;
    }
}
