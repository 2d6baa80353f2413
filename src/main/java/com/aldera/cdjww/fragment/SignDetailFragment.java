/*
 * Shows one sign-in leaderboard. initData sends the type to the sign list endpoint, and onSucceed
 * places the first three entries in the three podium slots and any later entries in a SignAdapter
 * list. The label in front is chosen from the type and prefixes every count. It is saved with the
 * type in the arguments, which onCreate reads back, so this fragment needs arguments set by the
 * typed constructor. onFailed does nothing, so a failed request leaves the layout as it was
 * inflated.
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
import com.aldera.cdjww.adapter.SignAdapter;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.SignInfo;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The lint check on fragment constructors is suppressed because each board is built with its type
 * through a constructor.
 */
@SuppressLint("ValidFragment")
public class SignDetailFragment extends BaseFragment implements OkHttpCallBack {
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
    private SignAdapter adapter;
    private int type;//类型
    /**
     * Holds the whole parsed response, then only the entries after the top three once more than
     * three arrive.
     */
    private List<SignInfo> infos = new ArrayList<>();
    /**
     * The label placed before every count, both on the podium and, through SignAdapter, in the
     * list.
     */
    private String front;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lucky_detail;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Type 0 gets the consecutive label 连续 and every other value gets the cumulative label 累计.
     * Both values are stored in the arguments for re-creation.
     */
    @SuppressLint("ValidFragment")
    public SignDetailFragment(int type){
        this.type = type;
        if(type == 0){
            front = "连续";
        }else {
            front = "累计";
        }
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("front", front);
        setArguments(args);
    }

    public SignDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A board the system restores is built by the no-arg constructor; its type and label come
        // back from the arguments.
        type = getArguments().getInt("type");
        front = getArguments().getString("front");
    }

    @Override
    protected void initData() {
        // Only the type is sent and no page parameter, so a single response fills the whole board.
        LinkedHashMap<String,Object> param = new LinkedHashMap<>(1);
        param.put("type", type);
        // This fragment is passed as the callback, so the reply reaches onSucceed or onFailed.
        OkHttpUtils.okGet(this, Api.GET_SIGN_LIST_URL,param , getActivity());
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // The body is parsed as a ResponseMessage wrapping a list of SignInfo. A false result only
        // shows the server's message as a toast.
        ResponseMessage<List<SignInfo>> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<List<SignInfo>>>() {
        }.getType());
        if(responseMessage.isResult()){
            infos = responseMessage.getInnerData();
            // An empty list changes nothing on screen.
            if(infos.size() > 0){
                // With more than three entries, the first three go to the podium and the rest to
                // the list. For example, 5 entries put indexes 0 to 2 on the podium and indexes 3
                // and 4 in the adapter.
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

                    // The count text is the label, then the accumulated count, then the unit 次;
                    // for example, type 1 with 7 gives 累计7次.
                    firstCatchTimes.setText(front+infos.get(0).getAccumulateCounts()+"次");
                    secondCatchTimes.setText(front+infos.get(1).getAccumulateCounts()+"次");
                    thirdCatchTimes.setText(front+infos.get(2).getAccumulateCounts()+"次");
                    // subList returns a view of the parsed list, not a copy, so the adapter works
                    // on indexes 3 onward of that same list.
                    infos = infos.subList(3,infos.size());
                    // SignAdapter receives the same label so that list rows can use the same
                    // prefix as the podium.
                    adapter = new SignAdapter(infos,getActivity(),front);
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
                            firstCatchTimes.setText(front+infos.get(0).getAccumulateCounts()+"次");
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
                            firstCatchTimes.setText(front+infos.get(0).getAccumulateCounts()+"次");
                            secondCatchTimes.setText(front+infos.get(1).getAccumulateCounts()+"次");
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
                            firstCatchTimes.setText(front+infos.get(0).getAccumulateCounts()+"次");
                            secondCatchTimes.setText(front+infos.get(1).getAccumulateCounts()+"次");
                            thirdCatchTimes.setText(front+infos.get(2).getAccumulateCounts()+"次");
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
