/*
 * Lets the user turn points into coins, either by tapping a preset option in the grid or by typing
 * a coin count. initData loads the options, the point balance and the exchange rate; until that
 * reply arrives the rate stays 0. Both exchange paths send the cost in points through
 * ExchangePresenter and record in isCustom which path sent it. On success they subtract that cost
 * from the shown balance rather than reloading it. onSucceed tells the info reply from an exchange
 * reply by its request URL.
 */
package com.aldera.cdjww.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.ExchangeAdapter;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ExchangeInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.presenter.ExchangePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeActivity extends BaseFragmentActivity implements OkHttpCallBack {

    @BindView(R.id.integral)
    TextView integral;
    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.count)
    EditText count;
    @BindView(R.id.expand_integral)
    TextView expandIntegral;
    private ExchangeAdapter adapter;
    private ExchangePresenter model;
    private List<ExchangeInfo.ExchangesBean> beanList = new ArrayList<>();
    /**
     * expand holds the point cost of the last preset tapped; proportion is points per coin and
     * stays 0 until the info reply sets it.
     */
    private int expand, proportion;
    @BindView(R.id.exchange_proportion)
    TextView exchangeProportion;
    /**
     * True when the pending exchange came from the typed count, false for a grid tap; onSucceed
     * chooses the deduction from it.
     */
    private boolean isCustom = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initView() {
        setTitle("兑换娃娃币");
        setRightText("积分明细");
        setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeActivity.this, IntegralDetailActivity.class));
            }
        });

        initListener();
    }

    private void initListener() {
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the cost as coins × proportion, e.g. 5 coins at rate 10 shows 100 points.
                // A count ending in "." is not a whole number yet and is skipped.
                if (!s.toString().isEmpty() && !s.toString().endsWith(".")) {

                    expandIntegral.setText("兑换将消耗：" + Integer.valueOf(s.toString()) * proportion + "积分");
                }

            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isCustom = false;
                // Casts the preset's points to int, dropping any fraction, and keeps the value for
                // the deduction in onSucceed.
                expand = (int) beanList.get(position).getIntegral();
                Map<String, Object> params = new HashMap<>(1);
                // The request carries points, not coins.
                params.put("Integral", (int) beanList.get(position).getIntegral());
                model.sendExchange(params);
                dialogUtil.showDialog("兑换中...");
            }
        });
    }

    @Override
    protected void initData() {
        model = new ExchangePresenter(this);
        model.getExchangeInfo();
        dialogUtil.showDialog("加载中...");
    }

    @OnClick(R.id.exchange)
    public void onViewClicked() {
        if (count.getText().toString().isEmpty()) {
            ToastUtilsBase.showToastCenter(this, "兑换娃娃币不能为空");
        } else if (proportion == 0) {
            // The rate never loaded, so the points total would be 0 whatever count was typed.
            ToastUtilsBase.showToastCenter(this, "兑换比例加载失败");
        } else {
            isCustom = true;
            Map<String, Object> params = new HashMap<>(1);
            // Sends the cost in points; for example, 3 coins at rate 10 sends 30.
            params.put("Integral", Integer.valueOf(count.getText().toString()) * proportion);
            model.sendExchange(params);
            dialogUtil.showDialog("兑换中...");
        }
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        // Matches when the info URL constant ends with the reported URL; any other URL is handled
        // as an exchange result.
        if (Api.GET_INTEGRAL_URL.endsWith(requestUrl)) {
            ResponseMessage<ExchangeInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<ExchangeInfo>>() {
            }.getType());
            if (responseMessage.isResult()) {
                beanList = responseMessage.getInnerData().getExchanges();
                adapter = new ExchangeAdapter(this, beanList);
                grid.setAdapter(adapter);
                // Written as a whole number so the deduction can parse it back with
                // Integer.valueOf.
                integral.setText("" + (int) responseMessage.getInnerData().getIntegral());
                proportion = responseMessage.getInnerData().getExchangeRate();
                exchangeProportion.setText("*1娃娃币=" + proportion + "积分，");
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        } else {
            // Exchange replies are read without a typed payload; only the result flag and the
            // message are used.
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            if (responseMessage.isResult()) {
                if (isCustom) {
                    // Reads the count field at reply time; for example, balance 500, count 3 and
                    // rate 10 show 470.
                    integral.setText(String.valueOf(Integer.valueOf(integral.getText().toString()) - (Integer.valueOf(count.getText().toString())) * proportion));
                } else {
                    // Subtracts the preset cost saved at tap time; for example, 500 minus 200
                    // shows 300.
                    integral.setText(String.valueOf(Integer.valueOf(integral.getText().toString()) - expand));
                }
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views and the exchange button's click handler to this activity.
        ButterKnife.bind(this);
    }
}
