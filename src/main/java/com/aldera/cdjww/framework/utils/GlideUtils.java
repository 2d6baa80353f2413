/*
 * Wraps one Glide call with guards against a null view, an empty URL and a null context.
 */
package com.aldera.cdjww.framework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtils {

    /**
     * 用 Glide 把 url 加载到 imageView；url 为空时什么也不做。
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A null context falls back to the view's own context, so callers may pass null.
        if (context == null) {
            context = imageView.getContext();
        }
        Glide.with(context).load(url).into(imageView);
    }
}
