/*
 * Lists the items of one shipment as rows of image, name and quantity, from a list given at
 * construction; a null list shows as empty. Rows are recycled through a holder kept in the view
 * tag.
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
import com.aldera.cdjww.entity.ShipmentRecordInfo;
import com.aldera.cdjww.framework.utils.GlideUtils;

import java.util.List;

/**
 * 一个发货单里的娃娃：图片、名字和数量（ShipmentRecordAdapter 每行里的 MyListView）
 */
public class ShipmentItemAdapter extends BaseAdapter {

    private List<ShipmentRecordInfo.ModelsBean.DetailsBean> list;
    private Context context;
    private LayoutInflater inflater;

    public ShipmentItemAdapter(List<ShipmentRecordInfo.ModelsBean.DetailsBean> list, Context context) {
        this.list = list;
        this.context = context;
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
            // Inflated against the list as parent without attaching, so the row's own layout
            // params are kept.
            view = inflater.inflate(R.layout.item_shipment_toy, viewGroup, false);
            holder = new ViewHolder();
            holder.toyImg = view.findViewById(R.id.toy_img);
            holder.name = view.findViewById(R.id.toy_name);
            holder.count = view.findViewById(R.id.total_count);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        ShipmentRecordInfo.ModelsBean.DetailsBean bean = list.get(i);
        // The image loads only when product info exists; the name and quantity come from the
        // detail itself and are set on every row.
        if (bean.getProductInfo() != null) {
            GlideUtils.loadImage(context, holder.toyImg, bean.getProductInfo().getProductImg());
        }
        holder.name.setText(bean.getPName());
        // The quantity gets an x prefix; for example, 2 shows as x2.
        holder.count.setText("x" + bean.getQuantity());
        return view;
    }

    class ViewHolder {
        ImageView toyImg;
        TextView name;
        TextView count;
    }
}
