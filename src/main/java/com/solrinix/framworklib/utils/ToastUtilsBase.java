package com.solrinix.framworklib.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtilsBase {

    /**
     * 屏幕中间显示短提示
     */
    public static void showToastCenter(Context context, String msg) {
        show(context, msg, Gravity.CENTER);
    }

    /**
     * 屏幕底部显示短提示（系统默认位置）
     */
    public static void showToastBottom(Context context, String msg) {
        // -1 is the marker for "keep the default gravity". show() skips setGravity for it, so a
        // real gravity value of -1 cannot be passed.
        show(context, msg, -1);
    }

    private static void show(Context context, String msg, int gravity) {
        // A fragment that is already detached passes a null context; there is nowhere to show it.
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
