/*
 * Wraps a single Dialog that is built on first use. showDialog creates it the first time, and
 * after that only changes its text and shows it if it is hidden; dismissDialog closes it when it
 * is showing. Two gates can stop it from showing: the showAble switch and a check that the owning
 * activity is still alive.
 */
package com.aldera.cdjww.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.widget.TextView;

import com.aldera.cdjww.R;

/**
 * 请求时显示的转圈提示框（不可取消），基类里的 dialogUtil 就是它。
 */
public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private TextView loadingText;
    /**
     * false 时 showDialog 不显示，见 BaseFragmentActivity.setShowAble
     */
    private boolean showAble = true;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void setShowAble(boolean showAble) {
        this.showAble = showAble;
    }

    public void showDialog(String msg) {
        if (!showAble || !isAlive()) {
            return;
        }
        // Built once and then reused, so loadingText is always set whenever dialog is non-null.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            // Neither the back key nor a touch outside closes it; only dismissDialog does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            loadingText = dialog.findViewById(R.id.loading_text);
        }
        loadingText.setText(msg);
        // Calling showDialog twice only swaps the text; this check avoids a second show.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone; nothing is left to close.
        }
    }

    /**
     * A dialog can only be shown while its activity is neither finishing nor destroyed.
     */
    private boolean isAlive() {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        // A context that is not an Activity passes, since only activities are checked.
        return true;
    }
}
