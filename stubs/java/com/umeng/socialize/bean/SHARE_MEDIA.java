// Small stand-in for umeng's social SDK (com.umeng.socialize), written for this app because
// that library is not served. Only the platform the app names is here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN;

    /** Wraps a platform; the app only reads the public field. */
    public static class SnsPlatform {
        public SHARE_MEDIA mPlatform;

        public SnsPlatform(SHARE_MEDIA platform) {
            mPlatform = platform;
        }
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
