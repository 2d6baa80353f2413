/*
 * Loads the toy list for one product id and lets the user pick rows to send on to a shipping
 * screen or an exchange screen. initData reads the "Pid" extra and creates ToyDetailPresenter with
 * this activity as its callback. onResume sends the detail request, and onSucceed parses the reply
 * and binds a ToyDetailAdapter. The two buttons read each row's selection and count from views
 * tagged "choose"+i and "count"+i. They pack the chosen rows into a JSON array string and pass it,
 * with the parsed detail object, to the next activity. onResume uses the model created in
 * initData, so initData has to run first.
 */
package com.aldera.cdjww.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.ToyDetailAdapter;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ToyDetailInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IToyDetail;
import com.aldera.cdjww.presenter.ToyDetailPresenter;
import com.aldera.cdjww.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 娃娃详情
 */

public class ToyDetailActivity extends BaseFragmentActivity implements OkHttpCallBack {
    /**
     * Product id from the "Pid" intent extra. It defaults to 0 when the extra is missing, and it
     * is sent with the request made on each resume.
     */
    private int pid;
    /**
     * Row data in list order. Index i here lines up with the row tags "choose"+i and "count"+i
     * that the click handler reads. It starts empty, so a click before any data loads builds an
     * empty array.
     */
    private List<ToyDetailInfo.ModelsBean> modelsBeans = new ArrayList<>();
    private ToyDetailAdapter adapter;
    @BindView(R.id.list_view)
    MyListView listView;
    private IToyDetail model;
    /**
     * Last parsed detail, forwarded whole as the "DATA" extra. It stays null until a successful
     * load.
     */
    private ToyDetailInfo info;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_toy_detail;
    }

    @Override
    protected void initView() {
        setTitle("我的娃娃");

    }

    @Override
    protected void initData() {
        pid = getIntent().getIntExtra("Pid", 0);
        // The presenter gets this activity as its OkHttpCallBack, so replies come back through
        // onSucceed and onFailed.
        model = new ToyDetailPresenter(this);
    }

    /**
     * 网络请求
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The request is rebuilt on every resume, so returning from the shipping or exchange
        // screen reloads the list with fresh quantities.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
        param.put("Pid", pid);
        model.getToyDetail(param);
        dialogUtil.showDialog("加载中...");
    }


    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        // Only the detail URL carries a typed payload. Any other URL is treated as a plain message
        // reply.
        if (Api.GET_TOY_DETAIL_URL.equals(requestUrl)) {
            ResponseMessage<ToyDetailInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<ToyDetailInfo>>() {
            }.getType());
            if (responseMessage.isResult()) {
                info = responseMessage.getInnerData();
                // The list and the adapter are both replaced on each load rather than updated in
                // place.
                modelsBeans = info.getModels();
                adapter = new ToyDetailAdapter(modelsBeans, this);
                listView.setAdapter(adapter);
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        } else {
            // Any other request's reply is shown as a toast, and then the detail list is requested
            // again using the Pid read fresh from the intent.
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
            param.put("Pid", getIntent().getIntExtra("Pid", 0));
            model.getToyDetail(param);
            dialogUtil.showDialog("加载中...");
        }

    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }

    /**
     * Builds a confirm dialog titled "兑换提示" with msg as its body. It is 80% of the screen width
     * and closes on an outside touch or on either button.
     */
    private void showDialog(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        TextView cancel = view.findViewById(R.id.dialog_cancel);
        TextView sure = view.findViewById(R.id.dialog_sure);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager m = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide screen gives a dialog 864 pixels wide.
        p.width = (int) (outMetrics.widthPixels * 0.8);
        dialog.getWindow().setAttributes(p);
        content.setText(msg);
        title.setText("兑换提示");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> param = new HashMap<>(2);

                // The confirm button shows the "兑换中..." loading dialog and closes this dialog.
                dialogUtil.showDialog("兑换中...");
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.consignment, R.id.exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The shipping button sends each selected row's Pid and quantity as "ApplyQuantity" to
            // PayToShipmentsActivity.
            case R.id.consignment://申请发货

                try {
                    JSONArray array=new JSONArray();
                    for (int i = 0; i < modelsBeans.size(); i++) {
                        TextView tv4 = listView.findViewWithTag("count" + i);
                        // Only rows whose "choose" view is in the selected state are included.
                        if (listView.findViewWithTag("choose" + i).isSelected()) {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("Pid",modelsBeans.get(i).getPid());
                            // The row's count text must parse as an integer, for example "3" gives
                            // ApplyQuantity 3.
                            jsonObject.put("ApplyQuantity",Integer.valueOf(tv4.getText().toString()));
                            array.put(jsonObject);
                        }
                    }
                    // isNull(0) is true for an empty array, because the index is out of range. So
                    // when nothing is selected the user gets a toast and no screen opens.
                    if(!array.isNull(0)){
                        Intent intent=new Intent(this,PayToShipmentsActivity.class);
                        intent.putExtra("DATA",info);
                        intent.putExtra("JsonArray",array.toString());
                        startActivity(intent);
                    }else {
                        ToastUtilsBase.showToastCenter(this, "请选择要发货的娃娃");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            // The exchange branch has the same steps, but it uses the "ExchangeQuantity" key that
            // ToyExchangeActivity reads back and opens that screen.
            case R.id.exchange://兑换

                try {
                    JSONArray array=new JSONArray();
                    for (int i = 0; i < modelsBeans.size(); i++) {
                        TextView tv4 = listView.findViewWithTag("count" + i);
                        if (listView.findViewWithTag("choose" + i).isSelected()) {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("Pid",modelsBeans.get(i).getPid());
                            jsonObject.put("ExchangeQuantity",Integer.valueOf(tv4.getText().toString()));
                            array.put(jsonObject);
                        }
                    }
                    // As above, an empty selection shows a toast instead of starting
                    // ToyExchangeActivity.
                    if(!array.isNull(0)){
                        Intent intent=new Intent(this,ToyExchangeActivity.class);
                        intent.putExtra("DATA",info);
                        intent.putExtra("JsonArray",array.toString());
                        startActivity(intent);
                    }else {
                        ToastUtilsBase.showToastCenter(this, "请选择要兑换的娃娃");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
