/*
 * Reads the app's own package info through PackageManager and turns both a missing package and a
 * null versionName into an empty string.
 */
package com.aldera.cdjww.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {

    /**
     * @return 当前应用的 versionName，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
