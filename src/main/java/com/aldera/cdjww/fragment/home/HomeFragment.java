/*
 * Builds the home screen: a rotating banner, one tab per category with a ViewPager of
 * CommonFragment pages, and pull-to-refresh and load-more that pass through to the visible page.
 * initData starts the home, recharge and update-check requests. onSucceed tells the replies apart
 * by request URL and is where the banners, tabs, update dialog, new-user bonus dialog and sign-in
 * dialog are built. The bonus and sign-in dialogs share the fields for the recharge info, their
 * views and the Handler. The sign-in dialog only appears once the bonus has been claimed, either
 * at once or five seconds after the claim succeeds.
 */
package com.aldera.cdjww.fragment.home;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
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
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.R;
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
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.framework.utils.AppVersionUtil;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IHomeInfo;
import com.aldera.cdjww.presenter.HomeInfoPresenter;
import com.aldera.cdjww.utils.DownloadUtil;
import com.aldera.cdjww.utils.Downloader;
import com.aldera.cdjww.utils.FontCustom;
import com.aldera.cdjww.utils.FontCustom2;
import com.aldera.cdjww.view.FlakeView;
import com.aldera.cdjww.view.MyTextView;
import com.scrollablelayout.ScrollableHelper;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements OkHttpCallBack, OnItemClickListener, OnRefreshLoadmoreListener {

    /**
     * Starts empty, so initView's first initBanner shows no pages. The home response replaces the
     * list and calls initBanner again. onItemClick indexes into it by position.
     */
    private List<HomeInfo.BannersBean> banners = new ArrayList<>();

    public static final String MESSAGE_RECEIVED_ACTION = "RESUME";

    public static final String KEY_TITLE = "title";

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;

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

    /**
     * Built in initCategory over the fragments list. Its count gives the number of tabs to style.
     */
    private FragmentAdapter adapter;
    /**
     * Filled with one page per category in initCategory, in category order, so an index here
     * equals a ViewPager and tab position. While empty, refresh refetches the home info and
     * load-more finishes at once.
     */
    private List<CommonFragment> fragments = new ArrayList<>();

    //============新用户红包弹窗
    private Dialog newCustomerDialog;
    /**
     * Set only by a successful recharge response. The bonus and sign-in flows read it later, so
     * those flows run only after that response.
     */
    private RechargeInfo info;
    private TextView getPacket;
    private LinearLayout container;
    /**
     * Created in initView and reused for the bonus animation. A successful sign-in replaces it
     * with a new instance before adding it to the sign dialog.
     */
    private FlakeView flakeView;
    //==============签到用============
    private Dialog signDialog;
    private LinearLayout container2;
    /**
     * This view, the container and the day marks are taken from the sign dialog's layout. Any
     * other reply that lands in the final branch of onSucceed needs initSignDialog to have run
     * first. Otherwise the first use throws, and the exception is caught there.
     */
    private MyTextView addCoin;
    private ImageView day1;
    private ImageView day2;
    private ImageView day3;
    private ImageView day4;
    private ImageView day5;
    private ImageView day6;
    private ImageView day7;
    private TextView sign;

    /**
     * Assigned in initData. onRefresh falls back to it, so initData must run before a refresh can
     * fire.
     */
    private IHomeInfo model;
    /**
     * Runs the delayed dialog closings posted in onSucceed. onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Created outside the try so the bonus flow still has a view to add even if the setup
        // below throws.
        flakeView = new FlakeView(getActivity());
        try {
            //刷新控件
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

            initBanner();

            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // ScrollableLayout reports its scroll offset, and pull-to-refresh is allowed only at
            // the top. For example, currentY = 12 gives -12 < 0, so refresh is disabled. currentY
            // = 0 enables it again.
            sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
                @Override
                public void onScroll(int currentY, int maxY) {
                    if (-currentY < 0) {
                        refreshLayout.setEnableRefresh(false);
                    } else {
                        refreshLayout.setEnableRefresh(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The presenter is handed this fragment, which implements OkHttpCallBack. Its replies are
        // told apart by URL in onSucceed.
        model = new HomeInfoPresenter(this);
        model.getHomeInfo();
        model.getRechargeUrl();
        // The update-check parameters are built on a worker thread, which calls getActivity()
        // there, so the fragment must still be attached when it runs. The LinkedHashMap keeps the
        // keys in the order T, P, V, C. The channel falls back to an empty string when none is
        // stored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>(3);
                param.put("T", "android");
                param.put("P", getActivity().getPackageName());
                param.put("V", AppVersionUtil.getVersionName(getActivity()));
                param.put("C", SharedPrefsUtil.getValue("HeaderInfo", "AppChannel", ""));
                model.checkUrl(param);
            }
        }).start();

        // The loading dialog is dismissed by the first onSucceed or onFailed of the requests
        // above.
        dialogUtil.showDialog("加载中...");
    }

    // 新用户红包弹框逻辑
    private void showNewCustomerBonus() {
        // Outside taps do not close the dialog. It closes only through the delayed task after a
        // successful claim.
        newCustomerDialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_user, null);
        newCustomerDialog.setContentView(view);
        newCustomerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        newCustomerDialog.setCanceledOnTouchOutside(false);

        container = view.findViewById(R.id.container);
        getPacket = view.findViewById(R.id.get_packet);
        getPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                // The claim posts an empty parameter map. Its reply comes back through the
                // GET_PACKET_URL branch of onSucceed.
                OkHttpUtils.okPost(HomeFragment.this, Api.GET_PACKET_URL, param, getActivity());
                dialogUtil.showDialog("领取中...");
            }
        });
        newCustomerDialog.show();
    }

    /**
     * Shows seven day slots from the award config, so that list must hold at least seven entries,
     * or get(6) throws IndexOutOfBoundsException. The dialog's views are kept in fields so a
     * sign-in success can update them later.
     */
    private void initSignDialog(RechargeInfo info) {
        signDialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign, null);
        signDialog.setContentView(view);
        signDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        signDialog.setCanceledOnTouchOutside(false);
        container2 = view.findViewById(R.id.container);
        addCoin = view.findViewById(R.id.add_coin);
        TextView day1Date = view.findViewById(R.id.day_one_date);
        TextView day2Date = view.findViewById(R.id.day_two_date);
        TextView day3Date = view.findViewById(R.id.day_three_date);
        TextView day4Date = view.findViewById(R.id.day_four_date);
        TextView day5Date = view.findViewById(R.id.day_five_date);
        TextView day6Date = view.findViewById(R.id.day_six_date);
        TextView day7Date = view.findViewById(R.id.day_seven_date);
        TextView day1Coins = view.findViewById(R.id.day_one_coins);
        TextView day2Coins = view.findViewById(R.id.day_two_coins);
        TextView day3Coins = view.findViewById(R.id.day_three_coins);
        TextView day4Coins = view.findViewById(R.id.day_four_coins);
        TextView day5Coins = view.findViewById(R.id.day_five_coins);
        TextView day6Coins = view.findViewById(R.id.day_six_coins);
        TextView day7Coins = view.findViewById(R.id.day_seven_coins);
        day1 = view.findViewById(R.id.day_one_signed);
        day2 = view.findViewById(R.id.day_two_signed);
        day3 = view.findViewById(R.id.day_three_signed);
        day4 = view.findViewById(R.id.day_four_signed);
        day5 = view.findViewById(R.id.day_five_signed);
        day6 = view.findViewById(R.id.day_six_signed);
        day7 = view.findViewById(R.id.day_seven_signed);
        sign = view.findViewById(R.id.sign);

        day1Date.setText(info.getSignInInfoAwardConfig().get(0).getDay());
        day2Date.setText(info.getSignInInfoAwardConfig().get(1).getDay());
        day3Date.setText(info.getSignInInfoAwardConfig().get(2).getDay());
        day4Date.setText(info.getSignInInfoAwardConfig().get(3).getDay());
        day5Date.setText(info.getSignInInfoAwardConfig().get(4).getDay());
        day6Date.setText(info.getSignInInfoAwardConfig().get(5).getDay());
        day7Date.setText(info.getSignInInfoAwardConfig().get(6).getDay());

        day1Coins.setText("+" + info.getSignInInfoAwardConfig().get(0).getAwardCurrency() + "币");
        day2Coins.setText("+" + info.getSignInInfoAwardConfig().get(1).getAwardCurrency() + "币");
        day3Coins.setText("+" + info.getSignInInfoAwardConfig().get(2).getAwardCurrency() + "币");
        day4Coins.setText("+" + info.getSignInInfoAwardConfig().get(3).getAwardCurrency() + "币");
        day5Coins.setText("+" + info.getSignInInfoAwardConfig().get(4).getAwardCurrency() + "币");
        day6Coins.setText("+" + info.getSignInInfoAwardConfig().get(5).getAwardCurrency() + "币");
        day7Coins.setText("+" + info.getSignInInfoAwardConfig().get(6).getAwardCurrency() + "币");

        // The number of past sign-ins marks that many leading days. For example, a size of 3 shows
        // the marks on days one to three. A size of 0, or more than 7, shows no marks.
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
            default:
                break;
        }

        // The sign model call runs only while the button still shows its initial sign label. After
        // a successful sign-in the label changes, so a later tap just dismisses the dialog.
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("签到".equals(sign.getText().toString())) {
                    model.sign();
                } else {
                    signDialog.dismiss();
                }
            }
        });

        signDialog.show();

    }

    /**
     * Creates one CommonFragment per category from the numeric category id. A non-numeric id
     * throws NumberFormatException, which onSucceed catches. The categories must not be empty,
     * because fragments.get(...) below needs at least one page.
     */
    private void initCategory(ResponseMessage<HomeInfo> responseMessage){
        for (int i = 0; i < responseMessage.getInnerData().getCategorys().size(); i++) {
            fragments.add(new CommonFragment(Integer.valueOf(responseMessage.getInnerData().getCategorys().get(i).getCategoryId())));
        }
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        // Setting the offscreen limit to the category count keeps every page alive. Switching tabs
        // then does not rebuild a page's list.
        viewpager.setOffscreenPageLimit(responseMessage.getInnerData().getCategorys().size());
        viewpager.setAdapter(adapter);
        //设置当前滚动容器
        sl_root.getHelper().setCurrentScrollableContainer(fragments.get(viewpager.getCurrentItem()));
        //tablayout关联viewpaper滑动
        tabLayout.setupWithViewPager(viewpager);
        //对tab标签进行设置
        for (int i = 0; i < adapter.getCount(); i++) {
            // setupWithViewPager created one tab per adapter page, so getTabAt(i) is non-null
            // inside this loop.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            MyTextView tv = tab.getCustomView().findViewById(R.id.tv);
            // Only the first tab starts selected, with the selected font and states. Later tabs
            // get their styling from the tab listener below.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv).setSelected(true);
                tv.setTypeface(FontCustom.setFont(getActivity(), 0));
                tab.getCustomView().findViewById(R.id.iv).setSelected(true);
            }

            ImageView iv = tab.getCustomView().findViewById(R.id.iv);
            tv.setText(responseMessage.getInnerData().getCategorys().get(i).getCategoryName());
        }
        // The page listener and the tab listener both point the ScrollableLayout at the visible
        // page. Swiping and tapping a tab then keep the header scroll tied to the right list.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                sl_root.getHelper().setCurrentScrollableContainer(fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sl_root.getHelper().setCurrentScrollableContainer(fragments.get(tab.getPosition()));
                // Guards the custom views before styling them. Selecting a tab also moves the
                // pager to its position.
                if (tab.getCustomView() != null) {
                    MyTextView tv = tab.getCustomView().findViewById(R.id.tv);
                    tv.setTypeface(FontCustom.setFont(getActivity(), 0));
                    tab.getCustomView().findViewById(R.id.tv).setSelected(true);
                    tab.getCustomView().findViewById(R.id.iv).setSelected(true);
                    viewpager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs switch to the FontCustom2 face and clear the selected state on
                // both views.
                if (tab.getCustomView() != null) {
                    MyTextView tv = tab.getCustomView().findViewById(R.id.tv);
                    tv.setTypeface(FontCustom2.setFont(getActivity()));
                    tab.getCustomView().findViewById(R.id.tv).setSelected(false);
                    tab.getCustomView().findViewById(R.id.iv).setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initBanner() {
        // Skipped when the banner view is not bound. setPages is given the current banners list,
        // so calling this again after a response shows the new items.
        if (convenientBanner != null) {
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, banners)
                    //设置指示器
                    .setPageIndicator(
                            new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);
            // The banner advances every 3000 ms.
            convenientBanner.startTurning(3000);
        }
    }

    //BANNER点击事件
    @Override
    public void onItemClick(int position) {
        // 如果type==0 跳转原生界面， 否则H5界面
        if (banners.get(position).getType() == 0) {
            // A type 0 banner picks a native screen by a substring of its URL: "invite" opens the
            // invitation screen and "tophome" opens the top home screen. Any other URL does
            // nothing.
            if (banners.get(position).getUrl() != null && banners.get(position).getUrl().contains("invite")) {
                Intent intent = new Intent(getActivity(), InvitationActivity.class);
                startActivity(intent);
            } else if (banners.get(position).getUrl() != null && banners.get(position).getUrl().contains("tophome")) {
                Intent intent = new Intent(getActivity(), TopHomeActivity.class);
                startActivity(intent);
            }
        } else {
            // Any other type opens RechargeActivity with the title and URL extras, but only when
            // the URL is non-null and non-empty.
            if (banners.get(position).getUrl() != null && !banners.get(position).getUrl().isEmpty()) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("TITLE", banners.get(position).getTitle());
                intent.putExtra("URL", banners.get(position).getUrl());
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.invite, R.id.rank, R.id.pet, R.id.sign, R.id.user_manage, R.id.settings})
    public void onViewClicked(View view) {
        // Both pet and user_manage open MyPalaceActivity.
        switch (view.getId()) {
            case R.id.invite:
                startActivity(new Intent(getActivity(), InvitationActivity.class));
                break;
            case R.id.rank:
                startActivity(new Intent(getActivity(), RankListActivity.class));
                break;
            case R.id.pet:
                startActivity(new Intent(getActivity(), MyPalaceActivity.class));
                break;
            case R.id.sign:
                startActivity(new Intent(getActivity(), SignActivity.class));
                break;
            case R.id.user_manage:
                startActivity(new Intent(getActivity(), MyPalaceActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
        }
    }

    /**
     * Shows the update text with cancel and confirm buttons. Outside taps are ignored.
     */
    private void initDialog(UpdateInfo info) {
        final Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common, null);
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
                // Confirm hands the download URL to Downloader under the file name packageName
                // plus ".apk", then closes the dialog.
                Downloader loader = new Downloader(getActivity());
                loader.downloadAPK(info.getDownloadUrl(), getActivity().getPackageName() + ".apk");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSucceed(String requestUrl, String data) {
        // Any reply ends the shared loading dialog, even when several requests are in flight.
        dialogUtil.dismissDialog();
        Log.d("dev", "onSucceed: homeFragment===" + data);
        // When refreshLayout is null, no reply is parsed at all.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (Api.GET_HOME_URL.equals(requestUrl)) {
                // On success the banners and category pages are rebuilt. autoRefresh then fires
                // onRefresh, which now finds pages and passes the refresh to the visible
                // CommonFragment.
                ResponseMessage<HomeInfo> message = new Gson().fromJson(data, new TypeToken<ResponseMessage<HomeInfo>>() {
                }.getType());
                if (message.isResult()) {
                    banners = message.getInnerData().getBanners();
                    try {
                        initBanner();
                        initCategory(message);
                        refreshLayout.autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtilsBase.showToastCenter(getActivity(), message.getMessage());
                }
            } else if (Api.CHECK_UPDATE_URL.equals(requestUrl)) {
                final ResponseMessage<UpdateInfo> message = new Gson().fromJson(data, new TypeToken<ResponseMessage<UpdateInfo>>() {
                }.getType());
                if (message.isResult()) {
                    // The update dialog appears only when the reply succeeds and asks for an
                    // update.
                    if (message.getInnerData().isNeedUpdate()) {
                        initDialog(message.getInnerData());
                    }
                }
            } else if (Api.GET_RECHARGE_URL.equals(requestUrl)) {
                final ResponseMessage<RechargeInfo> resp = new Gson().fromJson(data, new TypeToken<ResponseMessage<RechargeInfo>>() {
                }.getType());
                if (resp.isResult()) {
                    // The recharge and contact values are stored under "UserInfo" so other screens
                    // can read them. The bonus dialog takes priority. When the bonus was already
                    // received, the sign dialog shows if today is not yet signed. Otherwise it
                    // waits for a successful claim.
                    info = resp.getInnerData();
                    SharedPrefsUtil.putValue("UserInfo", "RechargeUrl", info.getRechargeH5());
                    SharedPrefsUtil.putValue("UserInfo", "TopRechargeH5", info.getTopRechargeH5());
                    SharedPrefsUtil.putValue("UserInfo", "ContactQR", info.getContactQR());
                    SharedPrefsUtil.putValue("UserInfo", "ContactPhone", info.getContactPhone());
                    if (!info.isGotNewCustomerBonus()) {
                        showNewCustomerBonus();
                    } else {
                        if (!info.isTodaySignIn()) {
                            initSignDialog(info);
                        }
                    }
                    // The host activity must be MainActivity, or this cast throws
                    // ClassCastException.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.showOrDismissTop(info.getFeatures().isShowTopFeature());
                    //判断是否需要下载新的视频
                    DownloadUtil dUtil = new DownloadUtil(getActivity());
                    // The length check keeps substring(41) in range. The part of the URL from
                    // index 41 on is compared with what isExisted returns for the package folder
                    // on external storage. When they differ, the folder content is deleted and the
                    // URL is downloaded under that suffix as its file name.
                    if (info.getExtend().getTopProlusionVideo().length() > 41 && !info.getExtend().getTopProlusionVideo().substring(41, info.getExtend().getTopProlusionVideo().length())
                            .equals(dUtil.isExisted(Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName()))) {
                        dUtil.deleteExisted(Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName());
                        dUtil.downloadAPK(info.getExtend().getTopProlusionVideo(), info.getExtend().getTopProlusionVideo().substring(41, info.getExtend().getTopProlusionVideo().length()));
                    }
                } else {
                    ToastUtilsBase.showToastCenter(getActivity(), resp.getMessage());
                }
            } else if (Api.GET_PACKET_URL.equals(requestUrl)) {
                ResponseMessage resp = new Gson().fromJson(data, ResponseMessage.class);
                if (resp.isResult()) {
                    // The 38 flakes play in the bonus dialog. After 5000 ms the handler clears
                    // them, closes the dialog and, when today is not yet signed, opens the sign
                    // dialog. This is the path by which a new user reaches sign-in.
                    getPacket.setText("领取成功");
                    container.addView(flakeView);
                    flakeView.addFlakes(38);
                    flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            container.removeAllViews();
                            if (newCustomerDialog.isShowing()) {
                                newCustomerDialog.dismiss();
                            }
                            if (!info.isTodaySignIn()) {
                                initSignDialog(info);
                            }
                        }

                    }, 5000);
                } else {
                    ToastUtilsBase.showToastCenter(getActivity(), resp.getMessage());
                }
            } else {
                // Every reply URL not matched above is treated as a sign-in result.
                ResponseMessage resp = new Gson().fromJson(data, ResponseMessage.class);
                if (resp.isResult()) {
                    if (info != null) {
                        try {
                            addCoin.setVisibility(View.VISIBLE);
                            // Both axes scale 0, 1.5, 0.5, 1 over 2900 ms. This finishes just
                            // before the 3000 ms task clears the flakes and closes the dialog.
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(addCoin, "scaleY", 0, 1.5f, 0.5f, 1f);
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(addCoin, "scaleX", 0, 1.5f, 0.5f, 1f);
                            scaleY.setDuration(2900);
                            scaleX.setDuration(2900);
                            scaleY.start();
                            scaleX.start();

                            flakeView = new FlakeView(getActivity());
                            container2.addView(flakeView);
                            flakeView.addFlakes(10);
                            flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
                            sign.setText("已经签到");
                            mHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    container2.removeAllViews();
                                    if (signDialog.isShowing()) {
                                        signDialog.dismiss();
                                    }
                                }

                            }, 3000);
                            sign.setTextColor(getResources().getColor(R.color.color_999999));
                            sign.setBackgroundColor(getResources().getColor(R.color.transparent));
                            // info.getSignIns() still holds the count from before this sign-in, so
                            // a size of n marks day n + 1 and shows the award at index n. For
                            // example, a size of 2 marks day three with award index 2. A size of 7
                            // or more changes nothing.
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
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtilsBase.showToastCenter(getActivity(), resp.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more goes to the visible page. Before the categories exist it finishes at once, so
        // the footer does not keep spinning.
        if (fragments.size() > 0) {
            fragments.get(viewpager.getCurrentItem()).onLoadMore(refreshlayout);
        } else {
            refreshlayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending 5000 ms and 3000 ms tasks, so they cannot reach the dialogs or views
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Once pages exist, refresh goes to the visible one. Before that, it requests the home
        // info again, which builds the pages on success.
        if (fragments.size() > 0) {
            fragments.get(viewpager.getCurrentItem()).onRefresh(refreshlayout);
        } else {
            model.getHomeInfo();
        }
    }

    /**
     * strFile is joined to the external storage root with no separator, so it needs a leading "/".
     * Any exception while checking counts as not existing and returns false.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
