// Small replacement for PictureSelector (com.luck.picture.lib), written for this app because that
// library is not served. One picked file. This replacement neither crops nor compresses, so
// isCut() and isCompressed() are false and getPath() is the readable file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    /**
     * cutPath and compressPath are never set, so they stay null.
     */
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
