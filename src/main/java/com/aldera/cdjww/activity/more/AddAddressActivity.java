/*
 * Edits a delivery address or creates a new one. An ADDRESS extra fills the form and supplies the
 * DeliveryId, and without it the id stays 0. On start, initData asks the presenter for the
 * province, city and district tree, and onSucceed stores it in provinceBeanList. The area picker
 * is built from that list, and a selection sets the three region codes. The save button checks the
 * form and sends those codes with the typed fields, and a successful save reply finishes the
 * screen.
 */
package com.aldera.cdjww.activity.more;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityParseHelper;
import com.lljjcoder.citywheel.CityPickerView;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.AddressInfo;
import com.aldera.cdjww.entity.ReceiptInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IAddAddress;
import com.aldera.cdjww.presenter.AddressPresenter;
import com.aldera.cdjww.utils.RegularUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAddressActivity extends BaseFragmentActivity implements OkHttpCallBack {

    @BindView(R.id.linkman)
    EditText linkman;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address)
    EditText address;
    private IAddAddress model;
    /**
     * Null when the screen was opened without an ADDRESS extra, as the add footer in
     * ChooseReceiptPlaceActivity does.
     */
    private ReceiptInfo.ModelsBean modelsBean;
    private ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();
    /**
     * These two lists are not read or written anywhere in this class.
     */
    private List<CityBean> cityBeanArrayList = new ArrayList<>();
    private List<DistrictBean> districtBeanArrayList = new ArrayList<>();
    /**
     * Set either from the address being edited or from a picker selection. On a new address the
     * area text starts empty and fails the check, so a save needs a picker choice first.
     */
    private String pCode, dCode, cCode;
    private int deliveryId = 0;//是添加还是修改

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_address;
    }

    @Override
    protected void initView() {
        // The caller supplies the title through the Title extra.
        setTitle(getIntent().getStringExtra("Title"));
        setRightText("保存");
        modelsBean = (ReceiptInfo.ModelsBean) getIntent().getSerializableExtra("ADDRESS");
        if (modelsBean != null) {
            linkman.setText(modelsBean.getConsignee());
            phone.setText(modelsBean.getPhone());
            address.setText(modelsBean.getAddress());
            // Uses the same space-joined province, city and district format as the picker's
            // onSelected.
            area.setText(modelsBean.getPName() + " " + modelsBean.getCName() + " " + modelsBean.getDName());
            pCode = modelsBean.getPCode();
            cCode = modelsBean.getCCode();
            dCode = modelsBean.getDCode();
            // Puts the cursor after the prefilled contact name.
            linkman.setSelection(modelsBean.getConsignee().length());
            deliveryId = modelsBean.getDeliveryId();
        }

        // The right-hand title button saves the form. The checks run in order and the first
        // failure shows one toast, and the phone format is checked only when the phone is not
        // empty.
        setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linkman.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(AddAddressActivity.this, "联系人不能为空");
                } else if (phone.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(AddAddressActivity.this, "联系电话不能为空");
                } else if (!RegularUtils.isMobileSimple(phone.getText().toString())) {
                    ToastUtilsBase.showToastCenter(AddAddressActivity.this, "电话格式不正确");
                } else if (area.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(AddAddressActivity.this, "所在地区不能为空");
                } else if (address.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(AddAddressActivity.this, "详细地址不能为空");
                } else {
                    // Seven entries. DeliveryId is 0 when adding and the existing id when editing,
                    // and the three codes identify the region shown in the area field.
                    Map<String, Object> param = new HashMap<>(7);
                    param.put("DeliveryId", deliveryId);
                    param.put("PCode", pCode);
                    param.put("CCode", cCode);
                    param.put("DCode", dCode);
                    param.put("Consignee", linkman.getText().toString());
                    param.put("Phone", phone.getText().toString());
                    param.put("Address", address.getText().toString());
                    model.saveAddress(param);
                    dialogUtil.showDialog("保存地址中...");
                }
            }
        });

    }

    @Override
    protected void initData() {
        model = new AddressPresenter(this);
        // The tree request starts as the screen opens, and the picker shows an empty wheel until
        // its reply has been stored.
        model.getAddress();
        dialogUtil.showDialog("加载中...");
    }


    @OnClick(R.id.area)
    public void onViewClicked() {
        // The config is rebuilt on every tap. DETAIL info type and three wheels make the picker
        // return province, city and district beans with ids.
        CityConfig cityConfig = new CityConfig.Builder(AddAddressActivity.this)
                .title("选择地区")
                .titleBackgroundColor("#E9E9E9")
                .textSize(16)
                .titleTextColor("#585858")
                .textColor("#585858")
                .confirTextColor("#0000FF")
                .cancelTextColor("#000000")
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .itemPadding(31)
                .setCityInfoType(CityConfig.CityInfoType.DETAIL)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .build();
        CityParseHelper helper = new CityParseHelper(cityConfig);
        // Passes the server-loaded list to the helper before initData, so the wheel uses whatever
        // onSucceed last stored.
        helper.setProvinceBeanArrayList(provinceBeanList);
        helper.initData(this);
        CityPickerView cityPicker = new CityPickerView(cityConfig, helper);
        cityPicker.show();
        // The listener is attached after show, so it is in place before the user can confirm a
        // choice.
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                area.setText(province.getName() + " " + city.getName() + " " + district.getName());
                pCode = province.getId();
                cCode = city.getId();
                dCode = district.getId();
            }

            // Cancelling leaves the earlier area text and codes as they were.
            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        Log.d("AddAddressActivity", "onSucceed: " + response);
        // This branch replaces provinceBeanList without reading the result flag. Any other URL is
        // taken as the save reply.
        if (Api.GET_ADDRESS_URL.equals(requestUrl)) {
            ResponseMessage<AddressInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<AddressInfo>>() {
            }.getType());
            provinceBeanList = responseMessage.getInnerData().getModels();
        } else {
            // The save reply is parsed without a type argument, because only the result flag and
            // message are used. The message is always shown.
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            if (responseMessage.isResult()) {
                // Finishing returns to the caller. ChooseReceiptPlaceActivity reloads its list in
                // onResume, so the saved address appears there.
                finish();
            }
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }
}
