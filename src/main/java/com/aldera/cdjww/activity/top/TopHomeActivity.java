/*
 * Shows the home screen of a timed round: it fetches home info through a presenter, fills labels
 * with coins, revive counts, bonus and start time, and runs a per-second countdown before the
 * round opens. initData, every onResume after the first, and a child result code of 6661 all
 * request home info. onSucceed parses the JSON reply, updates the views, stores play and share
 * values in SharedPrefsUtil under "TOP", starts WaitingGameService and begins a fresh tick chain.
 * In that chain a background HandlerThread decrements countDownPre and sleeps a second, then the
 * main-thread handler redraws the label and posts the next tick. Clicks open the chat lobby, the
 * game page, the appointment dialog, recharge, ranking, bonus and rules screens.
 */
package com.aldera.cdjww.activity.top;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.TopHomeInfo;
import com.aldera.cdjww.framework.BaseDialogActivity;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.framework.utils.StringUtils;
import com.aldera.cdjww.framework.utils.net.websocket.WsManager;
import com.aldera.cdjww.model.ITopHome;
import com.aldera.cdjww.presenter.TopHomePresenter;
import com.aldera.cdjww.service.WaitingGameService;
import com.aldera.cdjww.utils.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TopHomeActivity extends BaseDialogActivity {

    /**
     * Presenter created in initData; every request goes through it, and replies come back to
     * onSucceed, which tells them apart by request URL.
     */
    private ITopHome model;
    @BindView(R.id.top_home_rl)
    RelativeLayout topHomeRl;
    @BindView(R.id.time_state)
    TextView timeState;
    @BindView(R.id.need_coin)
    TextView needCoin;
    @BindView(R.id.top_coins)
    TextView topCoins;
    @BindView(R.id.resurrection_num)
    TextView resurrectionNum;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.appointment_iv)
    ImageView appointmentIv;
    @BindView(R.id.appointment_state)
    TextView appointmentState;
    @BindView(R.id.top_bonus)
    TextView topBonus;
    @BindView(R.id.bonus)
    TextView bonus;
    @BindView(R.id.today_top)
    TextView todayTop;
    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.message_hint)
    TextView messageHint;
    @BindView(R.id.djs)
    TextView djs;
    @BindView(R.id.djs_rl)
    RelativeLayout djsRl;
    @BindView(R.id.going_game)
    LinearLayout goingGame;

    /**
     * Last parsed home reply; it stays null until the first reply arrives, and the click handlers
     * check it before reading share or config data.
     */
    private ResponseMessage<TopHomeInfo> topHomeInfo;
    /**
     * Mirrors the server's appointment state; while true, a click on the appointment row opens no
     * dialog.
     */
    private boolean hasAppointmented = false;
    /**
     * countDownTime is the remaining-seconds threshold at which the lobby opens; countDownPre is
     * the seconds left, lowered by one on each tick.
     */
    private int countDownTime, countDownPre;//赛前的倒计时
    private boolean terminateCount = false;
    /**
     * Lets the first onResume skip its refetch, because initData has already sent the same
     * request.
     */
    private boolean isFirst = true;
    /**
     * False from onPause until onResume; a tick in that window still decrements but sends no
     * message, and since only the handler posts the next tick, the chain stops until a refetch
     * starts a new one.
     */
    private boolean canCountDown = true;

    /**
     * Set only when both countdowns are zero and the user has an appointment and may continue; it
     * switches the going_game click from the lobby to the game page.
     */
    private boolean enterGame = false;
    private String gameUrl;
    private WaitingGameService service;
    /**
     * Sent as "TopRoundSn" when dialogSure requests an appointment.
     */
    private String topRoundSn;//冲顶房间唯一标识
    private boolean canBack = true;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_home;
    }

    @Override
    protected void initView() {
        // Connection is requested and, if the socket does not report connected straight after,
        // requested once more.
        WsManager.getInstence(getBaseContext()).startConnect();
        if (!WsManager.getInstence(getBaseContext()).isWsConnected()) {
            WsManager.getInstence(getBaseContext()).startConnect();
        }
        setShowAble(false);
    }

    @Override
    protected void initData() {
        model = new TopHomePresenter(this);
        // The client time in milliseconds is sent as a string; onResume and onActivityResult build
        // the same one-entry map.
        LinkedHashMap<String, Object> param = new LinkedHashMap(1);
        param.put("currentTs", String.valueOf(System.currentTimeMillis()));
        model.getTopHomeInfo(param);
        // The loading dialog is closed by either onSucceed or onFailed.
        dialogUtil.showDialog("加载中...");
    }

    @OnClick({R.id.back, R.id.get_resurrection_btn, R.id.recharge_rl, R.id.activity_rank, R.id.activity_rule, R.id.draw_money, R.id.appointment_ll, R.id.going_game,
            R.id.djs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.appointment_ll://预约
                // Home info that has not loaded (no reply, no inner data or no share object) makes
                // the click ignored.
                if (topHomeInfo == null || topHomeInfo.getInnerData() == null || topHomeInfo.getInnerData().getWxShare()==null)return;
                // Dialog type 2 makes dialogSure take its appointment branch.
                if (!hasAppointmented)
                    DialogUtils.showDialog(TopHomeActivity.this, "预约需要消耗" + topHomeInfo.getInnerData().getConfig().getNeedTopCurrency() + "个冲顶币，是否预约？", 2);
                break;
            case R.id.going_game:
                if (topHomeInfo == null || topHomeInfo.getInnerData() == null || topHomeInfo.getInnerData().getWxShare()==null)return;
                // An empty gameUrl makes this click do nothing.
                if (enterGame) {
                    if (!gameUrl.isEmpty()) {
                        Intent intent = new Intent(TopHomeActivity.this, RechargeActivity.class);
                        intent.putExtra("TITLE", "冲顶抓娃娃");
                        intent.putExtra("URL", gameUrl);
                        intent.putExtra("shareUrl", topHomeInfo.getInnerData().getWxShare().getShareH5());
                        intent.putExtra("shareImg", topHomeInfo.getInnerData().getWxShare().getShareImg());
                        intent.putExtra("shareSubject", topHomeInfo.getInnerData().getWxShare().getShareSubject());
                        intent.putExtra("title", topHomeInfo.getInnerData().getWxShare().getShareTitle());
                        startActivity(intent);
                    }
                } else {
                    // The lobby receives the remaining seconds, the pause flag, the coin counts as
                    // currently displayed and the stored recharge URL.
                    Intent intent = new Intent(TopHomeActivity.this, ChatLobbyActivity.class);
                    intent.putExtra("FHCOIN", resurrectionNum.getText().toString());
                    intent.putExtra("TopCoins", topCoins.getText().toString());
                    intent.putExtra("countDownPre", countDownPre);
                    intent.putExtra("canCountDown", canCountDown);
                    intent.putExtra("topHomeInfo", topHomeInfo.getInnerData());
                    intent.putExtra("RECHARGEURL", SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", ""));
                    startActivity(intent);
                }
                break;
            case R.id.activity_rank:
                startActivity(new Intent(TopHomeActivity.this, TopRankActivity.class));
                break;
            case R.id.draw_money:
                // Request code 9090 is not checked; onActivityResult switches on the result code
                // alone, so any child returning 6661 triggers a refetch.
                startActivityForResult(new Intent(TopHomeActivity.this, MyTopBonusActivity.class), 9090);
                break;
            case R.id.get_resurrection_btn:
                Intent intent = new Intent(TopHomeActivity.this, TopResurrectionActivity.class);
                // The extra is null when home info has not loaded yet.
                intent.putExtra("HomeInfo", topHomeInfo == null ? null : topHomeInfo.getInnerData());
                startActivity(intent);
                break;
            case R.id.recharge_rl:
                Intent rechargeIntent = new Intent(TopHomeActivity.this, TopRechargeActivity.class);
                rechargeIntent.putExtra("TITLE", "冲顶币充值");
                // The recharge page opens only if a nonempty "TopRechargeH5" is stored; otherwise
                // the click does nothing.
                if (!SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", "").isEmpty()) {
                    rechargeIntent.putExtra("URL", SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", ""));
                    startActivity(rechargeIntent);
                }
                break;
            case R.id.activity_rule://活动规则
                Intent intent1 = new Intent(TopHomeActivity.this, RechargeActivity.class);
                intent1.putExtra("TITLE", "冲顶规则");
                intent1.putExtra("URL", "http://h5.clawgame.example/catcher/toprules");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("marj", "onActivityResult: " + resultCode);
        // Result 6661 reloads home info and shows the loading dialog; any other result is ignored.
        switch (resultCode) {
            case 6661:
                LinkedHashMap<String, Object> param = new LinkedHashMap(1);
                param.put("currentTs", String.valueOf(System.currentTimeMillis()));
                model.getTopHomeInfo(param);
                dialogUtil.showDialog("加载中...");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        topHomeRl.setBackgroundResource(R.drawable.bg_summit_720);
        // Refetching on return restarts the countdown from server values, since the chain stopped
        // while paused.
        if (!isFirst) {
            LinkedHashMap<String, Object> param = new LinkedHashMap(1);
            param.put("currentTs", String.valueOf(System.currentTimeMillis()));
            model.getTopHomeInfo(param);
        }
        if (djsRl.getVisibility() == View.VISIBLE) {
            djsRl.setVisibility(View.GONE);
        }
        // Sends "ACTION_TOP" with Reminder false while this screen is visible; onStop sends the
        // same action with true.
        Intent intent = new Intent();
        intent.setAction("ACTION_TOP");
        intent.putExtra("Reminder", false);
        sendBroadcast(intent);
        // Re-enables tick messages; the chain itself restarts only when the refetch above
        // succeeds.
        canCountDown = true;
        isFirst = false;
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        Log.d("marj", "onSucceed: " + response);
        if (Api.GET_TOP_HOME_INFO_URL.equals(requestUrl)) {//冲顶首页
            topHomeInfo = new Gson().fromJson(response, new TypeToken<ResponseMessage<TopHomeInfo>>() {
            }.getType());
            // Views are filled only while the bound label exists; a failed result shows the server
            // message instead.
            if (appointmentState != null){
                if (topHomeInfo.isResult()) {
                    // Without a server timestamp nothing is updated and no countdown chain is
                    // started.
                    if (topHomeInfo.getInnerData().getConfig().getCurrentServerTs() != null) {
                        timeState.setText(topHomeInfo.getInnerData().getConfig().getPlanStartTimeDescribe());
                        needCoin.setText(topHomeInfo.getInnerData().getConfig().getNeedTopCurrency() + "个冲顶币");
                        topCoins.setText("" + topHomeInfo.getInnerData().getAccount().getTopCurrency());
                        resurrectionNum.setText("" + topHomeInfo.getInnerData().getAccount().getTopReLiveCounts());
                        startTime.setText(timeFormat(topHomeInfo.getInnerData().getConfig().getPlanStartTime()));
                        if (topHomeInfo.getInnerData().isIsAppointment()) {
                            appointmentState.setText("已预约");
                            hasAppointmented = true;
                            appointmentIv.setImageResource(R.drawable.ic_appointment_selected);
                        } else {
                            hasAppointmented = false;
                            appointmentState.setText("未预约");
                            appointmentIv.setImageResource(R.drawable.ic_appointment);
                        }
                        topBonus.setText("奖金: " + StringUtils.doubleToString(topHomeInfo.getInnerData().getAccount().getTopBonus()) + "元");
                        bonus.setText(String.valueOf(topHomeInfo.getInnerData().getConfig().getPrize()));
                        todayTop.setText(topHomeInfo.getInnerData().getConfig().getTitle());
                        countDownTime = topHomeInfo.getInnerData().getConfig().getCountDown();
                        countDownPre = topHomeInfo.getInnerData().getConfig().getCountDownPre();
                        countDown.setText(change(countDownPre));
                        // With more seconds left than the threshold the lobby is locked and the
                        // hint shows minutes, e.g. countDownTime 600 gives 600 / 60 = 10 minutes.
                        if (countDownPre > countDownTime) {
                            messageHint.setText("开场" + countDownTime / 60 + "分钟前可进入聊天大厅");
                            goingGame.setClickable(false);
                        }
                        // Both values at zero marks a started round; only an appointment that can
                        // continue switches the click to the game page.
                        if (countDownPre == 0 && countDownTime == 0) {
                            if (topHomeInfo.getInnerData().isIsAppointment()&&topHomeInfo.getInnerData().isCanContinuePlay()) {//有预约继续挑战冲顶
                                messageHint.setText("点击进入比赛");
                                enterGame = true;
                            } else
                                messageHint.setText("点击进入聊天大厅");
                        }
                        // This hint is used only when the remaining seconds equal the threshold
                        // and at least 10 seconds remain.
                        if (countDownTime == countDownPre && countDownPre >= 10)
                            messageHint.setText("点击进入聊天大厅");
                        SharedPrefsUtil.putValue("TOP", "URL",topHomeInfo.getInnerData().getConfig().getH5PlayForTop());
                        SharedPrefsUtil.putValue("TOP", "shareUrl", topHomeInfo.getInnerData().getWxShare().getShareH5());
                        SharedPrefsUtil.putValue("TOP", "shareImg",topHomeInfo.getInnerData().getWxShare().getShareImg());
                        SharedPrefsUtil.putValue("TOP", "shareSubject",  topHomeInfo.getInnerData().getWxShare().getShareSubject());
                        SharedPrefsUtil.putValue("TOP", "title",  topHomeInfo.getInnerData().getWxShare().getShareTitle());
                        /*----------开启等待游戏服务------------*/
                        Intent intent = new Intent(TopHomeActivity.this, WaitingGameService.class);
                        // ReduceTime carries the remaining seconds and PreTime carries the lobby
                        // threshold.
                        intent.putExtra("ReduceTime", countDownPre);
                        intent.putExtra("PreTime", countDownTime);
                        startService(intent);
                        // Every successful home-page response starts a new HandlerThread and tick
                        // chain, and onResume refetches on every return. The previous thread is
                        // quit, its sleeping tick interrupted and its pending tick dropped, so one
                        // chain alone decrements countDownPre.
                        if (mTimeHandler != null) {
                            mTimeHandler.getLooper().quit();
                            mTimeHandler.getLooper().getThread().interrupt();
                        }
                        if (handlers != null) handlers.removeMessages(5212);
                        HandlerThread mHandlerThread = new HandlerThread("count");
                        mHandlerThread.start();
                        mTimeHandler = new Handler(mHandlerThread.getLooper());
                        mTimeHandler.post(oneSecondThread);
                        // The same play URL is stored under "TOP"/"URL" above; the going_game
                        // click reads it from this field.
                        gameUrl = topHomeInfo.getInnerData().getConfig().getH5PlayForTop();
                        topRoundSn = topHomeInfo.getInnerData().getConfig().getCurrentTopRoundSn();
                    }
                } else {
                    ToastUtilsBase.showToastCenter(TopHomeActivity.this, topHomeInfo.getMessage());
                }
            }
        } else if (Api.MAKE_APPOINTMENT_URL.equals(requestUrl)) {//冲顶预约
            ResponseMessage<String> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<String>>() {
            }.getType());
            if (responseMessage.isResult()) {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
                appointmentState.setText("已预约");
                hasAppointmented = true;
                appointmentIv.setImageResource(R.drawable.ic_appointment_selected);
            } else {
                if ("-1".equals(responseMessage.getInnerData())) {//冲顶币余额不足
                    DialogUtils.showDialog(TopHomeActivity.this, "您的冲顶币余额不足，是否去充值？", 1);
                } else {
                    ToastUtilsBase.showToastCenter(TopHomeActivity.this, responseMessage.getMessage());
                }
            }
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and keeps only the clock part, so a time of 20:30:00
     * gives "20:30"; null or unparsable input gives "".
     */
    private String timeFormat(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (time == null) {
                return "";
            }
            Date date = sdf.parse(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            return simpleDateFormat.format(new Date(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5212:
                    if (countDown != null) {
                        countDownPre = countDownPre--;
                        // The lobby unlocks on the tick where the remaining seconds reach the
                        // threshold exactly, e.g. 601 to 600 with countDownTime 600.
                        if (countDownPre == countDownTime) {
                            messageHint.setText("点击进入聊天大厅");
                            goingGame.setClickable(true);
                        }
                        countDown.setText(change(countDownPre));
                        // Posting here keeps the one-second chain alive; when countDown is gone,
                        // nothing is posted and the chain ends.
                        mTimeHandler.post(oneSecondThread);
                    }
                    break;
            }
        }
    };


    private Handler mTimeHandler;

    // One tick per run; the handler reposts it after each message
    Thread oneSecondThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // The field is lowered before the one-second sleep, and the handler reads the
                // field rather than arg1 when it redraws.
                if (countDownPre <= 5000000 && !terminateCount) {
                    countDownPre--;
                    Thread.sleep(1000);
                    // Once the count drops below zero or the screen is paused, no message is sent,
                    // so the last drawn value is 00:00:00 or the value shown when paused.
                    if (countDownPre >= 0 && canCountDown) {
                        Message msg = new Message();
                        msg.arg1 = countDownPre;
                        msg.what = 5212;
                        handlers.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });


    /**
     * Formats a number of seconds as "HH:mm:ss". For example, 3725 gives "01:02:05" and 125 gives
     * "00:02:05"; 3600 gives "01:00:00". Hours are not capped at 99.
     */
    public String change(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        // The remainder below one hour gives minutes and seconds when the input is an hour or
        // more; for 3725 it is 125, giving 2 minutes and 5 seconds.
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            // Below one hour the whole value is split into minutes and seconds, and the hour field
            // stays 0.
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        String hour, min, seconds;
        // Each part below 10 gets a leading zero, so 5 becomes "05".
        if (h < 10) {
            hour = "0" + h;
        } else {
            hour = String.valueOf(h);
        }
        if (d < 10) {
            min = "0" + d;
        } else {
            min = String.valueOf(d);
        }
        if (s < 10) {
            seconds = "0" + s;
        } else {
            seconds = String.valueOf(s);
        }
        return hour + ":" + min + ":" + seconds;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (WsManager.getInstence(this).isWsConnected())
            WsManager.getInstence(this).stopConnect();
        // Pending tick messages are dropped, and quitting the background looper stops it from
        // running further posted ticks.
        handlers.removeMessages(5212);
        handlers = null;
        if (mTimeHandler != null) {
            mTimeHandler.getLooper().quit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ticks keep decrementing for the rest of their current run, but send no more messages
        // while paused.
        canCountDown = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Intent intent = new Intent();
        intent.setAction("ACTION_TOP");
        // Reminder is true whenever this screen is no longer visible.
        intent.putExtra("Reminder", true);
        sendBroadcast(intent);
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }


    @Override
    public void onBackPressed() {
        if (canBack) super.onBackPressed();
    }

    @Override
    public void dialogSure(Dialog dialog, int type) {
        this.dialog = dialog;
        if (1 == type){
            dialog.dismiss();
            Intent rechargeIntent = new Intent(TopHomeActivity.this, TopRechargeActivity.class);
            rechargeIntent.putExtra("TITLE", "冲顶币充值");
            if (!SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", "").isEmpty()) {
                rechargeIntent.putExtra("URL", SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", ""));
                startActivity(rechargeIntent);
            }
        }else {
            dialog.dismiss();
            Map<String, Object> param = new HashMap(1);
            param.put("TopRoundSn", topRoundSn);
            model.makeAppointment(param);
            dialogUtil.showDialog("预约中...");
        }
    }
}
