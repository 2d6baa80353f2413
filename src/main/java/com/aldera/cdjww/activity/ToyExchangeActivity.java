/*
 * Shows the toys chosen for exchange and submits the exchange request. initView reads the detail
 * object and the JSON array string from the intent. It sets each matching model's quantity from
 * the array and collects those models into list. initData then builds the adapter from list, so it
 * relies on initView having filled list first. The button sends the raw array string to the
 * presenter, whose reply arrives in onSucceed.
 */
package com.aldera.cdjww.activity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.ToyExchangeAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ToyDetailInfo;
import com.aldera.cdjww.entity.ToyExchangesInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IToyExchange;
import com.aldera.cdjww.presenter.ToyExchangePresenter;
import com.aldera.cdjww.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToyExchangeActivity extends BaseFragmentActivity implements OkHttpCallBack {
    @BindView(R.id.list_view)
    MyListView listView;
    private ToyExchangeAdapter adapter;
    private ToyDetailInfo info;
    private List<ToyDetailInfo.ModelsBean> list = new ArrayList<>();
    /**
     * Raw JSON array string from the "JsonArray" extra. It is kept unchanged so it can be sent as
     * the "Details" parameter.
     */
    private String array;
    private IToyExchange model;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange_toy;
    }

    @Override
    protected void initView() {
         info = (ToyDetailInfo) getIntent().getSerializableExtra("DATA");
        array = getIntent().getStringExtra("JsonArray");
        JsonParser parser =new JsonParser();
        // The extra must hold a JSON array, because getAsJsonArray throws on any other JSON shape.
        JsonArray jsonArray =parser.parse(array).getAsJsonArray();
        Gson gson =new Gson();
        //遍历jsonArray，把每一个元素转成ToyExchangesInfo，给对应的娃娃设置兑换数量
        for (JsonElement user : jsonArray){
            ToyExchangesInfo userBean= gson.fromJson(user,ToyExchangesInfo.class);

            for (int i = 0; i < info.getModels().size(); i++) {
                // Entries are matched on the product info's Pid. For example, the entry
                // {"Pid":5,"ExchangeQuantity":2} sets quantity 2 on the model whose product Pid is
                // 5 and adds it to the list. An entry with no match adds nothing, and duplicate
                // entries add the same model more than once.
                if(userBean.getPid()==info.getModels().get(i).getProductInfo().getPid()){
                    ToyDetailInfo.ModelsBean  modelsBean= info.getModels().get(i);
                    modelsBean.setQuantity(userBean.getExchangeQuantity());
                    list.add(info.getModels().get(i));
                }
            }
        }
    }

    @Override
    protected void initData() {
        model=new ToyExchangePresenter(this);
        adapter= new ToyExchangeAdapter(list,this);
        listView.setAdapter(adapter);
    }


    @OnClick(R.id.consignment)
    public void onViewClicked() {
        Map<String, Object> param = new HashMap<>(1);
        // The selection string goes to the server exactly as the detail screen built it.
        param.put("Details", array);
        model.exchangeCoin(param);
        dialogUtil.showDialog("兑换中...");
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        // The screen closes only when the result is true.
        ResponseMessage responseMessage=new Gson().fromJson(response,ResponseMessage.class);
        ToastUtilsBase.showToastCenter(this,responseMessage.getMessage());
        if(responseMessage.isResult()){
            finish();
        }

    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }
}
