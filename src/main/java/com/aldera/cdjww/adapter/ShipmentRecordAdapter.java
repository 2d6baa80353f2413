/*
 * Backs a ListView of shipped orders: each row shows order code, creation time, state, full
 * address and, when the order has a tracking page, a logistics block whose button opens that page.
 * Rows reuse views through a holder kept in the view's tag, and each row nests its own list of
 * order items through a fresh ShipmentItemAdapter. addList swaps in a new list and refreshes.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.entity.ShipmentRecordInfo;
import com.aldera.cdjww.view.MyListView;

import java.util.List;

public class ShipmentRecordAdapter extends BaseAdapter {

    private List<ShipmentRecordInfo.ModelsBean> list;
    private Context context;
    private LayoutInflater inflater;

    public ShipmentRecordAdapter(List<ShipmentRecordInfo.ModelsBean> list, Context context) {
        this.list = list;
        this.context = context;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Only a new row inflates the layout and looks its views up; a recycled view already
        // carries its holder in the tag read below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_shipment_record, null);
            ViewHolder holder = new ViewHolder();
            holder.orderNum = view.findViewById(R.id.order_id);
            holder.createTime = view.findViewById(R.id.create_time);
            holder.state = view.findViewById(R.id.order_state);
            holder.address = view.findViewById(R.id.address);
            holder.logisticsNum = view.findViewById(R.id.logistics_id);
            holder.listView = view.findViewById(R.id.list_view);
            holder.llLogistics = view.findViewById(R.id.ll_logistics);
            holder.checkLogistics = view.findViewById(R.id.check_logistics);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        final ShipmentRecordInfo.ModelsBean modelsBean = list.get(i);
        // A new inner adapter is built on every bind, so the nested list shows this order's
        // details even when the row view is recycled from another order.
        final ShipmentItemAdapter adapter = new ShipmentItemAdapter(modelsBean.getDetails(), context);
        holder.listView.setAdapter(adapter);
        holder.createTime.setText(modelsBean.getCreateTimeConvert());
        holder.orderNum.setText(modelsBean.getOrderCode());
        holder.state.setText(modelsBean.getOrderStateConvert());
        holder.address.setText(modelsBean.getProvince() + "  " + modelsBean.getCity() + "  " + modelsBean.getAddress());

        // The logistics block depends on a non-empty tracking page; the else branch must hide it
        // again because a recycled row may still show it from an earlier order.
        if (!modelsBean.getTrackingInfoH5().isEmpty()) {
            holder.llLogistics.setVisibility(View.VISIBLE);
            holder.logisticsNum.setText(modelsBean.getTrackingNumber());
            holder.checkLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tracking page opens in RechargeActivity, handed over as its URL together
                    // with a title extra.
                    Intent rechargeIntent = new Intent(context, RechargeActivity.class);
                    rechargeIntent.putExtra("TITLE", "查看物流");
                    rechargeIntent.putExtra("URL", modelsBean.getTrackingInfoH5());
                    context.startActivity(rechargeIntent);
                }
            });
        } else {
            holder.llLogistics.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView orderNum;
        TextView createTime;
        TextView state;
        TextView address;
        TextView logisticsNum;
        MyListView listView;
        LinearLayout llLogistics;
        Button checkLogistics;
    }

    /**
     * Replaces the list rather than appending to it, then asks the ListView to redraw.
     */
    public void addList(List<ShipmentRecordInfo.ModelsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
