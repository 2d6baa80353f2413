/*
 * Keeps string and int values in named private SharedPreferences files through one static context
 * set by init. Each getter and setter opens its file by name, so calling any of them before init
 * throws a NullPointerException because context is still null.
 */
package com.aldera.cdjww.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，file 是文件名（如 "UserInfo"）。使用前要在 App.onCreate 里调用 init。
 */
public class SharedPrefsUtil {
    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept so the static field doesn't hold an Activity; the passed
        // context is used only if that returns null.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    private static SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getValue(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static int getValue(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static void putValue(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void putValue(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    /**
     * 清空整个文件
     */
    public static void removeAll(String file) {
        prefs(file).edit().clear().apply();
    }
}
