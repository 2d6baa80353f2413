/*
 * Runs the main screen: it starts a floating-window service, asks a presenter for home, recharge
 * and update data, and handles every network reply in onSucceed by matching its URL. Home data
 * fills an auto-turning banner and builds one CommonFragment page per category in a ViewPager with
 * custom tabs; pull-to-refresh and load-more go to the fragment on the current page. Recharge data
 * is saved to shared preferences and picks the popup to show: the new-customer packet dialog
 * first, otherwise the daily sign-in dialog. Dialog views are kept in fields so later replies
 * (packet claimed, sign-in done) can animate and dismiss them.
 */
package com.aldera.cdjww;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.activity.MyPalaceActivity;
import com.aldera.cdjww.activity.RankListActivity;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.activity.SignActivity;
import com.aldera.cdjww.activity.more.InvitationActivity;
import com.aldera.cdjww.activity.more.MoreActivity;
import com.aldera.cdjww.activity.top.TopHomeActivity;
import com.aldera.cdjww.adapter.FragmentAdapter;
import com.aldera.cdjww.adapter.NetworkImageHolderView;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.HomeInfo;
import com.aldera.cdjww.entity.RechargeInfo;
import com.aldera.cdjww.entity.UpdateInfo;
import com.aldera.cdjww.fragment.CommonFragment;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.AppVersionUtil;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IHomeInfo;
import com.aldera.cdjww.presenter.HomeInfoPresenter2;
import com.aldera.cdjww.service.FloatingWindowService;
import com.aldera.cdjww.utils.Downloader;
import com.aldera.cdjww.utils.FontCustom;
import com.aldera.cdjww.utils.FontCustom2;
import com.aldera.cdjww.view.FlakeView;
import com.aldera.cdjww.view.MyTextView;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own network callback, banner click listener and refresh/load-more listener, so every
 * request, banner tap and pull gesture on this screen ends up in one of its methods.
 */
public class MainActivity2 extends BaseFragmentActivity implements OkHttpCallBack, OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.v_scroll)
    ViewPager viewpager;
    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title)
    ImageView title;
    /**
     * Current banner data. It starts empty and is replaced by the home reply; onItemClick reads it
     * by the position the banner reports, so it must match what initBanner last passed to the
     * banner.
     */
    private List<HomeInfo.BannersBean> banners = new ArrayList<>();
    /**
     * One page fragment per category, in tab order; index i matches ViewPager page i and tab i.
     */
    private List<CommonFragment> fragments = new ArrayList<>();
    /**
     * Presenter used for the home, recharge, update-check and sign-in requests; its replies arrive
     * through onSucceed or onFailed.
     */
    private IHomeInfo model;
    /**
     * Created on the UI thread with the activity, so the delayed dialog clean-ups posted to it run
     * on the UI thread; onDestroy clears them.
     */
    private Handler handler = new Handler();
    private FragmentAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initView() {
        // The service is started every time initView runs; showing and hiding it is signalled
        // later from onResume and onPause.
        Intent intent = new Intent(this, FloatingWindowService.class);
        startService(intent);
        // This instance is used by the packet-claim animation; the sign-in animation creates its
        // own.
        flakeView = new FlakeView(this);
        // Any exception during setup is printed and swallowed, so the steps after the failing one
        // are skipped without crashing the screen.
        try {
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.setRefreshFooter(new ClassicsFooter(this));
            // Builds the banner with the still-empty list so the view is configured; the home
            // reply calls initBanner again with real data.
            initBanner();
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
                @Override
                public void onScroll(int currentY, int maxY) {
                    // Pull-to-refresh is allowed only while the outer layout sits at its top; for
                    // example currentY 120 gives -120 < 0 and disables it, while currentY 0
                    // enables it.
                    if (-currentY < 0)
                        refreshLayout.setEnableRefresh(false);
                    else
                        refreshLayout.setEnableRefresh(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The home and recharge requests go out first; their replies are handled in onSucceed.
        model = new HomeInfoPresenter2(this);
        model.getHomeInfo();
        model.getRechargeUrl();
        // The update check runs on a separate thread, so model is used from two threads. The
        // LinkedHashMap keeps its keys in insertion order: T, P, V, then C.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, Object> param = new LinkedHashMap<>(3);
                param.put("T", "android");
                param.put("P", getPackageName());
                param.put("V", AppVersionUtil.getVersionName(MainActivity2.this));
                // The channel comes from the HeaderInfo preferences and falls back to an empty
                // string when none is stored.
                param.put("C", SharedPrefsUtil.getValue("HeaderInfo", "AppChannel", ""));
                model.checkUrl(param);
            }
        }).start();
        // The loading dialog is shown after the requests start; the first reply or failure to
        // arrive dismisses it.
        dialogUtil.showDialog("加载中...");
    }

    @Override
    public void onSucceed(String url, String result) {
        Log.d("devlog", "onSucceed: " + result);
        // Every reply closes the loading dialog, whichever request it belongs to.
        dialogUtil.dismissDialog();
        // Nothing is handled when the bound refresh layout is null, so replies arriving without
        // bound views are dropped.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            // The update dialog appears only when the reply succeeded and reports that an update
            // is needed.
            if (Api.CHECK_UPDATE_URL.equals(url)) {
                ResponseMessage<UpdateInfo> message = new Gson().fromJson(result, new TypeToken<ResponseMessage<UpdateInfo>>() {
                }.getType());
                if (message.isResult()) {
                    if (message.getInnerData().isNeedUpdate())
                        initDialog(message.getInnerData());
                }
            } else if (Api.GET_HOME_URL.equals(url)) {
                ResponseMessage<HomeInfo> homeMessage = new Gson().fromJson(result, new TypeToken<ResponseMessage<HomeInfo>>() {
                }.getType());
                if (homeMessage.isResult()) {
                    // The server's banner list replaces the field before initBanner, so banner
                    // pages and onItemClick use the same list.
                    banners = homeMessage.getInnerData().getBanners();
                    // Errors while building the banner or the category pages are printed and
                    // swallowed, and autoRefresh is then skipped.
                    try {
                        initBanner();
                        initCategory(homeMessage);
                        // Starts a refresh, which reaches onRefresh and, now that fragments exist,
                        // asks the current page to load its content.
                        refreshLayout.autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtilsBase.showToastCenter(MainActivity2.this, homeMessage.getMessage());
                }
            } else if (Api.GET_RECHARGE_URL.equals(url)) {
                ResponseMessage<RechargeInfo> message = new Gson().fromJson(result, new TypeToken<ResponseMessage<RechargeInfo>>() {
                }.getType());
                if (message.isResult()) {
                    // Kept in a field because the packet and sign-in replies read it later to
                    // decide on and fill the sign-in dialog.
                    info = message.getInnerData();
                    // Stores the recharge page URL and the two contact values under the UserInfo
                    // preferences.
                    SharedPrefsUtil.putValue("UserInfo", "RechargeUrl", info.getRechargeH5());
                    SharedPrefsUtil.putValue("UserInfo", "ContactQR", info.getContactQR());
                    SharedPrefsUtil.putValue("UserInfo", "ContactPhone", info.getContactPhone());
                    // Only one popup is opened here: a user who has not claimed the new-customer
                    // bonus gets that dialog, and the sign-in dialog waits until the packet reply;
                    // otherwise it opens if today's sign-in is missing.
                    if (!info.isGotNewCustomerBonus()) {
                        showNewCustomerBonus();
                    } else if (!info.isTodaySignIn()) {
                        initSignDialog(info);
                    }
                } else {
                    ToastUtilsBase.showToastCenter(MainActivity2.this, message.getMessage());
                }
            } else if (Api.GET_PACKET_URL.equals(url)) {
                // A successful packet claim changes the button text to "领取成功", drops 38 flakes
                // into the dialog's container and, five seconds later, clears them, closes the
                // dialog and opens the sign-in dialog if today's sign-in is still missing.
                ResponseMessage message = new Gson().fromJson(result, ResponseMessage.class);
                if (message.isResult()) {
                    getPacket.setText("领取成功");
                    container.addView(flakeView);
                    flakeView.addFlakes(38);
                    flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                            if (newCustomerDialog.isShowing())
                                newCustomerDialog.dismiss();
                            if (!info.isTodaySignIn())
                                initSignDialog(info);
                        }
                    }, 5000);
                } else {
                    ToastUtilsBase.showToastCenter(MainActivity2.this, message.getMessage());
                }
            } else {
                // Any URL not matched above ends up here, and a successful result is treated as a
                // finished sign-in. It only animates when recharge info has already arrived,
                // because the reward amount comes from its award list.
                ResponseMessage message = new Gson().fromJson(result, ResponseMessage.class);
                if (message.isResult()) {
                    if (info != null) {
                        try {
                            addCoin.setVisibility(View.VISIBLE);
                            // The reward label pops in by scaling both axes 0 to 1.5 to 0.5 to 1
                            // over 2900 ms.
                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(addCoin, "scaleY", 0f, 1.5f, 0.5f, 1f);
                            ObjectAnimator animatorX = ObjectAnimator.ofFloat(addCoin, "scaleX", 0f, 1.5f, 0.5f, 1f);
                            animatorY.setDuration(2900);
                            animatorX.setDuration(2900);
                            animatorY.start();
                            animatorX.start();
                            // A new flake view is made for the sign-in dialog's container, and the
                            // pending runnable removes it after 3000 ms and closes the dialog.
                            flakeView = new FlakeView(this);
                            container2.addView(flakeView);
                            flakeView.addFlakes(10);
                            flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
                            // Changing the text matters: the button's click handler only calls
                            // sign while its text is "签到", so after this a tap just closes the
                            // dialog.
                            sign.setText("已经签到");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    container2.removeAllViews();
                                    if (signDialog.isShowing())
                                        signDialog.dismiss();
                                }
                            }, 3000);
                            sign.setTextColor(getResources().getColor(R.color.color_999999));
                            sign.setBackgroundColor(getResources().getColor(R.color.transparent));
                            // The sign-in count is from before this sign-in, so a count of n marks
                            // day n+1 and shows award n. For example, 2 earlier sign-ins mark day3
                            // and show the award at index 2. A count of 7 or more matches no case,
                            // so no day is marked and the label keeps its layout text.
                            switch (info.getSignIns().size()) {
                                case 0:
                                    day1.setVisibility(View.VISIBLE);
                                    addCoin.setText("+" + info.getSignInInfoAwardConfig().get(0).getAwardCurrency() + "娃娃币");
                                    break;
                                case 1:
                                    day2.setVisibility(View.VISIBLE);
                                    addCoin.setText("+" + info.getSignInInfoAwardConfig().get(1).getAwardCurrency() + "娃娃币");
                                    break;
                                case 2:
                                    day3.setVisibility(View.VISIBLE);
                                    addCoin.setText("+" + info.getSignInInfoAwardConfig().get(2).getAwardCurrency() + "娃娃币");
                                    break;
                                case 3:
                                    day4.setVisibility(View.VISIBLE);
                                    addCoin.setText("+" + info.getSignInInfoAwardConfig().get(3).getAwardCurrency() + "娃娃币");
                                    break;
                                case 4:
                                    day5.setVisibility(View.VISIBLE);
                                    addCoin.setText("+" + info.getSignInInfoAwardConfig().get(4).getAwardCurrency() + "娃娃币");
                                    break;
                                case 5:
                                    day6.setVisibility(View.VISIBLE);
                                    addCoin.setText("+" + info.getSignInInfoAwardConfig().get(5).getAwardCurrency() + "娃娃币");
                                    break;
                                case 6:
                                    day7.setVisibility(View.VISIBLE);
                                    addCoin.setText("+" + info.getSignInInfoAwardConfig().get(6).getAwardCurrency() + "娃娃币");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtilsBase.showToastCenter(MainActivity2.this, message.getMessage());
                }
            }
        }
    }

    /**
     * State shared by the dialogs and the reply handlers. Each call to showNewCustomerBonus or
     * initSignDialog overwrites these, so they always point at the views of the most recently
     * built dialog.
     */
    private Dialog newCustomerDialog;
    private RechargeInfo info;
    private LinearLayout container;
    private TextView getPacket;
    private FlakeView flakeView;

    /**
     * Builds the new-customer dialog. It can only be closed by code, since touching outside does
     * not cancel it. Tapping the claim button posts an empty parameter map to the packet URL and
     * shows a "领取中..." progress dialog until the reply arrives in onSucceed.
     */
    private void showNewCustomerBonus() {
        newCustomerDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_new_user, null);
        newCustomerDialog.setContentView(view);
        newCustomerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newCustomerDialog.setCanceledOnTouchOutside(false);
        container = view.findViewById(R.id.container);
        getPacket = view.findViewById(R.id.get_packet);
        getPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                OkHttpUtils.okPost(MainActivity2.this, Api.GET_PACKET_URL, params, MainActivity2.this);
                dialogUtil.showDialog("领取中...");
            }
        });
        newCustomerDialog.show();
    }

    private MyTextView addCoin;
    private Dialog signDialog;
    private ImageView day1, day2, day3, day4, day5, day6, day7;
    private TextView sign;
    private LinearLayout container2;

    /**
     * Builds the seven-day sign-in dialog from the recharge info and keeps its views in fields so
     * the sign-in reply can animate them. Like the packet dialog, it does not close on outside
     * touches.
     */
    private void initSignDialog(final RechargeInfo info) {
        signDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign, null);
        signDialog.setContentView(view);
        signDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        signDialog.setCanceledOnTouchOutside(false);
        container2 = view.findViewById(R.id.container);
        addCoin = view.findViewById(R.id.add_coin);
        TextView day_one_date = view.findViewById(R.id.day_one_date);
        TextView day_two_date = view.findViewById(R.id.day_two_date);
        TextView day_three_date = view.findViewById(R.id.day_three_date);
        TextView day_four_date = view.findViewById(R.id.day_four_date);
        TextView day_five_date = view.findViewById(R.id.day_five_date);
        TextView day_six_date = view.findViewById(R.id.day_six_date);
        TextView day_seven_date = view.findViewById(R.id.day_seven_date);
        TextView day_one_coins = view.findViewById(R.id.day_one_coins);
        TextView day_two_coins = view.findViewById(R.id.day_two_coins);
        TextView day_three_coins = view.findViewById(R.id.day_three_coins);
        TextView day_four_coins = view.findViewById(R.id.day_four_coins);
        TextView day_five_coins = view.findViewById(R.id.day_five_coins);
        TextView day_six_coins = view.findViewById(R.id.day_six_coins);
        TextView day_seven_coins = view.findViewById(R.id.day_seven_coins);
        day1 = view.findViewById(R.id.day_one_signed);
        day2 = view.findViewById(R.id.day_two_signed);
        day3 = view.findViewById(R.id.day_three_signed);
        day4 = view.findViewById(R.id.day_four_signed);
        day5 = view.findViewById(R.id.day_five_signed);
        day6 = view.findViewById(R.id.day_six_signed);
        day7 = view.findViewById(R.id.day_seven_signed);
        sign = view.findViewById(R.id.sign);
        // Reads indexes 0 to 6 of the award config, so at least seven entries are required; a
        // shorter list makes get throw, and nothing in the recharge branch of onSucceed catches
        // it.
        day_one_date.setText(info.getSignInInfoAwardConfig().get(0).getDay());
        day_two_date.setText(info.getSignInInfoAwardConfig().get(1).getDay());
        day_three_date.setText(info.getSignInInfoAwardConfig().get(2).getDay());
        day_four_date.setText(info.getSignInInfoAwardConfig().get(3).getDay());
        day_five_date.setText(info.getSignInInfoAwardConfig().get(4).getDay());
        day_six_date.setText(info.getSignInInfoAwardConfig().get(5).getDay());
        day_seven_date.setText(info.getSignInInfoAwardConfig().get(6).getDay());
        day_one_coins.setText("+" + info.getSignInInfoAwardConfig().get(0).getAwardCurrency() + "币");
        day_two_coins.setText("+" + info.getSignInInfoAwardConfig().get(1).getAwardCurrency() + "币");
        day_three_coins.setText("+" + info.getSignInInfoAwardConfig().get(2).getAwardCurrency() + "币");
        day_four_coins.setText("+" + info.getSignInInfoAwardConfig().get(3).getAwardCurrency() + "币");
        day_five_coins.setText("+" + info.getSignInInfoAwardConfig().get(4).getAwardCurrency() + "币");
        day_six_coins.setText("+" + info.getSignInInfoAwardConfig().get(5).getAwardCurrency() + "币");
        day_seven_coins.setText("+" + info.getSignInInfoAwardConfig().get(6).getAwardCurrency() + "币");
        // Marks the first n days as signed for n from 1 to 7; a count of 3, for example, shows the
        // marks for day1 to day3. A count of 0 or above 7 marks none.
        switch (info.getSignIns().size()) {
            case 1:
                day1.setVisibility(View.VISIBLE);
                break;
            case 2:
                day1.setVisibility(View.VISIBLE);
                day2.setVisibility(View.VISIBLE);
                break;
            case 3:
                day1.setVisibility(View.VISIBLE);
                day2.setVisibility(View.VISIBLE);
                day3.setVisibility(View.VISIBLE);
                break;
            case 4:
                day1.setVisibility(View.VISIBLE);
                day2.setVisibility(View.VISIBLE);
                day3.setVisibility(View.VISIBLE);
                day4.setVisibility(View.VISIBLE);
                break;
            case 5:
                day1.setVisibility(View.VISIBLE);
                day2.setVisibility(View.VISIBLE);
                day3.setVisibility(View.VISIBLE);
                day4.setVisibility(View.VISIBLE);
                day5.setVisibility(View.VISIBLE);
                break;
            case 6:
                day1.setVisibility(View.VISIBLE);
                day2.setVisibility(View.VISIBLE);
                day3.setVisibility(View.VISIBLE);
                day4.setVisibility(View.VISIBLE);
                day5.setVisibility(View.VISIBLE);
                day6.setVisibility(View.VISIBLE);
                break;
            case 7:
                day1.setVisibility(View.VISIBLE);
                day2.setVisibility(View.VISIBLE);
                day3.setVisibility(View.VISIBLE);
                day4.setVisibility(View.VISIBLE);
                day5.setVisibility(View.VISIBLE);
                day6.setVisibility(View.VISIBLE);
                day7.setVisibility(View.VISIBLE);
                break;
        }
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text acts as the state: before sign-in it triggers the request, and
                // once onSucceed has set "已经签到" it only closes the dialog.
                if ("签到".equals(sign.getText().toString())) {
                    //签到
                    model.sign();
                } else {
                    signDialog.dismiss();
                }
            }
        });
        signDialog.show();
    }

    /**
     * Turns the home reply's categories into tabbed pages. The order matters: the adapter must be
     * set before setupWithViewPager creates the tabs, and custom views can only be put on tabs
     * after that.
     */
    private void initCategory(ResponseMessage<HomeInfo> homeInfoResponseMessage) {
        for (int i = 0; i < homeInfoResponseMessage.getInnerData().getCategorys().size(); i++) {
            // Category ids arrive as strings and are parsed with Integer.valueOf; a non-numeric id
            // throws NumberFormatException, which the try in onSucceed catches, leaving the pages
            // unbuilt.
            fragments.add(new CommonFragment(Integer.valueOf(homeInfoResponseMessage.getInnerData().getCategorys().get(i).getCategoryId())));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // Setting the limit to the category count keeps every page alive, so switching tabs does
        // not rebuild fragments.
        viewpager.setOffscreenPageLimit(homeInfoResponseMessage.getInnerData().getCategorys().size());
        viewpager.setAdapter(adapter);
        // Tells the outer scroll layout which page's list scrolls inside it; this has to be
        // updated on every page change, which the listeners below do.
        sl_root.getHelper().setCurrentScrollableContainer(fragments.get(viewpager.getCurrentItem()));
        tabLayout.setupWithViewPager(viewpager);
        // The first tab starts in the selected style (selected text and icon, font 0) because
        // selecting it at startup raises no tab-selected callback.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            MyTextView tv = tab.getCustomView().findViewById(R.id.tv);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv).setSelected(true);
                tv.setTypeface(FontCustom.setFont(this, 0));
                tab.getCustomView().findViewById(R.id.iv).setSelected(true);
            }
            ImageView iv = tab.getCustomView().findViewById(R.id.iv);
            tv.setText(homeInfoResponseMessage.getInnerData().getCategorys().get(i).getCategoryName());
        }
        // Swiping pages only updates the inner scroll container; the tab's look is updated by the
        // tab listener.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                sl_root.getHelper().setCurrentScrollableContainer(fragments.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A selected tab gets font 0 and selected state and moves the pager. An unselected tab
        // switches to FontCustom2 and loses selected state, so exactly one tab looks active.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sl_root.getHelper().setCurrentScrollableContainer(fragments.get(tab.getPosition()));
                if (tab.getCustomView() != null) {
                    MyTextView textView = tab.getCustomView().findViewById(R.id.tv);
                    textView.setTypeface(FontCustom.setFont(MainActivity2.this, 0));
                    tab.getCustomView().findViewById(R.id.tv).setSelected(true);
                    tab.getCustomView().findViewById(R.id.iv).setSelected(true);
                    viewpager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    MyTextView textView = tab.getCustomView().findViewById(R.id.tv);
                    textView.setTypeface(FontCustom2.setFont(MainActivity2.this));
                    tab.getCustomView().findViewById(R.id.tv).setSelected(false);
                    tab.getCustomView().findViewById(R.id.iv).setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Gives the banner the current list with a fresh holder per page, the two indicator drawables
     * (normal, focused), centred indicators and this activity as click listener. It does nothing
     * when the banner view is not bound.
     */
    private void initBanner() {
        if (convenientBanner != null) {
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, banners)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);
            // Pages turn automatically every 3000 ms.
            convenientBanner.startTurning(3000);
        }
    }

    /**
     * Failures show no message: the loading dialog and the refresh spinner are simply stopped,
     * whichever request failed.
     */
    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * ButterKnife wires these view ids to this method; each id opens one screen, and pet and
     * user_manage both open MyPalaceActivity.
     */
    @OnClick({R.id.rank,  R.id.pet, R.id.invite, R.id.settings,R.id.user_manage,R.id.sign,R.id.to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite:
                startActivity(new Intent(MainActivity2.this, InvitationActivity.class));
                break;
            case R.id.rank:
                startActivity(new Intent(MainActivity2.this, RankListActivity.class));
                break;
            case R.id.pet:
                startActivity(new Intent(MainActivity2.this, MyPalaceActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(MainActivity2.this, MoreActivity.class));
                break;
            case R.id.user_manage:
                startActivity(new Intent(MainActivity2.this, MyPalaceActivity.class));
                break;
            case R.id.sign:
                startActivity(new Intent(MainActivity2.this, SignActivity.class));
                break;
            case R.id.to_top:
                startActivity(new Intent(MainActivity2.this, TopHomeActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent records page sessions: onResume here and onPause below bracket the time
        // the screen is in the foreground.
        MobclickAgent.onResume(this);
        super.onResume();
        // ACTION_SHOW is broadcast when the screen comes to the front and ACTION_HIDE (in onPause)
        // when it leaves.
        sendBroadcast(new Intent("ACTION_SHOW"));
    }

    @Override
    protected void onPause() {
        sendBroadcast(new Intent("ACTION_HIDE"));
        MobclickAgent.onPause(this);
        super.onPause();
    }


    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, a press at t=10000 with exitTime 0
        // shows the hint and stores 10000; a press at 11500 (gap 1500) exits, while one at 12500
        // (gap 2500) shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtilsBase.showToastBottom(this, "再次按返回键退出");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Update prompt showing the server's text. Cancel just closes it; confirm starts the download
     * and then closes it. Outside touches are ignored.
     */
    private void initDialog(final UpdateInfo info) {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        TextView content = view.findViewById(R.id.content);
        content.setText(info.getContent());
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Downloader downloader = new Downloader(MainActivity2.this);
                // The downloaded file is named after the package, for example
                // com.aldera.cdjww.apk.
                downloader.downloadAPK(info.getDownloadUrl(), getPackageName() + ".apk");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(int position) {
        // Type 0 banners open the invitation screen only when their URL contains "invite". Any
        // other type opens RechargeActivity with its title and URL as extras, provided the URL is
        // non-empty. In every other case the tap does nothing.
        if (banners.get(position).getType() == 0) {
            if (banners.get(position).getUrl() != null && banners.get(position).getUrl().contains("invite")) {
                Intent recharge = new Intent(this, InvitationActivity.class);
                startActivity(recharge);
            }
        } else {
            if (banners.get(position).getUrl() != null && !banners.get(position).getUrl().isEmpty()) {
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("TITLE", banners.get(position).getTitle());
                intent.putExtra("URL", banners.get(position).getUrl());
                startActivity(intent);
            }
        }
    }

    /**
     * Load-more goes to the page on screen. Before any pages exist it is ended at once so the
     * footer does not keep spinning.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (fragments.size() > 0)
            fragments.get(viewpager.getCurrentItem()).onLoadMore(refreshlayout);
        else
            refreshlayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh goes to the page on screen. Before pages exist it requests the home info again,
        // whose reply builds the pages.
        if (fragments.size() > 0)
            fragments.get(viewpager.getCurrentItem()).onRefresh(refreshlayout);
        else
            model.getHomeInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields and the @OnClick handler are bound here, after super.onCreate;
        // until then those fields are null, which the null checks on refreshLayout and
        // convenientBanner tolerate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 5000 ms and 3000 ms dialog clean-ups so they do not run against
        // dialogs of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static final String MESSAGE_RECEIVED_ACTION = "RESUME";
    public static boolean isForeground = false;
}
