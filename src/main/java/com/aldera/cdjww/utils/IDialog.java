/*
 * Callback that receives a dialog and an int when a dialog's confirm action fires.
 */
package com.aldera.cdjww.utils;

import android.app.Dialog;

/**
 * 自定义弹框 回调类
 */
public interface IDialog {
    void dialogSure(Dialog dialog,int position);
}
