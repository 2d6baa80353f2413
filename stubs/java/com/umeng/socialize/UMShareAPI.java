// Small stand-in for umeng's social SDK (com.umeng.socialize), written for this app because
// that library is not served. WeChat sign-in is a remote service that cannot be reached here,
// so every request reports onError on the main thread, unless a test has set a profile with
// setTestProfile, in which case the requests complete with that profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static Map<String, String> testProfile;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests: a profile (keys such as openid, unionid, screen_name, iconurl), or null. */
    public static synchronized void setTestProfile(Map<String, String> profile) {
        testProfile = profile;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * This is empty, while the SDK's onActivityResult passes the sign-in result on to the pending
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = testProfile == null ? null : new HashMap<>(testProfile);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    listener.onComplete(platform, action, profile);
                } else {
                    listener.onError(platform, action, new Throwable("WeChat is not available here"));
                }
            }
        });
    }
}
