// Small replacement for PictureSelector (com.luck.picture.lib), written for this app because that
// library is not served. It uses the system picker instead of its own screens:
// create(activity).openGallery(...)....forResult(code) starts ACTION_GET_CONTENT (image/*) with
// startActivityForResult; obtainMultipleResult(data) copies the picked content Uri into the app's
// cache dir and returns one LocalMedia whose getPath() is that file (not cropped, not compressed).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored here; the library filters its gallery by it.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The picked image copied to a cache file, or an empty list when nothing was picked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        // Needs create() to have run first; the library reads the picks from the intent itself.
        Context ctx = appContext;
        if (uri == null || ctx == null) {
            return result;
        }
        File out = new File(ctx.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = ctx.getContentResolver().openInputStream(uri);
            if (in == null) {
                return result;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException | SecurityException e) {
            out.delete();
            return result;
        } finally {
            close(in);
            close(os);
        }
        result.add(new LocalMedia(out.getAbsolutePath()));
        return result;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
