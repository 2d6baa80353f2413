/*
 * Sets up app-wide state when the process starts: it prepares the shared-preference helper with
 * the application context, then restores the previously logged-in user.
 */
package com.aldera.cdjww;

import android.app.Application;

import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.utils.UserUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefsUtil.init(this);
        // 从 "UserInfo" 恢复上次登录的用户
        UserUtils.setUser();
    }
}
