// Small replacement for PictureSelector (com.luck.picture.lib), written for this app because that
// library is not served. Only images can be picked.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
