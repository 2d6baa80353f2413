/*
 * Shows the user's personal page: a title bar, the stored user's avatar, nickname, level and id,
 * and a column of menu rows that each open another activity. onCreateView binds the annotated
 * fields and the click handler to the base class's view, and onDestroyView clears them again.
 * initData starts a user-info request through GetUserInfoPresenter2, passing the fragment itself,
 * whose onSucceed and onFailed implement OkHttpCallBack. The user data shared between the two
 * display paths lives in UserUtils: onResume fills the header from it, and onSucceed first saves
 * the fresh user there and then fills the header. Both callbacks dismiss the inherited dialogUtil.
 */
package com.aldera.cdjww.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.AccountManageActivity;
import com.aldera.cdjww.activity.ExchangeActivity;
import com.aldera.cdjww.activity.MyToysActivity;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.activity.ServiceActivity;
import com.aldera.cdjww.activity.SignActivity;
import com.aldera.cdjww.activity.more.InvitationActivity;
import com.aldera.cdjww.activity.more.MoreActivity;
import com.aldera.cdjww.activity.top.TopRechargeActivity;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.UserDto;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.model.IGetUserInfo;
import com.aldera.cdjww.presenter.GetUserInfoPresenter2;
import com.aldera.cdjww.utils.UserUtils;
import com.aldera.cdjww.view.MyTextView;

public class MineFragment extends BaseFragment implements OkHttpCallBack{
    @BindView(R.id.item_title_back_layout)
    LinearLayout itemTitleBackLayout;
    @BindView(R.id.item_title_name)
    MyTextView itemTitleName;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.my_toys)
    LinearLayout myToys;
    @BindView(R.id.my_coins)
    LinearLayout myCoins;
    @BindView(R.id.my_top_coins)
    LinearLayout myTopCoins;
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
    /**
     * Created in initData; getUserInfo is the only call made on it.
     */
    private IGetUserInfo model;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; it stays null until
     * onCreateView has run.
     */
    Unbinder unbinder;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        itemTitleBackLayout.setVisibility(View.GONE);
        itemTitleName.setText("我的");
        initListener();
    }

    /**
     * Gives eight menu rows the same press feedback: a selected background while the finger is
     * down and the normal one once the gesture ends. The account_manage row is clickable but gets
     * no such listener.
     */
    private void initListener() {
        myToys.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // UP and CANCEL (for example when a scroll takes over the gesture) both restore the
                // normal background.
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        // The listener changes the row field it was attached to, which is the same
                        // view as v.
                        myToys.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        myToys.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;

                }
                // Returning false leaves the event unconsumed, so the row's normal touch handling
                // still runs and the tap still reaches onViewClicked.
                return false;
            }
        });
        // Same press and release handling as the myToys row, applied to the top-coin row.
        myTopCoins.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        myTopCoins.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        myTopCoins.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;
                }
                return false;
            }
        });
        myCoins.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        myCoins.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        myCoins.setBackgroundResource(R.drawable.bg_my_palace_item);
                        break;

                }
                return false;
            }
        });
        // Same pattern for the points row; the signing, invite, contact and more rows below repeat
        // it unchanged.
        myIntegral.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        myIntegral.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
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
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        mySign.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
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
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        invite.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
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
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        contact.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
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
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //用户按键按下
                    case MotionEvent.ACTION_DOWN:
                        more.setBackgroundResource(R.drawable.bg_my_palace_item_selected);
                        break;
                    //用户手指松开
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
    public void onResume() {
        // The header is refilled from the locally stored user each time the page resumes, with no
        // network call, so it shows the last user saved through UserUtils.
        super.onResume();
        GlideUtils.loadImage(getActivity(),avatar, UserUtils.getAvatar());
        nick.setText(UserUtils.getNickName());
        state.setText(UserUtils.getAccountLevelDescription());
        // The id is prefixed with a fixed label; for example, an id of 1024 is shown as "ID:1024".
        userId.setText("ID:"+UserUtils.getId());
    }

    /**
     * One handler serves all nine rows. It switches on the clicked view's id, and any id not
     * listed in the switch does nothing.
     */
    @OnClick({R.id.account_manage,R.id.my_toys, R.id.my_coins, R.id.my_top_coins, R.id.my_integral, R.id.my_sign, R.id.invite, R.id.contact, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_manage:
                //账号管理
                startActivity(new Intent(getActivity(), AccountManageActivity.class));
                break;
            case R.id.my_toys:
                //我的战绩
                startActivity(new Intent(getActivity(),MyToysActivity.class));
                break;
            case R.id.my_coins:
                //充值,去充值的时候一定要带上Url
                Intent intent2=new Intent(getActivity(),RechargeActivity.class);
                intent2.putExtra("TITLE","充值");
                // The recharge page's address is read from the "UserInfo" preferences under
                // "RechargeUrl". Unlike the top-coin branch below, this branch starts the activity
                // without checking the stored value first.
                intent2.putExtra("URL", SharedPrefsUtil.getValue("UserInfo","RechargeUrl",""));
                startActivity(intent2);
                break;
            case R.id.my_top_coins:
                //冲顶币充值
                Intent intent3=new Intent(getActivity(), TopRechargeActivity.class);
                intent3.putExtra("TITLE","冲顶币充值");
                // A tap opens the top-coin recharge page only when an address has been stored
                // under "TopRechargeH5". Otherwise the branch ends with no activity and no
                // message.
                if(!SharedPrefsUtil.getValue("UserInfo","TopRechargeH5","").isEmpty()) {
                    intent3.putExtra("URL", SharedPrefsUtil.getValue("UserInfo", "TopRechargeH5", ""));
                    startActivity(intent3);
                }
                break;
            case R.id.my_integral:
                //我的积分
                startActivity(new Intent(getActivity(),ExchangeActivity.class));
                break;
            case R.id.my_sign:
                //签到
                startActivity(new Intent(getActivity(),SignActivity.class));
                break;
            case R.id.invite:
                //邀请
                startActivity(new Intent(getActivity(), InvitationActivity.class));
                break;
            case R.id.contact:
                //客服
                startActivity(new Intent(getActivity(), ServiceActivity.class));
                break;
            case R.id.more:
                //更多
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
        // 初始化Model
        model = new GetUserInfoPresenter2(this);
        //请求用户数据
        model.getUserInfo();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        // Binding happens here, right after the base class has built the view, so the @BindView
        // fields and the @OnClick handler are attached before the view is returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field back to null, so any code running after this point
        // must not touch them; onSucceed guards against that with its getView check.
        unbinder.unbind();
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // The dialog is dismissed before parsing, so it closes whether the result is accepted,
        // rejected or unparseable.
        dialogUtil.dismissDialog();
        Log.d("marj", "onSucceed: minefragment==="+response);
        // The anonymous TypeToken subclass keeps the generic type ResponseMessage<UserDto>, so
        // Gson builds a UserDto for the inner data. A body that is not valid JSON makes fromJson
        // throw at this point.
        ResponseMessage<UserDto> responseMessage=new Gson().fromJson(response,new TypeToken<ResponseMessage<UserDto>>(){}.getType());
        if (responseMessage.isResult()){
            // The stored user is updated and, while the view is there, the visible fields at once.
            UserUtils.setUser(responseMessage.getInnerData());
            // A response can arrive after the view has been destroyed. In that case getView
            // returns null and the bound fields are already cleared, so the user is still saved
            // but no view is touched.
            if (getView() != null) {
                GlideUtils.loadImage(getActivity(),avatar, UserUtils.getAvatar());
                nick.setText(UserUtils.getNickName());
                state.setText(UserUtils.getAccountLevelDescription());
                userId.setText("ID:"+UserUtils.getId());
            }
        }else {
            // When the result flag is false, the server's message is shown in a centred toast and
            // the stored user is left as it was.
            ToastUtilsBase.showToastCenter(getActivity(),responseMessage.getMessage());
        }
    }

    @Override
    public void onFailed() {
        // On a failed request only the dialog is closed. The header keeps the values onResume last
        // loaded from the stored user.
        dialogUtil.dismissDialog();
    }

}
