/*
 * Shows the signed-in user's avatar, nickname and mobile number, and lets the user change the
 * password, the nickname or the avatar. Password and nickname changes open other screens. The
 * avatar path opens a single-image gallery picker with square crop and compression, and its result
 * comes back through onActivityResult under request code 188. The chosen file goes to
 * UpdateAvatarPresenter, which reports back through the OkHttpCallBack methods here. A progress
 * dialog is shown before the upload and dismissed in both onSucceed and onFailed.
 */
package com.aldera.cdjww.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.login.ChangePswActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.AvatarInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.model.IUpdateAvatar;
import com.aldera.cdjww.presenter.UpdateAvatarPresenter;
import com.aldera.cdjww.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountManageActivity extends BaseFragmentActivity implements OkHttpCallBack {

    @BindView(R.id.user_avatar_iv)
    ImageView userAvatarIv;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_account_num)
    TextView userAccountNum;
    /**
     * Holds the picker's latest result; it is replaced on each pick, and only its first entry is
     * uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Created fresh for each upload with this activity as the callback, so replies arrive in
     * onSucceed or onFailed.
     */
    private IUpdateAvatar upLoadImageModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initView() {
        setTitle("账户管理");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.change_pwd, R.id.user_avatar, R.id.user_nick, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pwd:
                startActivity(new Intent(this, ChangePswActivity.class));
                break;
            case R.id.user_avatar:
                // Request code 188 must match the case in onActivityResult, or the picked image is
                // never handled.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .compress(true)
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .withAspectRatio(1,1)
                        .compressMode(1)
                        .selectionMode(1)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .compressMaxKB(150)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .forResult(188);
                break;
            case R.id.user_nick:
                startActivity(new Intent(this,UpdateNickNameActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through silently.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // An OK result with no media shows a toast and starts no upload.
                    if (null == selectList || selectList.size() <= 0) {
                        ToastUtilsBase.showToastCenter(this, "图片为空");
                        return;
                    } else {
                        dialogUtil.showDialog("正在上传中..");
                        LocalMedia localMedia = selectList.get(0);
                        File file = null;
                        String path = null;
                        // Picks the file variant. Cropped and uncompressed uses the crop path;
                        // neither cropped nor compressed uses the original path; any compressed
                        // image uses the compress path. For example, isCut true and isCompressed
                        // true falls to the last branch.
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            path = localMedia.getCutPath();
                            file = new File(path);
                        } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                            path = localMedia.getPath();
                            file = new File(path);
                        } else {
                            path = localMedia.getCompressPath();
                            file = new File(path);
                        }
                        upLoadImageModel = new UpdateAvatarPresenter(this);
                        upLoadImageModel.updateAvatar(file);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so values saved in UserUtils while away show up
        // here.
        GlideUtils.loadImage(this, userAvatarIv, UserUtils.getAvatar());
        userName.setText(UserUtils.getNickName());
        userAccountNum.setText(UserUtils.getMobile());
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        // Replies for other URLs only get the dialog dismissed.
        if (Api.UPDATE_AVATAR_URL.equals(requestUrl)) {
            ResponseMessage<AvatarInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<AvatarInfo>>() {
            }.getType());
            if (responseMessage.isResult()) {
                // The new URL is stored first, so this reload and later onResume calls both use
                // it.
                UserUtils.setAvatar(responseMessage.getInnerData().getUrl());
                GlideUtils.loadImage(this, userAvatarIv, UserUtils.getAvatar());
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        }
    }

    @Override
    public void onFailed() {
        // No message is shown; the dialog closes and the current avatar stays.
        dialogUtil.dismissDialog();
    }
}
