/*
 * Lists the exchange tiers from a list fixed at construction, one row per tier showing coins
 * gained and points spent, both formatted by StringUtils.doubleToString. The list must not be
 * null, because getCount reads its size directly.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.ExchangeInfo;
import com.aldera.cdjww.framework.utils.StringUtils;

import java.util.List;

/**
 * 积分兑换娃娃币的可选档位：每格显示得到的娃娃币和消耗的积分，点击由页面处理
 */
public class ExchangeAdapter extends BaseAdapter {

    private Context context;
    private List<ExchangeInfo.ExchangesBean> list;
    private LayoutInflater inflater;

    public ExchangeAdapter(Context context, List<ExchangeInfo.ExchangesBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with no parent, so the row layout's root layout params are not applied.
            view = inflater.inflate(R.layout.item_exchange_integral, null);
            ViewHolder holder = new ViewHolder();
            holder.coins = view.findViewById(R.id.coins);
            holder.integral = view.findViewById(R.id.integral);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Both values are doubles converted to text by StringUtils before the unit suffix is
        // appended.
        holder.coins.setText(StringUtils.doubleToString(list.get(i).getCurrency()) + "娃娃币");
        holder.integral.setText(StringUtils.doubleToString(list.get(i).getIntegral()) + "积分");
        return view;
    }

    class ViewHolder {
        TextView coins;
        TextView integral;
    }
}
