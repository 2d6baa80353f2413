/*
 * Caches one downloaded file per directory. isExisted reports a finished file, deleteExisted
 * clears the directory, and downloadAPK fetches a URL in the background into a .tmp file. That
 * file is renamed to its final name only after the whole body is written. The target is the
 * package-named folder under external storage when it can be created and written; otherwise it is
 * a package-named folder under the app's external files or cache directory. All instances share
 * one lazily created static OkHttp client.
 */
package com.aldera.cdjww.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 冲顶宣传视频的本地缓存：一个目录里只放当前这一个文件。
 * <p>
 * 调用方（HomeFragment）检查的是 外部存储根目录/包名；下载也写到那里，
 * 建不了这个目录时（没有存储权限）改写到 外部 files 目录（或 cache 目录）/包名。
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private static OkHttpClient client;

    private final Context context;

    public DownloadUtil(Context context) {
        // Holding the application context keeps an instance from holding an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @return 目录里已有文件（不算下载中的 .tmp）的文件名，没有则返回 null
     */
    public String isExisted(String dirPath) {
        // listFiles returns null for a missing or unreadable directory, which reads as no file. If
        // several files exist, which one is returned depends on listing order, which isn't fixed.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Skipping .tmp hides a download still in progress or one left by an interrupted
                // write.
                if (file.isFile() && !file.getName().endsWith(".tmp")) {
                    return file.getName();
                }
            }
        }
        return null;
    }

    /**
     * 删除目录里的所有文件
     */
    public void deleteExisted(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files are removed; subdirectories and the directory itself stay.
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 在后台线程下载 url，保存为 目录/fileName（先写 .tmp，完成后改名）。
     */
    public void downloadAPK(String url, final String fileName) {
        // A null or non-http URL is ignored with nothing reported; "https" passes because it
        // starts with "http".
        if (url == null || !url.startsWith("http")) {
            return;
        }
        // The directory is chosen on the calling thread before the request is queued.
        final File dir = getDir();
        if (dir == null) {
            return;
        }
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "download failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // An HTTP error or a missing body writes nothing to disk. The response is closed
                // here because the finally block below is not reached on this path.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    return;
                }
                File tmp = new File(dir, fileName + ".tmp");
                // try-with-resources closes both streams. If reading or writing throws, the
                // exception leaves onResponse, no rename happens, and the partial .tmp stays.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    response.close();
                }
                // If the rename fails, the .tmp copy is deleted so no temporary file is left
                // behind.
                if (!tmp.renameTo(new File(dir, fileName))) {
                    tmp.delete();
                }
            }
        });
    }

    private File getDir() {
        String pkg = context.getPackageName();
        File dir = new File(Environment.getExternalStorageDirectory(), pkg);
        // The shared-storage folder is used only if it exists or can be made and is writable;
        // canWrite also catches a folder that exists but can't be written.
        if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // cache directory is the last choice.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        dir = new File(base, pkg);
        // null means no folder could be made, and downloadAPK then does nothing.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
