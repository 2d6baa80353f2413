/*
 * Uploads a new avatar by posting the given file to Api.UPDATE_AVATAR_URL together with an empty
 * HttpParams. AccountManageActivity serves OkHttpUtils both as context and as the receiver of the
 * reply.
 */
package com.aldera.cdjww.presenter;

import com.solrinix.framworklib.utils.HttpParams;
import com.aldera.cdjww.activity.AccountManageActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IUpdateAvatar;

import java.io.File;

public class UpdateAvatarPresenter implements IUpdateAvatar {
    private AccountManageActivity activity;

    public UpdateAvatarPresenter(AccountManageActivity activity) {
       this.activity=activity;
    }

    @Override
    public void updateAvatar(File file) {
        HttpParams params = new HttpParams();
        OkHttpUtils.okPostFile(activity, Api.UPDATE_AVATAR_URL, params, file, activity);
    }
}
