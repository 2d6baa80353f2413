/*
 * Shows one top-ranking board. initData sends the type as "Type" through TopRankPresenter, and
 * onSucceed places the first three entries on a podium and any later entries in a TopRankAdapter
 * list. Amounts are shown as ￥ followed by StringUtils.doubleToString of each accumulated bonus.
 * The type is kept in the arguments so that a re-created fragment asks for the same board.
 * onFailed does nothing.
 */
package com.aldera.cdjww.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.aldera.cdjww.adapter.TopRankAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.TopRankInfo;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.framework.utils.StringUtils;
import com.aldera.cdjww.model.ITopRank;
import com.aldera.cdjww.presenter.TopRankPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The lint check on fragment constructors is suppressed because each board is built with its type
 * through a constructor.
 */
@SuppressLint("ValidFragment")
public class TopRankFragment extends BaseFragment implements OkHttpCallBack {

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
    @BindView(R.id.first_iv)
    ImageView firstIv;
    @BindView(R.id.second_iv)
    ImageView secondIv;
    @BindView(R.id.third_iv)
    ImageView thirdIv;
    /**
     * Created in initData with this fragment passed in as the OkHttpCallBack that receives the
     * reply.
     */
    private ITopRank model;
    private TopRankAdapter adapter;
    private int type;//类型
    /**
     * Holds the whole parsed response, then only the entries after the top three once more than
     * three arrive.
     */
    private List<TopRankInfo> infos = new ArrayList<>();

    /**
     * The system re-creates the fragment through this constructor and restores the arguments saved
     * by the typed one.
     */
    public TopRankFragment() {
    }

    /**
     * The type is stored both in the field and in the arguments, so onCreate can restore it after
     * re-creation.
     */
    public TopRankFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores is built with the no-argument constructor; its type comes
        // back from the arguments.
        if (getArguments() != null) {
            // Reached only when arguments exist; otherwise type keeps its field value, which is 0
            // for an instance built with no arguments.
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_top_rank;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The presenter is rebuilt each time initData runs and holds this fragment as its
        // callback.
        model = new TopRankPresenter(this);
        LinkedHashMap<String,Object> param = new LinkedHashMap<>(1);
        // Sent under the key "Type" with no page parameter, so one response fills the whole board.
        param.put("Type", type);
        model.getTopRank(param);
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // The body is parsed as a ResponseMessage wrapping a list of TopRankInfo. A false result
        // only shows the server's message as a toast.
        ResponseMessage<List<TopRankInfo>> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<List<TopRankInfo>>>() {
        }.getType());
        if(responseMessage.isResult()){
            infos = responseMessage.getInnerData();
            // An empty list changes nothing on screen.
            if(infos.size() > 0){
                // With more than three entries, the first three go to the podium and the rest to
                // the list. For example, 4 entries put indexes 0 to 2 on the podium and index 3
                // alone in the adapter.
                if(infos.size() >3){
                    setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);
                    setAvatar(infos.get(1).getAccountInfo().getAvatar(),secondAvatar);
                    setAvatar(infos.get(2).getAccountInfo().getAvatar(),thirdAvatar);
                    // A null nickname is replaced by an empty string inside the entry itself
                    // before it is shown.
                    if(infos.get(0).getAccountInfo().getNickName()==null){
                        infos.get(0).getAccountInfo().setNickName("");
                    }
                    if(infos.get(1).getAccountInfo().getNickName()==null){
                        infos.get(1).getAccountInfo().setNickName("");
                    }
                    if(infos.get(2).getAccountInfo().getNickName()==null){
                        infos.get(2).getAccountInfo().setNickName("");
                    }
                    firstName.setText(infos.get(0).getAccountInfo().getNickName());
                    secondName.setText(infos.get(1).getAccountInfo().getNickName());
                    thirdName.setText(infos.get(2).getAccountInfo().getNickName());
                    // The amount text is ￥ followed by the bonus formatted by
                    // StringUtils.doubleToString.
                    firstCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(0).getAccumulateTopBonus()));
                    secondCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(1).getAccumulateTopBonus()));
                    thirdCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(2).getAccumulateTopBonus()));
                    // subList returns a view of the parsed list, not a copy, so the adapter works
                    // on indexes 3 onward of that same list.
                    infos = infos.subList(3,infos.size());
                    // The adapter receives ￥ as its prefix so that list rows match the podium
                    // amounts.
                    adapter = new TopRankAdapter(infos,getActivity(),"￥");
                    listView.setAdapter(adapter);
                }else{
                    // With one to three entries, each case fills slots one to n in order and
                    // leaves the remaining slots as laid out. No list adapter is set in this path.
                    switch (infos.size()){
                        case 1:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);
                            if(infos.get(0).getAccountInfo().getNickName()==null){
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            firstCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(0).getAccumulateTopBonus()));
                            break;
                        case 2:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);
                            setAvatar(infos.get(1).getAccountInfo().getAvatar(),secondAvatar);
                            if(infos.get(0).getAccountInfo().getNickName()==null){
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            if(infos.get(1).getAccountInfo().getNickName()==null){
                                infos.get(1).getAccountInfo().setNickName("");
                            }
                            secondName.setText(infos.get(1).getAccountInfo().getNickName());
                            firstCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(0).getAccumulateTopBonus()));
                            secondCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(1).getAccumulateTopBonus()));
                            break;
                        case 3:
                            setAvatar(infos.get(0).getAccountInfo().getAvatar(),firstAvatar);
                            setAvatar(infos.get(1).getAccountInfo().getAvatar(),secondAvatar);
                            setAvatar(infos.get(2).getAccountInfo().getAvatar(),thirdAvatar);
                            if(infos.get(0).getAccountInfo().getNickName()==null){
                                infos.get(0).getAccountInfo().setNickName("");
                            }
                            if(infos.get(1).getAccountInfo().getNickName()==null){
                                infos.get(1).getAccountInfo().setNickName("");
                            }
                            if(infos.get(2).getAccountInfo().getNickName()==null){
                                infos.get(2).getAccountInfo().setNickName("");
                            }
                            firstName.setText(infos.get(0).getAccountInfo().getNickName());
                            secondName.setText(infos.get(1).getAccountInfo().getNickName());
                            thirdName.setText(infos.get(2).getAccountInfo().getNickName());
                            firstCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(0).getAccumulateTopBonus()));
                            secondCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(1).getAccumulateTopBonus()));
                            thirdCatchTimes.setText("￥"+StringUtils.doubleToString(infos.get(2).getAccumulateTopBonus()));
                            break;
                    }
                }
            }
        }else{
            ToastUtilsBase.showToastCenter(getActivity(),responseMessage.getMessage());
        }

    }

    /**
     * Loads the avatar at url into the given slot through GlideUtils, using the activity as
     * context.
     */
    private void setAvatar(String url,ImageView imageView){
        GlideUtils.loadImage(getActivity(),imageView,url);
    }

    /**
     * A failed request is ignored, and the board keeps whatever it already showed.
     */
    @Override
    public void onFailed() {

    }
}
