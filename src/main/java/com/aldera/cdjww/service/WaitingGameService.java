/*
 * Counts down the seconds given by the starting intent and announces points along the way by
 * broadcast. The PreTime second sends a game reminder, 300 s left sends an appointment reminder,
 * and the first tick at 10 s or less sends a start-game signal carrying the remaining
 * milliseconds. Each start cancels the running timer and begins a new one. A receiver registered
 * in onCreate stores the Reminder extra of ACTION_TOP.
 */
package com.aldera.cdjww.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.solrinix.framworklib.utils.AppManager;

public class WaitingGameService extends Service {
    private boolean reminder = true;
    private ServiceBroadCastReceiver receiver;
    private CountDownTimer timer;
    private int countDownPre = 0;
    /**
     * Remaining whole seconds at which the game reminder goes out; it is 0 when PreTime is
     * missing.
     */
    private int countPre = 0;
    /**
     * Makes the start-game broadcast fire once per descent to 10 s or less; any tick above 10 s
     * sets it back to true.
     */
    private boolean isFirst = true;//是不是第一次进入此时间段

    /**
     * Sets the countdown in seconds; onStartCommand replaces it with the ReduceTime extra whenever
     * its intent is not null.
     */
    public void setTime(int time) {//单位：秒
        countDownPre = time;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process died brings no intent: nothing is left to count then.
        if (intent != null) {
            countDownPre = intent.getIntExtra("ReduceTime", 0);
            countPre = intent.getIntExtra("PreTime", 0);
        }
        // Cancelling the old timer keeps a second start from running two countdowns at once.
        if (timer != null) {
            timer.cancel();
        }
        // The tick interval is 998 ms, just under a second, so successive ticks mostly fall in
        // successive whole seconds.
        timer = new CountDownTimer(countDownPre*1000, 998) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 1000 is long division, so 7500 ms gives 7. The branches
                // are checked in order, so a PreTime of 300, or of 10 or less, sends the game
                // reminder instead of the later broadcast for that second.
                if (Math.floor(millisUntilFinished / 1000) == countPre) {
                    //当前不是Top页面时才发送广播 (with no screen open it is sent too)
                    if (AppManager.getAppManager().currentActivity() == null || !"activity.top.TopHomeActivity".equals(AppManager.getAppManager().currentActivity().getLocalClassName())) {//Top页面
                        Intent intent = new Intent();
                        intent.setAction("ACTION_SHOW_GAME_REMINDER");
                        sendBroadcast(intent);
                    }
                } else if (Math.floor(millisUntilFinished / 1000) == 300) {
                    Intent intent = new Intent();
                    intent.setAction("ACTION_SHOW_APPOINTMENT_REMINDER");
                    sendBroadcast(intent);
                } else if (Math.floor(millisUntilFinished / 1000) <= 10) {
                    if (isFirst) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_SHOW_START_GAME");
                        // TIME is in milliseconds, for example about 9980 on a first tick just
                        // under 10 s.
                        intent.putExtra("TIME",  millisUntilFinished);
                        sendBroadcast(intent);
                        isFirst = false;
                    }
                } else if (Math.floor(millisUntilFinished / 1000) > 10) {
                    isFirst = true;
                }
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ServiceBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TOP");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        timer.cancel();
    }

    class ServiceBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_TOP":
                    // Stores the Reminder extra, which is true when absent.
                    reminder = intent.getBooleanExtra("Reminder", true);
                    break;
            }
        }
    }
}
