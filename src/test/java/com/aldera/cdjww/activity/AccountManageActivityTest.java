/*
 * Robolectric tests of the account screens against the shared stub server. They cover avatar
 * upload, nickname change, password change, a wrong old password and a failed nickname save. Each
 * test registers its own mobile number, so accounts on the shared server never collide. Assertions
 * check both the server-side Account fields and the locally stored user from UserUtils.
 */
package com.aldera.cdjww.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.aldera.cdjww.Screens;
import com.aldera.cdjww.activity.login.ChangePswActivity;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {
    /** A registered user with a session, stored as the app's user. */
    public static Account loggedIn(String mobile) {
        // Every user made here is named 老王 with password abc123, which
        // aFailedNicknameChangeIsShown and aWrongOldPasswordIsRefused rely on.
        return Screens.loggedIn(mobile, "老王");
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        Account account = loggedIn("13800004001");
        AccountManageActivity screen = Screens.start(AccountManageActivity.class, null);
        Screens.click(screen, "user_avatar");
        // Clicking the avatar starts a content picker for a result; the test takes that intent so
        // it can answer it.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File image = new File(screen.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Answering the picker with the file's Uri is what triggers the upload.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(Screens.waitFor(() -> "上传成功".equals(Screens.latestToast())));
        assertTrue(account.avatar.endsWith(".jpg"));
        // The server records the new address, and the app must copy that same address into its
        // local user.
        assertEquals(account.avatar, UserUtils.getAvatar());
        // the new address serves the uploaded image
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(account.avatar).build()).execute().body().bytes();
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}, served);
    }

    @Test
    public void nicknameIsChangedOnTheServer() throws Exception {
        Account account = loggedIn("13800004002");
        AccountManageActivity screen = Screens.start(AccountManageActivity.class, null);
        Screens.click(screen, "user_nick");
        // follow starts the nickname screen that the click launched.
        Activity nick = Screens.follow(screen);
        assertTrue(nick instanceof UpdateNickNameActivity);
        Screens.type(nick, "nick_name", "抓娃娃高手");
        Screens.click(nick, "item_title_right");
        assertTrue(Screens.waitFor(() -> "修改成功".equals(Screens.latestToast())));
        assertEquals("抓娃娃高手", account.nickName);
        assertEquals("抓娃娃高手", UserUtils.getNickName());
        // A successful save closes the nickname screen.
        assertTrue(nick.isFinishing());
    }

    @Test
    public void passwordIsChangedOnTheServer() throws Exception {
        Account account = loggedIn("13800004003");
        AccountManageActivity screen = Screens.start(AccountManageActivity.class, null);
        Screens.click(screen, "change_pwd");
        Activity psw = Screens.follow(screen);
        assertTrue(psw instanceof ChangePswActivity);
        // abc123 is the password Screens.loggedIn registers, so the old password matches.
        Screens.type(psw, "old_password_et", "abc123");
        Screens.type(psw, "new_password_et", "xyz789");
        Screens.type(psw, "consume_et", "xyz789");
        Screens.click(psw, "sure");
        assertTrue(Screens.waitFor(() -> "修改成功".equals(Screens.latestToast())));
        assertEquals("xyz789", account.password);
        assertTrue(psw.isFinishing());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        Account account = loggedIn("13800004004");
        // Starts the password screen directly, without going through the account screen.
        ChangePswActivity psw = Screens.start(ChangePswActivity.class, null);
        Screens.type(psw, "old_password_et", "abc999");
        Screens.type(psw, "new_password_et", "xyz789");
        Screens.type(psw, "consume_et", "xyz789");
        Screens.click(psw, "sure");
        assertTrue(Screens.waitFor(() -> "原密码错误".equals(Screens.latestToast())));
        // A refused change leaves the server password as registered.
        assertEquals("abc123", account.password);
    }

    @Test
    public void aFailedNicknameChangeIsShown() {
        loggedIn("13800004005");
        UpdateNickNameActivity nick = Screens.start(UpdateNickNameActivity.class, null);
        Screens.type(nick, "nick_name", "抓娃娃高手");
        Screens.server().down.add("/1.0/account/modifynickname");
        try {
            // Screens.click settles before returning, so the failed reply arrives while the
            // endpoint is still down.
            Screens.click(nick, "item_title_right");
        } finally {
            Screens.server().down.remove("/1.0/account/modifynickname");
        }
        assertTrue(Screens.waitFor(() -> "保存失败".equals(Screens.latestToast())));
        // Whatever dialog was shown last must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The local nickname keeps the 老王 set at login.
        assertEquals("老王", UserUtils.getNickName());
    }
}
