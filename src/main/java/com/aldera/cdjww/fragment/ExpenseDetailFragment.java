/*
 * Fills one ranking page whose type comes from its host; ExpenseFragment creates pages with types
 * 0, 1 and 2. The type travels both in a field and in the arguments bundle, and onCreate reads it
 * back from the arguments. initData sends the type through ExpensePresenter, with this fragment as
 * the callback. onSucceed puts the first three ExpenseInfo entries into the header slots (avatar,
 * nick name and whole-number score) and hands any entries after the third to the list view. A
 * reply whose result flag is false shows the server's message as a toast.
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
import com.aldera.cdjww.adapter.ExpenseAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ExpenseInfo;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.model.IExpense;
import com.aldera.cdjww.presenter.ExpensePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Suppresses the lint check on the extra constructor below, which takes the page type.
 */
@SuppressLint("ValidFragment")
public class ExpenseDetailFragment extends BaseFragment implements OkHttpCallBack {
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
    private ExpenseAdapter adapter;
    private IExpense model;
    private List<ExpenseInfo> infos = new ArrayList<>();
    private int type;

    /**
     * The system uses this constructor when it recreates the page, and the type then comes from
     * the saved arguments.
     */
    public ExpenseDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public ExpenseDetailFragment(int type) {
        // The field is set at once for immediate use, and the arguments copy lets the value
        // survive recreation.
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system restores is built by the no-arg constructor; its type comes back from
        // the arguments.
        type = getArguments().getInt("type");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lucky_detail;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The presenter is built here, not in initView, and the request carries the type as its
        // only parameter.
        model = new ExpensePresenter(this);
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
        param.put("type", type);
        model.getExpenseList(param);
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // The TypeToken keeps the generic List<ExpenseInfo> type, so Gson builds ExpenseInfo
        // objects rather than maps.
        ResponseMessage<List<ExpenseInfo>> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<List<ExpenseInfo>>>() {
        }.getType());
        if (responseMessage.isResult()) {
            infos = responseMessage.getInnerData();
            // An empty reply changes nothing on screen.
            if (infos.size() > 0) {
                // With more than three entries, the top three fill the header and the rest fill
                // the list; for example, five entries put indices 0 to 2 in the header and two
                // rows in the list.
                if (infos.size() > 3) {
                    setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);
                    setAvatar(infos.get(1).getAccountInfo().getAvatar(),secondAvatar);
                    setAvatar(infos.get(2).getAccountInfo().getAvatar(),thirdAvatar);
                    // Null nick names are stored back as empty strings before they are shown.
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
                    // The cast drops any fraction, so a score of 12.9 shows as 12 followed by the
                    // suffix.
                    firstCatchTimes.setText((int)infos.get(0).getAccumulateHitScore() + "娃娃币");
                    secondCatchTimes.setText((int)infos.get(1).getAccumulateHitScore() + "娃娃币");
                    thirdCatchTimes.setText((int)infos.get(2).getAccumulateHitScore() + "娃娃币");
                    Log.d("ExpenseDetail", "onSucceed: "+infos.size());
                    // the first three are shown in the header, the rest go to the list
                    infos = infos.subList(3, infos.size());
                    Log.d("ExpenseDetail", "onSucceed: "+infos.size());
                    adapter = new ExpenseAdapter(infos, getActivity());
                    listView.setAdapter(adapter);
                } else {
                    // With one to three entries, only that many header slots are filled, the other
                    // slots keep their previous content and no adapter is set on the list.
                    switch (infos.size()) {
                        case 1:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);

                            if (infos.get(0).getAccountInfo().getNickName() == null) {
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            firstCatchTimes.setText((int)infos.get(0).getAccumulateHitScore() + "娃娃币");
                            break;
                        case 2:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);
                            setAvatar(infos.get(1).getAccountInfo().getAvatar(),secondAvatar);
                            if (infos.get(0).getAccountInfo().getNickName() == null) {
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            if (infos.get(1).getAccountInfo().getNickName() == null) {
                                infos.get(1).getAccountInfo().setNickName("");
                            }
                            secondName.setText(infos.get(1).getAccountInfo().getNickName());
                            firstCatchTimes.setText((int)infos.get(0).getAccumulateHitScore() + "娃娃币");
                            secondCatchTimes.setText((int)infos.get(1).getAccumulateHitScore() + "娃娃币");
                            break;
                        case 3:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);
                            setAvatar(infos.get(1).getAccountInfo().getAvatar(),secondAvatar);
                            setAvatar(infos.get(2).getAccountInfo().getAvatar(),thirdAvatar);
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
                            firstCatchTimes.setText((int)infos.get(0).getAccumulateHitScore() + "娃娃币");
                            secondCatchTimes.setText((int)infos.get(1).getAccumulateHitScore() + "娃娃币");
                            thirdCatchTimes.setText((int)infos.get(2).getAccumulateHitScore() + "娃娃币");
                            break;
                        default:
                            break;
                    }
                }

            }
        } else {
            // Shows the server's message centred when the reply reports failure.
            ToastUtilsBase.showToastCenter(getActivity(), responseMessage.getMessage());
        }

    }

    private void setAvatar(String url,ImageView imageView) {
        // Loads the image through GlideUtils, with the hosting activity as the context.
        GlideUtils.loadImage(getActivity(),imageView,url);
    }

    @Override
    public void onFailed() {

    }
}
