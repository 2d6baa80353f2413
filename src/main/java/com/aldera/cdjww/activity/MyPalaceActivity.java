/*
 * Profile hub screen: a header showing the cached user's avatar, nickname, level description and
 * ID, above a column of entry rows that each open another screen. onResume redraws the header from
 * UserUtils with no network call. initData asks GetUserInfoPresenter for fresh user info, and
 * onSucceed stores the result through UserUtils and redraws the same header from it. Every entry
 * row gets the same touch handler, which only swaps its background between pressed and normal. The
 * click itself is handled by onViewClicked, which maps each view id to an Intent.
 */
package com.aldera.cdjww.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.more.InvitationActivity;
import com.aldera.cdjww.activity.more.MoreActivity;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.UserDto;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.model.IGetUserInfo;
import com.aldera.cdjww.presenter.GetUserInfoPresenter;
import com.aldera.cdjww.utils.UserUtils;

public class MyPalaceActivity extends BaseFragmentActivity implements OkHttpCallBack {
    @BindView(R.id.my_toys)
    LinearLayout myToys;
    @BindView(R.id.my_coins)
    LinearLayout myCoins;
    @BindView(R.id.my_integral)
    LinearLayout myIntegral;
    @BindView(R.id.my_sign)
    LinearLayout mySign;
    @BindView(R.id.invite)
    LinearLayout invite;
    @BindView(R.id.contact)
    LinearLayout contact;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.user_id)
    TextView userId;
    /**
     * Created in initData with this activity as the callback, so its reply comes back through
     * onSucceed or onFailed.
     */
    private IGetUserInfo model;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_palace;
    }

    @Override
    protected void initView() {
        setTitle("我的宫殿");
        // Touch handlers are attached here, separately from the @OnClick binding; the two work
        // together because the touch handlers never consume the event.
        initListener();
    }

    @Override
    protected void onResume() {
        // Runs every time the screen comes to the front, so the header always reflects whatever
        // UserUtils currently holds, even before the fresh request finishes.
        super.onResume();
        GlideUtils.loadImage(this, avatar, UserUtils.getAvatar());
        nick.setText(UserUtils.getNickName());
        state.setText(UserUtils.getAccountLevelDescription());
        // The ID is shown with an "ID:" prefix; the same formatting is repeated in onSucceed and
        // must stay in step with it.
        userId.setText("ID:" + UserUtils.getId());
    }

    private void initListener() {
        // Each of the seven row listeners has the same shape: ACTION_DOWN sets the selected
        // background, and ACTION_UP or ACTION_CANCEL restores the normal one. Only the view they
        // repaint differs, so a change to the highlight behaviour has to be made in all seven.
        myToys.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myToys.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                    // ACTION_CANCEL is handled too, so a press that a parent takes over, for
                    // example by scrolling, still gets its normal background back.
                    case MotionEvent.ACTION_CANCEL:
                        myToys.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still runs its own
                // touch handling and the @OnClick handler fires on release.
                return false;
            }
        });
        myCoins.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myCoins.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        myCoins.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                return false;
            }
        });
        myIntegral.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myIntegral.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        myIntegral.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                return false;
            }
        });
        mySign.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mySign.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mySign.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                return false;
            }
        });
        invite.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        invite.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        invite.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                return false;
            }
        });
        contact.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        contact.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        contact.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                return false;
            }
        });
        more.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        more.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        more.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        model = new GetUserInfoPresenter(this);
        // The fresh user info is stored through UserUtils.setUser in onSucceed, which also redraws
        // the header from it.
        model.getUserInfo();
        // The dialog is dismissed in both onSucceed and onFailed, so it cannot stay up after any
        // reply.
        dialogUtil.showDialog("加载中...");
    }

    /**
     * account_manage is bound for clicks only; it has no touch listener, so it gets no pressed
     * background from this class.
     */
    @OnClick({R.id.account_manage, R.id.my_toys, R.id.my_coins, R.id.my_integral, R.id.my_sign, R.id.invite, R.id.contact, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_toys:
                startActivity(new Intent(this, MyToysActivity.class));
                break;
            case R.id.my_coins:
                // The coins row opens the recharge page. Its URL is read from the "UserInfo"
                // preferences under "RechargeUrl", and an empty string is passed if nothing has
                // been stored there.
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                rechargeIntent.putExtra("TITLE", "充值");
                rechargeIntent.putExtra("URL", SharedPrefsUtil.getValue("UserInfo", "RechargeUrl", ""));
                startActivity(rechargeIntent);
                break;
            case R.id.my_integral:
                // The points row opens ExchangeActivity, not the points-detail list.
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.my_sign:
                startActivity(new Intent(this, SignActivity.class));
                break;
            case R.id.invite:
                startActivity(new Intent(this, InvitationActivity.class));
                break;
            case R.id.contact:
                startActivity(new Intent(this, ServiceActivity.class));
                break;
            case R.id.more:
                startActivity(new Intent(this, MoreActivity.class));
                break;
            case R.id.account_manage:
                startActivity(new Intent(this, AccountManageActivity.class));
                break;
        }
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        // The response is parsed as ResponseMessage<UserDto>; isResult decides between storing the
        // user and showing the server message.
        ResponseMessage<UserDto> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<UserDto>>() {
        }.getType());
        if (responseMessage.isResult()) {
            // Successful responses replace the cached user and the header shows it (unless the
            // screen is gone, e.g. rotated); failed results show the server message and keep the
            // old data.
            UserUtils.setUser(responseMessage.getInnerData());
            if (!isDestroyed()) {
                GlideUtils.loadImage(this, avatar, UserUtils.getAvatar());
                nick.setText(UserUtils.getNickName());
                state.setText(UserUtils.getAccountLevelDescription());
                userId.setText("ID:" + UserUtils.getId());
            }
        } else {
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler by looking up views in this
        // activity, so the content view must already be in place when super.onCreate returns.
        ButterKnife.bind(this);
    }
}
