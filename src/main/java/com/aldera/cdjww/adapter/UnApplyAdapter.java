/*
 * Adapts UnApplyInfo.ModelsBean entries to item_exchange rows with an image, a name, a quantity
 * and a total exchange value. A null list counts as zero rows, so an AdapterView never asks
 * getItem or getView for a position. Rows are recycled through a ViewHolder tag and rebound from
 * the bean at position i on every call.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.UnApplyInfo;
import com.aldera.cdjww.framework.utils.GlideUtils;

import java.util.List;

/**
 * 未申请发货的娃娃列表，行与 ToyExchangeAdapter 相同（item_exchange）
 */
public class UnApplyAdapter extends BaseAdapter {

    private List<UnApplyInfo.ModelsBean> list;
    private Context context;
    private LayoutInflater inflater;

    public UnApplyAdapter(Context context, List<UnApplyInfo.ModelsBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ViewHolder holder;
        if (view == null) {
            // Passing viewGroup with attachToRoot false gives the row the parent's layout params
            // and leaves attaching it to the AdapterView.
            view = inflater.inflate(R.layout.item_exchange, viewGroup, false);
            holder = new ViewHolder();
            holder.toyImg = view.findViewById(R.id.toy_img);
            holder.name = view.findViewById(R.id.toy_name);
            holder.count = view.findViewById(R.id.total_count);
            holder.exchangeMoney = view.findViewById(R.id.exchange_money);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        UnApplyInfo.ModelsBean bean = list.get(i);
        // getProductInfo() is dereferenced three times in this bind, so each bean needs one.
        GlideUtils.loadImage(context, holder.toyImg, bean.getProductInfo().getProductImg());
        holder.name.setText(bean.getProductInfo().getName());
        holder.count.setText(bean.getQuantity() + "个");
        // * binds tighter than +, so a quantity of 3 and a per-item value of 20 put the product 60
        // between 可兑换 and 娃娃币.
        holder.exchangeMoney.setText("可兑换" + bean.getQuantity() * bean.getProductInfo().getExchangeCurrency() + "娃娃币");
        return view;
    }

    class ViewHolder {
        ImageView toyImg;
        TextView name;
        TextView count;
        TextView exchangeMoney;
    }
}
