/*
 * Hands an APK download to the system DownloadManager. The system saves it as fileName in the
 * app's external Downloads directory and shows a notification that stays after completion.
 */
package com.aldera.cdjww.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 通过系统 DownloadManager 下载新版 APK 到应用的外部 Download 目录。
 */
public class Downloader {

    private final Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    public void downloadAPK(String url, String fileName) {
        // Empty, null or non-http URLs are dropped with no result reported to the caller.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        // enqueue returns at once; the system service performs the download outside this process.
        manager.enqueue(request);
    }
}
