/*
 * Shows one leaderboard of catch counts. initData asks a LuckyPresenter, with this fragment as its
 * callback, for the list matching the period code in type. onSucceed parses the JSON reply with
 * Gson into LuckyInfo entries. The first three entries fill the podium views with an avatar loaded
 * through GlideUtils, a nickname and a catch count, and any entries past the third go to a
 * ListAdapter on the list view. The period code is kept in the fragment arguments. onSucceed
 * writes straight to the bound views, so they must be in place before a reply arrives.
 */
package com.aldera.cdjww.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.ListAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.LuckyInfo;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.model.ILucky;
import com.aldera.cdjww.presenter.LuckyPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Silences the lint check for fragments with a non-default constructor; the no-arg constructor
 * below is the one used when the fragment is recreated.
 */
@SuppressLint("ValidFragment")
public class LuckyDetailFragment extends BaseFragment implements OkHttpCallBack {
    @BindView(R.id.second_avatar)
    ImageView secondAvatar;
    @BindView(R.id.second_name)
    TextView secondName;
    @BindView(R.id.second_catch_times)
    TextView secondCatchTimes;
    @BindView(R.id.first_avatar)
    ImageView firstAvatar;
    @BindView(R.id.first_name)
    TextView firstName;
    @BindView(R.id.first_catch_times)
    TextView firstCatchTimes;
    @BindView(R.id.third_avatar)
    ImageView thirdAvatar;
    @BindView(R.id.third_name)
    TextView thirdName;
    @BindView(R.id.third_catch_times)
    TextView thirdCatchTimes;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Period code sent as the request's type parameter; LuckyFragment creates pages with 0, 1 and
     * 2.
     */
    private int type;
    /**
     * Set in initData to a LuckyPresenter built with this fragment as its OkHttpCallBack.
     */
    private ILucky model;

    public LuckyDetailFragment() {
    }

    /**
     * The period code is passed through the constructor and kept in the arguments, so a fragment
     * the system recreates with the no-arg constructor reads it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public LuckyDetailFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must carry arguments, so the int constructor must have been
        // used; the value read here replaces whatever the field held.
        type = getArguments().getInt("type");
    }

    /**
     * Created only when a reply has more than three entries, and replaced by a new one on each
     * such reply.
     */
    private ListAdapter adapter;

    /**
     * Replaced on every successful reply; after the more-than-three branch it is a subList view
     * that starts at index 3 of the parsed list.
     */
    private List<LuckyInfo> infos = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lucky_detail;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        model = new LuckyPresenter(this);
        // A single request parameter: the period code under the key type.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
        param.put("type", type);
        model.getLuckyList(param);

    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        Log.d("marj", "onSucceed: " + response);
        // The TypeToken keeps the generic List<LuckyInfo> type, so Gson builds LuckyInfo objects
        // for the elements instead of plain maps.
        ResponseMessage<List<LuckyInfo>> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<List<LuckyInfo>>>() {
        }.getType());
        if (responseMessage.isResult()) {
            infos = responseMessage.getInnerData();
            // An empty list changes no view, so the podium and the list keep what they showed
            // before.
            if (infos.size() > 0) {
                // More than three entries means podium plus list. For example, with 5 entries,
                // indices 0 to 2 fill first, second and third, and subList(3, 5) hands entries 3
                // and 4 to the list view. Exactly three entries take the switch below instead.
                if (infos.size() > 3) {
                    setAvatar(infos.get(0).getAccountInfo().getAvatar(), firstAvatar);
                    setAvatar(infos.get(1).getAccountInfo().getAvatar(), secondAvatar);
                    setAvatar(infos.get(2).getAccountInfo().getAvatar(), thirdAvatar);
                    // A null nickname is replaced by an empty string in the entry itself, not only
                    // in the view.
                    if (infos.get(0).getAccountInfo().getNickName() == null) {
                        infos.get(0).getAccountInfo().setNickName("");
                    }
                    if (infos.get(1).getAccountInfo().getNickName() == null) {
                        infos.get(1).getAccountInfo().setNickName("");
                    }
                    if (infos.get(2).getAccountInfo().getNickName() == null) {
                        infos.get(2).getAccountInfo().setNickName("");
                    }
                    firstName.setText(infos.get(0).getAccountInfo().getNickName());
                    secondName.setText(infos.get(1).getAccountInfo().getNickName());
                    thirdName.setText(infos.get(2).getAccountInfo().getNickName());
                    // The label is 抓中, then the accumulated hit score, then 次; for example, a
                    // score of 12 gives 抓中12次.
                    firstCatchTimes.setText("抓中" + infos.get(0).getAccumulateHitScore() + "次");
                    secondCatchTimes.setText("抓中" + infos.get(1).getAccumulateHitScore() + "次");
                    thirdCatchTimes.setText("抓中" + infos.get(2).getAccumulateHitScore() + "次");
                    Log.d("marj", "onSucceed: " + infos.size());
                    // subList returns a view backed by the parsed list. The first three entries
                    // remain in that list but can no longer be reached through infos.
                    infos = infos.subList(3, infos.size());
                    Log.d("marj", "onSucceed: " + infos.size());
                    adapter = new ListAdapter(infos, getActivity());
                    listView.setAdapter(adapter);
                } else {
                    // One to three entries fill only that many podium slots. The unused slots and
                    // the list view keep whatever they held, and no adapter is set.
                    switch (infos.size()) {
                        case 1:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(), firstAvatar);
                            if (infos.get(0).getAccountInfo().getNickName() == null) {
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            firstCatchTimes.setText("抓中" + infos.get(0).getAccumulateHitScore() + "次");
                            break;
                        case 2:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(), firstAvatar);
                            setAvatar(infos.get(1).getAccountInfo().getAvatar(), secondAvatar);
                            if (infos.get(0).getAccountInfo().getNickName() == null) {
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            if (infos.get(1).getAccountInfo().getNickName() == null) {
                                infos.get(1).getAccountInfo().setNickName("");
                            }
                            secondName.setText(infos.get(1).getAccountInfo().getNickName());
                            firstCatchTimes.setText("抓中" + infos.get(0).getAccumulateHitScore() + "次");
                            secondCatchTimes.setText("抓中" + infos.get(1).getAccumulateHitScore() + "次");
                            break;
                        case 3:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(), firstAvatar);
                            setAvatar(infos.get(1).getAccountInfo().getAvatar(), secondAvatar);
                            setAvatar(infos.get(2).getAccountInfo().getAvatar(), thirdAvatar);
                            if (infos.get(0).getAccountInfo().getNickName() == null) {
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            if (infos.get(1).getAccountInfo().getNickName() == null) {
                                infos.get(1).getAccountInfo().setNickName("");
                            }
                            if (infos.get(2).getAccountInfo().getNickName() == null) {
                                infos.get(2).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            secondName.setText(infos.get(1).getAccountInfo().getNickName());
                            thirdName.setText(infos.get(2).getAccountInfo().getNickName());
                            firstCatchTimes.setText("抓中" + infos.get(0).getAccumulateHitScore() + "次");
                            secondCatchTimes.setText("抓中" + infos.get(1).getAccumulateHitScore() + "次");
                            thirdCatchTimes.setText("抓中" + infos.get(2).getAccumulateHitScore() + "次");
                            break;
                    }
                }
            }
        } else {
            // isResult false: only the server's message is toasted, and no view is changed.
            ToastUtilsBase.showToastCenter(getActivity(), responseMessage.getMessage());
        }

    }

    @Override
    public void onFailed() {

    }

    /**
     * Every podium image is loaded through GlideUtils, with the hosting activity as context and
     * the URL passed unchanged.
     */
    private void setAvatar(String url, ImageView imageView) {
        GlideUtils.loadImage(getActivity(), imageView, url);
    }
}
