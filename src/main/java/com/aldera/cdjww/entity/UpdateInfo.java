/*
 * Gson bean with one flag and two strings; each field keeps Gson's default when its key is absent.
 */
package com.aldera.cdjww.entity;

/**
 * 版本检查结果（/1.0/external/CheckAppUpdate）。
 */
public class UpdateInfo {

    /**
     * A missing key leaves this false, so an absent flag reads as no update needed.
     */
    private boolean NeedUpdate;
    /**
     * 更新说明
     */
    private String Content;
    /**
     * 新版 APK 地址
     */
    private String DownloadUrl;

    public boolean isNeedUpdate() {
        return NeedUpdate;
    }

    public void setNeedUpdate(boolean NeedUpdate) {
        this.NeedUpdate = NeedUpdate;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String DownloadUrl) {
        this.DownloadUrl = DownloadUrl;
    }
}
