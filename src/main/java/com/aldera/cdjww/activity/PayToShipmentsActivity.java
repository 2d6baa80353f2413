/*
 * Confirms shipping of a chosen set of toys to a postal address. initData reads a toy detail
 * object and a JSON array of {pid, exchange quantity} entries from the intent, keeps the models
 * whose pid matches, and sums their quantities into count. At the same time it requests the saved
 * address list. onSucceed tells responses apart by request URL: the address response fills in the
 * first address and the postage, and any unrecognised URL is treated as the shipment result, which
 * closes the screen on success. The pay button needs an address, either loaded or picked through
 * the chooser opened with request code 999, before its confirm dialog sends the request.
 */
package com.aldera.cdjww.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.more.ChooseReceiptPlaceActivity;
import com.aldera.cdjww.adapter.ToyExchangeAdapter;
import com.aldera.cdjww.adapter.UnApplyAdapter;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ReceiptInfo;
import com.aldera.cdjww.entity.SendToyInfo;
import com.aldera.cdjww.entity.ToyDetailInfo;
import com.aldera.cdjww.entity.UnApplyInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IPayToShipments;
import com.aldera.cdjww.presenter.PayToShipmentsPresenter;
import com.aldera.cdjww.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 付款界面
 */

public class PayToShipmentsActivity extends BaseFragmentActivity implements OkHttpCallBack {

    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.coins)
    TextView coins;
    @BindView(R.id.postage)
    TextView postage;
    @BindView(R.id.choose_address)
    TextView chooseAddress;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.add_remark)
    Button addRemark;
    @BindView(R.id.change_address)
    Button changeAddress;
    @BindView(R.id.remark)
    EditText remark;
    /**
     * Presenter built with this activity as its OkHttpCallBack, so every request it makes answers
     * through onSucceed or onFailed.
     */
    private IPayToShipments model;
    /**
     * Saved addresses from the latest address-list response; only the first is used as the
     * default.
     */
    private List<ReceiptInfo.ModelsBean> list = new ArrayList<>();
    private List<UnApplyInfo.ModelsBean> modelsBeans = new ArrayList<>();
    /**
     * Full toy detail from the intent: its models are searched by pid, and its free-shipping
     * threshold is compared against count.
     */
    private ToyDetailInfo info;
    private int pid;
    private ToyExchangeAdapter adapter;
    /**
     * Total pieces to ship, summed over matched entries; for example, entries with quantities 2
     * and 3 give 5.
     */
    private int count;
    /**
     * Only the models that matched an entry of the JSON array; this is what the list shows.
     */
    private List<ToyDetailInfo.ModelsBean> modelsBeanList = new ArrayList<>();
    /**
     * Raw JSON array text from the intent, parsed here and later sent unchanged as the Details
     * parameter.
     */
    private String array;
    /**
     * Address currently chosen; null until the address response has a first entry or the chooser
     * returns one, and the pay button checks it.
     */
    private ReceiptInfo.ModelsBean modelsBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_to_shipments;
    }

    @Override
    protected void initView() {
        setTitle("我的娃娃");
    }

    @Override
    protected void initData() {
        info = (ToyDetailInfo) getIntent().getSerializableExtra("DATA");
        array = getIntent().getStringExtra("JsonArray");
        model = new PayToShipmentsPresenter(this);
        // The address request is started before the intent data is parsed; the loading dialog is
        // closed in onSucceed or onFailed.
        model.getReceiptList();
        dialogUtil.showDialog("加载中...");

        JsonParser parser = new JsonParser();  //创建JSON解析器
        // The extra must hold a JSON array; getAsJsonArray throws for any other JSON value.
        JsonArray jsonArray = parser.parse(array).getAsJsonArray();
        Gson gson = new Gson();
        // Each entry is compared with every model by pid. A matched model has its quantity
        // overwritten with the entry's exchange quantity, and an entry with no match adds nothing.
        // The same pid listed twice adds the model twice and counts its quantity twice.
        for (JsonElement user : jsonArray) {
            SendToyInfo userBean = gson.fromJson(user, SendToyInfo.class);
            for (int i = 0; i < info.getModels().size(); i++) {
                if (userBean.getPid() == info.getModels().get(i).getProductInfo().getPid()) {
                    ToyDetailInfo.ModelsBean modelsBean = info.getModels().get(i);
                    count = count + userBean.getExchangeQuantity();
                    modelsBean.setQuantity(userBean.getExchangeQuantity());
                    modelsBeanList.add(info.getModels().get(i));
                }
            }
        }
        Log.d("marj", "initData: " + count);
        adapter = new ToyExchangeAdapter(modelsBeanList, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code both address buttons use to open the chooser.
        if (requestCode == 999) {
            // Leaving the chooser without picking gives null data, and the current address is
            // kept.
            if (data == null)
                return;
            // The first pick swaps the "choose address" prompt for the address panel.
            if (addressRl.getVisibility() != View.VISIBLE) {
                addressRl.setVisibility(View.VISIBLE);
                chooseAddress.setVisibility(View.GONE);
            }
            modelsBean = (ReceiptInfo.ModelsBean) data.getSerializableExtra("INFO");
            name.setText(modelsBean.getConsignee());
            phone.setText(modelsBean.getPhone());
            address.setText(modelsBean.getAddress());
            // The postage follows the chosen address's freight, as for the first listed one.
            if (count >= info.getFreeShippingCounts()) {
                postage.setText("免邮");
            } else {
                // The freight is cast to int, so it shows as a whole number of coins.
                postage.setText((int) (modelsBean.getFreight()) + "个娃娃币");
            }
        }
    }

    @OnClick({R.id.change_address, R.id.choose_address, R.id.pay, R.id.add_remark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the change and choose buttons open the same chooser; the result comes back in
            // onActivityResult.
            case R.id.change_address:
                startActivityForResult(new Intent(this, ChooseReceiptPlaceActivity.class), 999);
                break;
            case R.id.choose_address:
                startActivityForResult(new Intent(this, ChooseReceiptPlaceActivity.class), 999);
                break;
            case R.id.add_remark:
                // The remark field stays hidden until asked for. Its text is still read at send
                // time either way.
                addRemark.setVisibility(View.GONE);
                remark.setVisibility(View.VISIBLE);
                break;
            case R.id.pay:
                // Without an address (none saved, none chosen) there is nothing to ship to.
                if (modelsBean == null) {
                    ToastUtilsBase.showToastCenter(this, "请选择收货地址");
                    break;
                }
                // Nothing is sent here; the request goes out only from the dialog's confirm
                // button.
                showDialog("确认申请发货吗？");
                break;
        }
    }

    /**
     * Builds the confirm dialog from dialog_common. Cancel just closes it, and confirm sends the
     * shipment request with the array, the address id and the remark.
     */
    private void showDialog(String msg) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        TextView content = v.findViewById(R.id.content);
        TextView title = v.findViewById(R.id.title);
        TextView cancel = v.findViewById(R.id.dialog_cancel);
        TextView sure = v.findViewById(R.id.dialog_sure);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager m = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is 80% of the screen width; for example, a 1080 px display gives 864 px.
        p.width = (int) (outMetrics.widthPixels * 0.8);
        dialog.getWindow().setAttributes(p);
        content.setText(msg);
        title.setText("申请提示");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> param = new HashMap<>(4);
                // Details is the intent's original JSON text, not rebuilt from the matched models.
                param.put("Details", array);
                // onViewClicked opens this dialog only once an address was loaded or chosen.
                param.put("DeliveryId", modelsBean.getDeliveryId());
                // An empty remark is still sent as "", so the Remark key is always present.
                if (remark != null && !remark.getText().toString().isEmpty()) {
                    param.put("Remark", remark.getText().toString());
                } else {
                    param.put("Remark", "");
                }
                Log.d("marj", "onClick: " + param.toString());
                // The response reaches onSucceed's last branch unless its URL equals one of the
                // two list URLs.
                model.payTpShipments(param);
                dialogUtil.showDialog("发送中...");
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        Log.d("marj", "onSucceed: ]" + response);
        // Closed first, so it goes for every response, whichever branch follows.
        dialogUtil.dismissDialog();
        if (Api.GET_MY_ADDRESS_URL.equals(requestUrl)) {
            ResponseMessage<ReceiptInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<ReceiptInfo>>() {
            }.getType());
            if (responseMessage.isResult()) {
                // With no saved address the panel hides and modelsBean stays null, so pay asks for
                // an address.
                if (responseMessage.getInnerData().getModels() == null || responseMessage.getInnerData().getModels().size() == 0) {
                    addressRl.setVisibility(View.GONE);
                } else {
                    list = responseMessage.getInnerData().getModels();
                    // The first saved address becomes the default shipping target.
                    modelsBean = list.get(0);
                    name.setText(modelsBean.getConsignee());
                    phone.setText(modelsBean.getPhone());
                    address.setText(modelsBean.getAddress());
                    chooseAddress.setVisibility(View.GONE);
                    // Postage is free once count reaches the threshold; for example, with a
                    // threshold of 3, a count of 3 or 4 shows free, while 2 shows the freight.
                    if (count >= info.getFreeShippingCounts()) {
                        postage.setText("免邮");
                    } else {
                        postage.setText((int) (modelsBean.getFreight()) + "个娃娃币");
                    }
                }
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        } else if (Api.GET_PRODUCT_LIST_URL.equals(requestUrl)) {
            ResponseMessage<UnApplyInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<UnApplyInfo>>() {
            }.getType());
            if (responseMessage.isResult()) {
                modelsBeans = responseMessage.getInnerData().getModels();
                UnApplyAdapter unApplyAdapter = new UnApplyAdapter(this, modelsBeans);
                // The list adapter is replaced, so the list then shows these models instead of the
                // toys to ship.
                listView.setAdapter(unApplyAdapter);
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        } else {
            // Any other URL is taken as the shipment reply: the message is always shown, and
            // success closes the screen.
            ResponseMessage res = new Gson().fromJson(response, ResponseMessage.class);
            ToastUtilsBase.showToastCenter(this, res.getMessage());
            if (res.isResult()) {
                finish();
            }
        }
    }

    @Override
    public void onFailed() {
        // On failure only the loading dialog closes; no message is shown and the screen stays
        // open.
        dialogUtil.dismissDialog();
    }
}
