/*
 * Uploads the given image file as the user's new avatar.
 */
package com.aldera.cdjww.model;

import java.io.File;

/**
 * 上传头像
 */
public interface IUpdateAvatar {
    void updateAvatar(File file);
}
