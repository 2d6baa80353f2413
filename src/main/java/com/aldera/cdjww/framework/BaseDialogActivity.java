/*
 * Adds to BaseFragmentActivity a broadcast receiver that turns three reminder actions into
 * centered toasts. The receiver is registered in onResume and unregistered in onPause, so the
 * toasts appear only while the page is in the foreground. Subclasses still have to provide the
 * IDialog and OkHttpCallBack methods.
 */
package com.aldera.cdjww.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.aldera.cdjww.utils.IDialog;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;

/**
 * 带自定义弹框（DialogUtils）的页面基类，子类实现 dialogSure 和网络回调。
 * 页面在前台时接收 WaitingGameService 的冲顶提醒广播并提示。
 */
public abstract class BaseDialogActivity extends BaseFragmentActivity implements IDialog, OkHttpCallBack {

    private BroadcastReceiver reminderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action not listed falls to default and does nothing; the filter already lets
            // through only the three below.
            switch (intent.getAction()) {
                case "ACTION_SHOW_GAME_REMINDER":
                    ToastUtilsBase.showToastCenter(BaseDialogActivity.this, "冲顶聊天大厅已开放，快去等候比赛吧");
                    break;
                case "ACTION_SHOW_APPOINTMENT_REMINDER":
                    ToastUtilsBase.showToastCenter(BaseDialogActivity.this, "冲顶比赛5分钟后开始，还没预约的快去预约吧");
                    break;
                case "ACTION_SHOW_START_GAME":
                    // TIME is in milliseconds and divided as a long, so 30000 shows 30秒, 29999
                    // shows 29秒, and a missing extra shows 0秒.
                    ToastUtilsBase.showToastCenter(BaseDialogActivity.this, "冲顶比赛" + intent.getLongExtra("TIME", 0) / 1000 + "秒后开始");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SHOW_GAME_REMINDER");
        filter.addAction("ACTION_SHOW_APPOINTMENT_REMINDER");
        filter.addAction("ACTION_SHOW_START_GAME");
        registerReceiver(reminderReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // call must stay paired with the registration in onResume.
        unregisterReceiver(reminderReceiver);
        super.onPause();
    }
}
