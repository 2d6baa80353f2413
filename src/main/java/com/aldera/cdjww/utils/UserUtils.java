/*
 * Keeps the current user in a static field and mirrors its fields under the "UserInfo" shared
 * preferences. setUser() with no argument rebuilds the user from those preferences, while
 * setUser(UserDto) writes a user to them or, given null, clears both. The field getters return the
 * user's value only while isLogin() is true, and otherwise "" or 0 for the level. Login depends on
 * a non-empty native id, so a user rebuilt from empty preferences gets "" and counts as logged
 * out.
 */
package com.aldera.cdjww.utils;

import com.aldera.cdjww.entity.UserDto;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;

public class UserUtils {
    private static UserDto user;

    /**
     * Never returns null: with no user held it stores a new empty UserDto, which is not written to
     * preferences.
     */
    public static UserDto getUser() {
        if (user == null) {
            user = new UserDto();
        }
        return user;
    }

    public static void setUser(UserDto userDto) {
        // Passing null removes the stored values and the in-memory user, so isLogin() is false.
        if (userDto != null) {
            user = userDto;
            // Each field is stored under a key named after it; setUser() reads these same keys, so
            // the two lists must change together.
            SharedPrefsUtil.putValue("UserInfo", "AccessToken", userDto.getAccessToken());
            SharedPrefsUtil.putValue("UserInfo", "NativeId", userDto.getNativeId());
            SharedPrefsUtil.putValue("UserInfo", "NickName", userDto.getNickName());
            SharedPrefsUtil.putValue("UserInfo", "Mobile", userDto.getMobile());
            SharedPrefsUtil.putValue("UserInfo", "Avatar", userDto.getAvatar());
            SharedPrefsUtil.putValue("UserInfo", "AccountLevel", userDto.getAccountLevel());
            SharedPrefsUtil.putValue("UserInfo", "AccountLevelDescription", userDto.getAccountLevelDescription());
            SharedPrefsUtil.putValue("UserInfo", "IdentityNo", userDto.getIdentityNo());
        } else {
            user = null;
            SharedPrefsUtil.removeAll("UserInfo");
        }

    }

    /**
     * 初始化用户信息
     */
    public static void setUser() {
        UserDto userDto = new UserDto();
        userDto.setAccessToken(SharedPrefsUtil.getValue("UserInfo", "AccessToken", ""));
        userDto.setNativeId(SharedPrefsUtil.getValue("UserInfo", "NativeId", ""));
        userDto.setNickName(SharedPrefsUtil.getValue("UserInfo", "NickName", ""));
        userDto.setMobile(SharedPrefsUtil.getValue("UserInfo", "Mobile", ""));
        userDto.setAvatar(SharedPrefsUtil.getValue("UserInfo", "Avatar", ""));
        // Missing int values default to -1, so getId() on a logged-in user without a stored
        // identity number returns "-1".
        userDto.setAccountLevel(SharedPrefsUtil.getValue("UserInfo", "AccountLevel", -1));
        userDto.setAccountLevelDescription(SharedPrefsUtil.getValue("UserInfo", "AccountLevelDescription", ""));
        userDto.setIdentityNo(SharedPrefsUtil.getValue("UserInfo", "IdentityNo", -1));
        user = userDto;
    }


    public static boolean isLogin() {
        return user != null && !"".equals(user.getNativeId());
    }

    public static String getNativeId() {
        return isLogin() ? user.getNativeId() : "";
    }

    public static String getAccountLevelDescription() {
        return isLogin() ? user.getAccountLevelDescription() : "";
    }

    public static int getAccountLevel() {
        // Returns 0 when logged out, not the -1 preference default.
        return isLogin() ? user.getAccountLevel() : 0;
    }

    public static String getAccessToken() {
        return isLogin() ? user.getAccessToken() : "";
    }

    /**
     * The int identity number is turned into text, e.g. 42 becomes "42".
     */
    public static String getId() {
        return isLogin() ? String.valueOf(user.getIdentityNo()) : "";
    }

    public static String getMobile() {
        return isLogin() ? user.getMobile() : "";
    }

    public static String getNickName() {
        return isLogin() ? user.getNickName() : "";
    }

    public static void setNickName(String nickName) {
        // Updates memory and preferences only while logged in; otherwise the new name is dropped.
        if (isLogin()) {
            user.setNickName(nickName);
            SharedPrefsUtil.putValue("UserInfo", "NickName", user.getNickName());
        }
    }

    public static String getAvatar() {
        return isLogin() ? user.getAvatar() : "";
    }

    public static void setAvatar(String avatar) {
        // Like setNickName, the avatar is dropped when no user is logged in.
        if (isLogin()) {
            user.setAvatar(avatar);
            SharedPrefsUtil.putValue("UserInfo", "Avatar", user.getAvatar());
        }
    }
}
