// Small replacement for Umeng's MobclickAgent (com.umeng.analytics), written for this app: the
// served analytics jar needs Umeng's common SDK (com.umeng.commonsdk), which is not served, so its
// MobclickAgent throws NoClassDefFoundError at the first call. This class comes first on the
// classpath. The app only reports sessions (MainActivity2's onResume/onPause); here both do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * This records nothing, unlike Umeng's, which starts a session here.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
