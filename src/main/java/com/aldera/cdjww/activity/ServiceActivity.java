/*
 * Shows a contact QR image and phone number read from the "UserInfo" shared preferences, and dials
 * that number when the call view is tapped. Each tap first checks the CALL_PHONE permission. If it
 * is granted, CallPhone starts the call. If a rationale should be shown, the app's own system
 * settings page opens instead. Otherwise the permission is requested with request code 1.
 */
package com.aldera.cdjww.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;

public class ServiceActivity extends BaseFragmentActivity{
    @BindView(R.id.contactQr) ImageView contactQr;
    @BindView(R.id.cell_tv) TextView cellTv;
    /**
     * Request code sent with the CALL_PHONE request so that the permission result can be matched
     * to it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service;
    }

    @Override
    protected void initView() {
        setTitle("联系客服");
    }

    @Override
    protected void initData() {
        // Both the image source and the shown number come from the same preference keys that
        // CallPhone reads, so the screen shows whatever was last stored.
        Glide.with(this).asBitmap().load(SharedPrefsUtil.getValue("UserInfo", "ContactQR", "")).into(contactQr);
        cellTv.setText(SharedPrefsUtil.getValue("UserInfo", "ContactPhone", ""));
    }

    @OnClick(R.id.callTv)
    public void onViewClicked() {
        if (ContextCompat.checkSelfPermission(ServiceActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Android returns true here once the user has denied an earlier request, and this
            // branch then sends the user to the settings page rather than asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(ServiceActivity.this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                // 帮跳转到该应用的设置界面，让用户手动授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" scheme with this app's package name makes the settings intent open
                // this app's details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                //申请授权。
                ActivityCompat.requestPermissions(ServiceActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        }else {
            // This point is reached only with the permission already granted, so ACTION_CALL can
            // start the call at once.
            CallPhone();
        }
    }
    private void CallPhone(){
        // The number is read again from preferences, not from cellTv, and an empty one gives a
        // toast with no intent sent.
        if (TextUtils.isEmpty(SharedPrefsUtil.getValue("UserInfo", "ContactPhone", ""))){
            Toast.makeText(ServiceActivity.this,"号码不能为空！",Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL); //android.intent.action.CALL
            // A stored "12345", for example, becomes the URI "tel:12345".
            Uri data = Uri.parse("tel:" + SharedPrefsUtil.getValue("UserInfo", "ContactPhone", ""));
            intent.setData(data);
            startActivity(intent);
        }
    }
}
