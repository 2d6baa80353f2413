/*
 * Runs the chat lobby screen for a top round: it shows a seconds countdown, a live chat list, an
 * online-user count and the user's revival-card and coin balances, and lets the user book the
 * round. Counting is a ping-pong between oneSecondThread, posted on a background HandlerThread
 * looper where it decrements and sleeps a second, and the main-thread handlers, which redraws the
 * label and posts the runnable again. onResume connects the socket, subscribes to chat and
 * online-count pushes and asks the server for account data; getPushMessage and onSucceed then feed
 * the views. Booking goes from a tap to a confirm dialog, then dialogSure, a POST, and back to
 * onSucceed.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.ChatLobbyAdapter;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ChatMessage;
import com.aldera.cdjww.entity.TopChatInfo;
import com.aldera.cdjww.entity.TopHomeInfo;
import com.aldera.cdjww.framework.BaseDialogActivity;
import com.aldera.cdjww.framework.config.RequestParams;
import com.aldera.cdjww.framework.config.SocketResponseMessage;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.framework.utils.net.websocket.WsManager;
import com.aldera.cdjww.framework.utils.net.websocket.listener.IResponsePackage;
import com.aldera.cdjww.framework.utils.net.websocket.listener.WsStatusListener;
import com.aldera.cdjww.utils.DialogUtils;
import com.aldera.cdjww.utils.UserUtils;
import com.aldera.cdjww.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Receives socket frames through IResponsePackage and HTTP results through OkHttpCallBack; the
 * activity registers itself as both, so those callbacks land in the methods below.
 */
public class ChatLobbyActivity extends BaseDialogActivity implements IResponsePackage, OkHttpCallBack {

  @BindView(R.id.reduce_time)
  TextView reduceTime;

  /**
   * When true, incoming chat batches auto-scroll the list to the newest row; touching the list
   * clears it, and lifting the finger while the last row is visible sets it again.
   */
  private boolean canScroll = true;

  @BindView(R.id.list_view)
  ListView listView;

  @BindView(R.id.input_message)
  EditText inputMessage;

  @BindView(R.id.fh_card_num)
  TextView fhCardNum;

  @BindView(R.id.top_coins_num)
  TextView topCoinsNum;

  @BindView(R.id.online_persons)
  TextView onlinePersons;

  @BindView(R.id.appointment_state)
  TextView appointmentState;

  @BindView(R.id.djs_rl)
  RelativeLayout djsRl;

  @BindView(R.id.appointment_iv)
  ImageView appointmentIv;

  @BindView(R.id.djs)
  MyTextView djs;

  @BindView(R.id.ll_time)
  LinearLayout llTime;

  /**
   * Records whether the online-count subscribe frame was accepted by sendMessage; the onOpen
   * listeners resend it while this is false.
   */
  private boolean pushOnlineSend;

  private boolean pushSend;

  private WsManager wsManager;

  private ChatLobbyAdapter adapter;

  /**
   * Backing list for the chat; after the first batch it is the same list object handed to
   * ChatLobbyAdapter, and later batches are appended to it.
   */
  private List<ChatMessage.DataBean> messageList = new ArrayList<>();

  /**
   * Seconds left on the countdown, taken from the intent, decremented by oneSecondThread and shown
   * through change().
   */
  private int countDownPre;

  private int countDownTime;

  //标识结束倒计时，false不结束，true结束
  private boolean terminateCount = false;

  private boolean isFirst = true;

  //标识是否进行倒计时
  private boolean canCountDown = true;

  /**
   * Handler on the background "count" looper; oneSecondThread runs here, so its one-second sleep
   * does not block the UI thread.
   */
  private Handler mTimeHandler;

  private String rechargeUrl;

  private TopHomeInfo topHomeInfo;

  /**
   * Result of the TOP_CHAT_URL request; it is null until that reply arrives, gates the appointment
   * tap, and is marked booked when a booking succeeds.
   */
  private ResponseMessage<TopChatInfo> responseMessage;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_chat_lobby;
  }

  @Override
  protected void initView() {
    //不显示转圈
    setShowAble(false);

    // All four extras come from the launching screen; topHomeInfo must be present because
    // onResume, the appointment dialog and the booking request read its config.
    rechargeUrl = getIntent().getStringExtra("RECHARGEURL");
    countDownPre = getIntent().getIntExtra("countDownPre", 0);
    countDownTime = getIntent().getIntExtra("countDownTime", 0);
    topHomeInfo = (TopHomeInfo) getIntent().getSerializableExtra("topHomeInfo");

    // Draws the starting value before the first tick; for example, 125 shows as 02:05.
    reduceTime.setText(change(countDownPre));
    HandlerThread mHandlerThread = new HandlerThread("count");
    mHandlerThread.start();
    mTimeHandler = new Handler(mHandlerThread.getLooper());
    // This post starts the tick loop; each later tick is posted by the handlers callback, so one
    // tick is pending at a time.
    mTimeHandler.post(oneSecondThread);

    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView absListView, int i) {

          }

          @Override
          public void onScroll(AbsListView absListView, int i, int i1, int i2) {
          }
        }
    );
    listView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressing the list pauses auto-scroll so older messages stay in view; returning false
        // keeps normal list scrolling working.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          canScroll = false;
        } else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
          if (listView.getLastVisiblePosition() == messageList.size() - 1) {
            canScroll = true;
          }
        }
        return false;
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The manager is fetched lazily, and startConnect is called only when the socket is not
    // connected.
    if (wsManager == null) {
      wsManager = WsManager.getInstence(this);
    }
    if (!wsManager.isWsConnected()) {
      wsManager.startConnect();
    }
    if (djsRl.getVisibility() == View.VISIBLE) {
      djsRl.setVisibility(View.GONE);
    }
    // Re-registering on each resume routes socket frames to this screen; onDestroy clears it
    // again.
    wsManager.setResponsePackage(this);
    // Subscriptions go out 100 ms later on the main thread; if a send is not accepted, the onOpen
    // listener set by these methods retries once the socket opens.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        sendOnlineNumPush();
        sendPush();
      }
    },100);

    // Asks for account and appointment state of the current round with the current time in
    // milliseconds; the answer arrives in onSucceed under TOP_CHAT_URL.
    LinkedHashMap<String, Object> param = new LinkedHashMap<>(2);
    param.put("currentTs", System.currentTimeMillis());
    param.put("sn", topHomeInfo.getConfig().getCurrentTopRoundSn());
    OkHttpUtils.okGet(this, Api.TOP_CHAT_URL, param, this);
  }

  /**
   * 发送消息
   */
  private void sendMessage() {
    // Each send path creates and registers the manager itself when onResume has not set it yet.
    if (wsManager == null) {
      wsManager = WsManager.getInstence(this);
      wsManager.setResponsePackage(this);
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("NativeId", UserUtils.getNativeId());
    jsonObject.addProperty("NickName", UserUtils.getNickName());
    jsonObject.addProperty("Message", inputMessage.getText().toString());

    RequestParams params = new RequestParams();
    params.setCode("10001001");
    params.setType(1);
    params.setData(jsonObject.toString());

    // Forces auto-scroll on so the next chat batch brings the list to the bottom even if the user
    // had scrolled up.
    canScroll = true;
    wsManager.sendMessage(params);
  }

  /**
   * 发送在线人数推送
   */
  private void sendOnlineNumPush() {
    if (wsManager == null) {
      wsManager = WsManager.getInstence(this);
      wsManager.setResponsePackage(this);
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("SubscribeCode", "10001003");

    RequestParams params = new RequestParams();
    params.setCode("00050001");
    params.setType(2);
    params.setData(jsonObject.toString());

    // sendMessage reports whether the frame was accepted; a false result is kept so the onOpen
    // listener below can retry.
    pushOnlineSend = wsManager.sendMessage(params);
    Log.d("ChatLobby", "pushOnlineSend: " + pushOnlineSend);
    wsManager.setWsStatusListener(new WsStatusListener() {
      @Override
      public void onOpen(Response response) {
        super.onOpen(response);
        if (!pushOnlineSend) {
          pushOnlineSend = wsManager.sendMessage(params);
        }
      }
    });
  }

  /**
   * 发送消息推送
   */
  private void sendPush() {
    if (wsManager == null) {
      wsManager = WsManager.getInstence(this);
      wsManager.setResponsePackage(this);
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("SubscribeCode", "10001002");

    RequestParams params = new RequestParams();
    params.setCode("00050001");
    params.setType(2);
    params.setData(jsonObject.toString());

    pushSend = wsManager.sendMessage(params);
    Log.d("ChatLobby", "pushSend: " + pushSend);
    // This listener replaces the one sendOnlineNumPush set, so it resends that subscription too.
    wsManager.setWsStatusListener(new WsStatusListener() {
      @Override
      public void onOpen(Response response) {
        super.onOpen(response);
        if (!pushOnlineSend) {
          sendOnlineNumPush();
        }
        if (!pushSend) {
          pushSend = wsManager.sendMessage(params);
        }
      }
    });
  }

  /**
   * 退订消息推送
   */
  private void closePush() {
    // Unsubscribes with code 00050002 and the same SubscribeCode used by sendPush; the send result
    // goes to pushSend for the onOpen retry.
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("SubscribeCode", "10001002");

    RequestParams params = new RequestParams();
    params.setCode("00050002");
    params.setType(1);
    params.setData(jsonObject.toString());
    Log.d("ChatLobby", "closePush: ");
    pushSend = wsManager.sendMessage(params);
    wsManager.setWsStatusListener(new WsStatusListener() {
      @Override
      public void onOpen(Response response) {
        super.onOpen(response);
        if (!pushSend) {
          pushSend = wsManager.sendMessage(params);
        }
      }
    });
  }

  /**
   * 退订在线用户数推送
   */
  private void closeOnlineNumPush() {
    // Unsubscribes the online count the same way; its send result is also stored in pushSend,
    // which drives the onOpen retry below.
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("SubscribeCode", "10001003");

    RequestParams params = new RequestParams();
    params.setCode("00050002");
    params.setType(1);
    params.setData(jsonObject.toString());
    pushSend = wsManager.sendMessage(params);
    wsManager.setWsStatusListener(new WsStatusListener() {
      @Override
      public void onOpen(Response response) {
        super.onOpen(response);
        if (!pushSend) {
          pushSend = wsManager.sendMessage(params);
        }
      }
    });
  }

  @Override
  protected void initData() {
  }

  @Override
  public void getResponseMessage(String code, String json) {
    // Direct replies to sent frames are only logged; all view updates come from getPushMessage.
    Log.d("ChatLobby", "getResponseMessage: " + json);
  }

  @Override
  public void getPushMessage(String code, String json) {
    if ("10001002".equals(code)) {    //如果接收的是聊天信息
      final ChatMessage responseMessage = (new Gson()).fromJson(json, ChatMessage.class);
      // Only batches whose msgCode is 100000 are applied; others are dropped without notice. View
      // work is moved to the UI thread.
      if ("100000".equals(responseMessage.getMsgCode())) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (listView != null) {
                if (adapter != null) {
                  messageList.addAll(responseMessage.getData());
                  Log.d("ChatLobby", "run:总个数======" + messageList.size());
                  adapter.addMessage(messageList);
                  // Large batches first jump near the end so the smooth scroll has little distance
                  // to cover. Example: 30 rows plus a batch of 25 gives 55; the list jumps to row
                  // 40, then scrolls to row 54.
                  if (responseMessage.getData() != null && responseMessage.getData().size() > 20 && canScroll) {
                    listView.setSelection(messageList.size() - 15);
                  }
                  // Posting defers the scroll until after this callback returns, and canScroll is
                  // read again at that moment.
                  new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      if (canScroll) {
                        listView.smoothScrollToPosition(messageList.size() - 1);
                      }
                    }
                  }, 1);
                } else {
                  // The first batch becomes the list itself and creates the adapter; no
                  // auto-scroll is done for it.
                  messageList = responseMessage.getData();
                  adapter = new ChatLobbyAdapter(messageList, ChatLobbyActivity.this);
                  listView.setAdapter(adapter);
                }
              }
            }
          });
      }

    } else if ("10001003".equals(code)) {    //如果接收的是在线人数信息
      // Online-count pushes carry an integer in data, which becomes the count label.
      final SocketResponseMessage<Integer> responseMessage = (new Gson()).fromJson(json, new TypeToken<SocketResponseMessage<Integer>>() {
      }.getType());
      if ("100000".equals(responseMessage.getMsgCode())) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (onlinePersons != null) {
                onlinePersons.setText(responseMessage.getData() + " 人在线");
              }
            }
          });
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unsubscribes both pushes and detaches this activity as listener, so later socket events no
    // longer reach this screen.
    if (wsManager != null) {
      closePush();
      closeOnlineNumPush();
      wsManager.setResponsePackage(null);
      wsManager.setWsStatusListener(null);
    }
    // Stops the countdown looper and drops pending 5212 messages, which ends the tick loop.
    mTimeHandler.getLooper().quit();
    handlers.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @OnClick({R.id.back, R.id.fh_card_iv, R.id.recharge_iv, R.id.send_message, R.id.appointment_ll, R.id.djs})
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.fh_card_iv:
        intent = new Intent(this, TopResurrectionActivity.class);
        intent.putExtra("HomeInfo", topHomeInfo);
        startActivity(intent);
        break;
      case R.id.recharge_iv:
        intent = new Intent(this, TopRechargeActivity.class);
        intent.putExtra("TITLE", "冲顶币充值");
        // The recharge page opens only when the launching screen passed a non-empty RECHARGEURL.
        if (!rechargeUrl.isEmpty()) {
          intent.putExtra("URL", rechargeUrl);
          startActivity(intent);
        }
        break;
      case R.id.send_message:
        // Empty input is not sent; the box is cleared right after sending.
        if (!inputMessage.getText().toString().isEmpty()) {
          sendMessage();
          inputMessage.setText("");
        }
        break;
      case R.id.back:  //返回
        finish();
        break;
      case R.id.appointment_ll: //预约
        // responseMessage is filled only after PublicHallInfo has answered, so the tap does nothing
        // until that request has returned a result. The dialog is shown only when no appointment
        // exists yet.
        if (responseMessage != null && responseMessage.isResult() && !responseMessage.getInnerData().isIsAppointment()) {  //没有预约
          // Type 2 sends the confirm button to the booking branch of dialogSure.
          DialogUtils.showDialog(this, "预约需要消耗" + topHomeInfo.getConfig().getNeedTopCurrency() + "个冲顶币，是否预约？", 2);
        }
        break;
    }
  }

  //把秒数转成 分:秒 格式，小时部分不显示
  public String change(int time) {
    // Example: 125 gives 02:05. Above one hour the hours are split off and dropped, so 3725 also
    // gives 02:05, while exactly 3600 is not above one hour and gives 60:00.
    int minute = 0;
    int hour = 0;
    int second = 0;
    String str_hour = " ";
    String str_minute = "";
    String str_second = "";
    int rest = time % (60 * 60);
    if (time > 60 * 60) {
      hour = time / (60 * 60);
      if (rest != 0) {
        if (rest >= 60) {
          minute = rest / 60;
          if (rest % 60 != 0) {
            second = rest % 60;
          }
        } else {
          second = rest;
        }
      }
    } else {
      minute = time / 60;
      if (time % 60 != 0) {
        second = time % 60;
      }
    }

    if (hour < 10) {
      str_hour = "0" + hour;
    } else {
      str_hour = String.valueOf(hour);
    }
    if (minute < 10) {
      str_minute = "0" + minute;
    } else {
      str_minute = String.valueOf(minute);
    }
    if (second < 10) {
      // Zero seconds also yields 00, so seconds are always two digits for values 0 to 59.
      if (second > 0) {
        str_second = "0" + second;
      } else {
        str_second = "00";
      }
    } else {
      str_second = String.valueOf(second);
    }
    return str_minute + ":" + str_second;
  }

  //倒计时刷新界面
  @SuppressLint("HandlerLeak")
  private Handler handlers = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Message 5212 redraws the label with the value the background tick has already
        // decremented.
        case 5212:
          if (reduceTime != null) {
            countDownPre = countDownPre--;
            if (countDownPre == countDownTime) {
            }
            reduceTime.setText(change(countDownPre));
            // Reposting here keeps the countdown going; without it the label would stop after one
            // tick.
            mTimeHandler.post(oneSecondThread);
          }
          break;
        default:
          break;
      }
    }
  };
  private boolean canBack = true;
  //计算倒计时线程
  Thread oneSecondThread = new Thread(new Runnable() {
    @Override
    public void run() {
      // One tick, posted as a Runnable rather than started as a thread: it decrements, sleeps a
      // second, then sends 5212 to the main handler. Starting at 2, ticks show 1, then 00:00, then
      // reach -1, send nothing, and the loop ends; terminateCount or a cleared canCountDown also
      // stop it.
      try {
        if (countDownPre <= 500000000 && !terminateCount) {
          --countDownPre;
          Thread.sleep(1000);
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

  @Override
  public void onSucceed(String url, String json) {
    // The progress dialog is dismissed for every successful reply, including the booking started
    // in dialogSure.
    dialogUtil.dismissDialog();
    if (Api.TOP_CHAT_URL.equals(url)) {
      responseMessage = (new Gson()).fromJson(json, new TypeToken<ResponseMessage<TopChatInfo>>() {
      }.getType());
      if (responseMessage.isResult()) {
        // Shows the revival-card count and the coin balance cut to an int, and marks the row as
        // booked when the server already has an appointment.
        fhCardNum.setText("" + responseMessage.getInnerData().getAccount().getTopReLiveCounts());
        topCoinsNum.setText("" + (int) responseMessage.getInnerData().getAccount().getTopCurrency());
        if (responseMessage.getInnerData().isIsAppointment()) {
          appointmentState.setText("已预约");
          appointmentIv.setImageResource(R.drawable.ic_appointment_selected);
        }
      } else {
        ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
      }

    } else if (Api.MAKE_APPOINTMENT_URL.equals(url)) { //预约
      ResponseMessage<String> responseMessage1 = (new Gson()).fromJson(json, new TypeToken<ResponseMessage<String>>() {
      }.getType());
      if (responseMessage1.isResult()) {
        ToastUtilsBase.showToastCenter(this, responseMessage1.getMessage());
        // Marks the cached state as booked so later taps on the appointment row show no dialog.
        responseMessage.getInnerData().setIsAppointment(true);
        appointmentState.setText("已预约");
        appointmentIv.setImageResource(R.drawable.ic_appointment_selected);
      } else if ("-1".equals(responseMessage1.getInnerData())) {
        DialogUtils.showDialog(this, "您的冲顶币余额不足，是否去充值？", 1);
      } else {
        ToastUtilsBase.showToastCenter(this, responseMessage1.getMessage());
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (canBack) {
      super.onBackPressed();
    }
  }

  @Override
  public void onFailed() {

  }

  private Dialog dialog;

  @Override
  public void dialogSure(Dialog dialog, int type) {
    this.dialog = dialog;
    // Type 1 comes from the low-balance dialog and opens recharge only when a URL is stored under
    // UserInfo/TopRechargeH5; any other type books the current round and shows a progress dialog
    // until onSucceed.
    if (type == 1) {  //去充值
      dialog.dismiss();
      Intent intent = new Intent(this, TopRechargeActivity.class);
      intent.putExtra("TITLE", "冲顶币充值");
      if (!SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", "").isEmpty()) {
        intent.putExtra("URL", SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", ""));
        startActivity(intent);
      }
    } else {  //预约
      dialog.dismiss();
      Map<String, Object> param = new HashMap<>(1);
      param.put("TopRoundSn", topHomeInfo.getConfig().getCurrentTopRoundSn());
      OkHttpUtils.okPost(this, Api.MAKE_APPOINTMENT_URL, param, this);
      dialogUtil.showDialog("预约中...");
    }
  }
}
