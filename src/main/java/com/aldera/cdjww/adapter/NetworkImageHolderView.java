/*
 * One page of the home carousel: createView builds a center-cropped ImageView, and UpdateUI fills
 * it with the banner's image and title.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aldera.cdjww.entity.HomeInfo;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 首页轮播图的一页：加载 Banner 的图片
 */
public class NetworkImageHolderView implements Holder<HomeInfo.BannersBean> {
    /**
     * Assigned in createView, so UpdateUI must run after it on the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeInfo.BannersBean data) {
        // The title becomes the content description that accessibility services read aloud.
        imageView.setContentDescription(data.getTitle());
        GlideUtils.loadImage(context, imageView, data.getImgUrl());
    }
}
