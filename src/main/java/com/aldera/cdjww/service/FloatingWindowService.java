/*
 * Keeps a small overlay window above other apps that cycles through announcements fetched from
 * Api.GET_NOTIFICATION_URL, each one a short message with a round avatar. A fetch starts in
 * onStartCommand or on ACTION_SHOW, and onSucceed stores the list and the interval. It then queues
 * message 999 on a worker HandlerThread, which shows one item every 5 s. After the last item it
 * queues 9696 to fetch again interval seconds later, so fetching and showing run as a loop.
 * ACTION_HIDE removes the window and clears canGetData, which stops the loop. createFloatView only
 * builds the window; refresh adds it when an item is shown.
 */
package com.aldera.cdjww.service;

import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.NotificationInfo;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.view.MyTextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 悬浮界面
 */
public class FloatingWindowService extends Service implements OkHttpCallBack {
    /**
     * Placement and flags for the overlay, built by createFloatView and reused by refresh for
     * every add or update.
     */
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    private ImageView imageView;
    private MyTextView text = null;
    private boolean viewAdded = false;//是否已经加入到当前的View
    /**
     * While true, items keep rotating but refresh is skipped, so the window is neither added nor
     * updated; onStartCommand sets it back to false.
     */
    private boolean viewHide = false;//当前是否满足消失的条件
    private int statusBarHeight;//状态栏的高度
    private ServiceBroadCastReceiver receiver;
    private View view;
    private LinearLayout floatingLl;
    //定义消息更新图片
    private static final int UPDATE_PIC = 0X100;
    /**
     * Worker thread whose looper runs the rotation handler; it is started in onCreate and quit
     * from its own queue in onDestroy.
     */
    private HandlerThread handlerThread;
    private Handler handlers;
    /**
     * Announcements of the current round, replaced as a whole by each successful reply; item n is
     * read at position n - 1.
     */
    private List<NotificationInfo.ModelsBean> list = new ArrayList<>();
    /**
     * 1-based position of the next item to show, running from 1 to list.size() + 1, where size + 1
     * ends the round. Example: with 3 items, values 1, 2 and 3 show them and 4 hides the row.
     */
    private int index = 1;
    /**
     * Seconds between the end of a round and the next fetch, taken from the reply; 30 gives a
     * 30000 ms delay. Until a reply succeeds it is 0, so the refetch is queued with no delay.
     */
    private int interVal;//间隔时间
    /**
     * Cleared by ACTION_HIDE so neither a pending 9696 message nor a reply in flight restarts
     * fetching or the rotation while hidden.
     */
    private boolean canGetData = true;//true为可以获取数据

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        receiver = new ServiceBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SHOW");
        filter.addAction("ACTION_HIDE");
        registerReceiver(receiver, filter);

        /**
         * 新建一个工作线程(HandlerThread)供Handler使用
         */
        handlerThread = new HandlerThread("");
        // The thread must be running before getLooper is called, since getLooper returns null for
        // a thread that has not started.
        handlerThread.start();

        // Every rotation step runs on the worker thread, including the blocking avatar download,
        // which Android does not allow on the main thread.
        handlers = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Shows the next item if one is left, then queues this same message 5 s later
                    // to match the animation, until index passes the end of the list.
                    case 999:
                        if (index <= list.size()) {
                            floatingLl.setVisibility(View.VISIBLE);
                            // The five alpha keyframes are spread evenly over 5000 ms: the row
                            // fades in over the first 1250 ms, stays opaque for 2500 ms and fades
                            // out over the last 1250 ms.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(floatingLl, "alpha", 0f, 1f, 1f, 1f, 0f);
                            animator.setDuration(5000);
                            animator.start();
                            // Messages of 13 characters or more are cut to their first 13 and get
                            // "...". A 20-character message shows as 13 characters plus the dots,
                            // and an exactly 13-character one also gains the dots.
                            if (list.get(index - 1).getMessage().length() >= 13) {
                                text.setText(list.get(index - 1).getMessage().substring(0, 13) +"...");
                            } else {
                                text.setText(list.get(index - 1).getMessage());
                            }
                            // Any failure while loading the avatar is only printed: the image view
                            // keeps its previous picture and the rotation goes on. The connection
                            // is disconnected in finally whether or not the read worked.
                            HttpURLConnection connection = null;
                            try {
                                URL url = new URL(list.get(index - 1).getAvatar());
                                connection = (HttpURLConnection) url.openConnection();
                                connection.setRequestMethod("GET");
                                InputStream inputStream = connection.getInputStream();
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeStream(inputStream));
                                inputStream.close();
                                circularBitmapDrawable.setCircular(true);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            }
                            if (!viewHide) {
                                // The first item shown adds the window; later ones update its
                                // layout.
                                refresh();
                            }
                            index++;
                            handlers.sendEmptyMessageDelayed(999, 5000);
                        } else {
                            // When the round is finished, the row is made invisible while the
                            // window itself stays added, and the refetch waits interval seconds.
                            // Example: with 2 items and interval 60, the items show 1 s and 6 s
                            // after the reply, the round ends at 11 s and the fetch runs at 71 s.
                            floatingLl.setVisibility(View.INVISIBLE);
                            handlers.sendEmptyMessageDelayed(9696, interVal * 1000);
                        }
                        break;
                    case 9696:
                        // While hidden the loop stops here: there is no fetch, so no new round
                        // gets queued.
                        if (canGetData) {
                            getData();
                        }
                        break;
                }
            }
        };
        //此处业务创建悬浮窗
        createFloatView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start clears viewHide and fetches again. Because onSucceed clears the handler's
        // pending messages, a second start restarts the rotation from its first item.
        viewHide = false;
        getData();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeView();
        unregisterReceiver(receiver);
        // The worker thread drops the rotation, completes the window's removal and then quits.
        handlers.removeCallbacksAndMessages(null);
        handlers.post(new Runnable() {
            @Override
            public void run() {
                handlerThread.quit();
            }
        });
    }

    public void removeView() {
        // Nothing is removed unless the window was added, so a second call or a call before the
        // first item does nothing; if removeView throws, viewAdded stays true.
        if (viewAdded) {
            try {
                windowManager.removeView(view);
                viewAdded = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void createFloatView() {
        // A fresh view is inflated on each call, so ACTION_SHOW replaces view, text, imageView and
        // floatingLl, and the next refresh adds the new view.
        view = LayoutInflater.from(this).inflate(R.layout.window_floating, null);
        view.setFocusable(false);
        text = view.findViewById(R.id.content);
        imageView = view.findViewById(R.id.avatar);
        floatingLl = view.findViewById(R.id.floating_ll);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();

        String packname = this.getPackageName();
        PackageManager pm = this.getPackageManager();
        // With SYSTEM_ALERT_WINDOW granted the overlay uses TYPE_PHONE, otherwise TYPE_TOAST.
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packname));
        if (permission) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        //设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Because the window is not focusable and not touch modal, key input stays with the window
        // below and touches outside the overlay pass to the windows behind it.
        params.flags = flags | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;

        //设置窗口初始停靠位置.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner converted from dp;
        // at density 3, 15 dp is 45 px and 115 dp is 345 px.
        params.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
                .getDisplayMetrics());
        params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics());
    }


    public void getData() {
        // The request carries no parameters, and the reply arrives in this service's onSucceed or
        // onFailed.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
        OkHttpUtils.okGet(this, Api.GET_NOTIFICATION_URL, param, this);
    }

    private void refresh() {
        try {
            // If the add or update throws, viewAdded is unchanged, so the next item tries again.
            if (viewAdded) {
                windowManager.updateViewLayout(view, params);//更新悬浮窗口
            } else {
                windowManager.addView(view, params);
                viewAdded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        Log.d("FloatingWindow", "onSucceed: Fuwu" + response);
        // Unless hidden meanwhile, replaces the list and the rotation under way, and restarts at the
        // first item; the first item appears 1 s after the response.
        ResponseMessage<NotificationInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<NotificationInfo>>() {
        }.getType());
        // When isResult is false nothing is replaced or queued. If this reply was the fetch after
        // a finished round, no further round follows until onStartCommand or ACTION_SHOW fetches
        // again.
        if (responseMessage.isResult() && canGetData) {
            list = responseMessage.getInnerData().getModels();
            interVal = responseMessage.getInnerData().getInterval();
            index = 1;
            // Drops the pending steps of the old round before the first step of the new one is
            // queued.
            handlers.removeCallbacksAndMessages(null);
            handlers.sendEmptyMessageDelayed(999, 1000);
        }
    }

    @Override
    public void onFailed() {
        // Unless hidden meanwhile, goes on with the announcements held, so the refetch after them
        // is scheduled again.
        if (canGetData) {
            handlers.removeCallbacksAndMessages(null);
            // With an empty list, as before any successful reply, this 999 step goes straight to
            // the refetch branch.
            handlers.sendEmptyMessageDelayed(999, 1000);
        }
    }

    class ServiceBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arrive on the main thread, while the rotation runs on the worker thread.
            switch (intent.getAction()) {
                case "ACTION_SHOW":
                    canGetData = true;
                    // ACTION_SHOW rebuilds and refetches only when the window is not added; while
                    // it is added, only canGetData changes.
                    if (!viewAdded) {
                        createFloatView();
                        getData();
                    }
                    break;
                case "ACTION_HIDE":
                    canGetData = false;
                    removeView();
                    // Only queued steps are dropped; a 999 step already running on the worker
                    // thread still finishes.
                    handlers.removeMessages(999);
                    handlers.removeMessages(9696);
                    break;
            }
        }
    }
}
