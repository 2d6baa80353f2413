/*
 * Feeds a grid of products: each cell gets its image through GlideUtils, plus the name, the
 * converted cost, an optional label and the online count. addList replaces the whole backing list
 * and refreshes, and a null list shows no cells. Cells are recycled through a holder kept in the
 * view tag.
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
import com.aldera.cdjww.entity.ProductListInfo;
import com.aldera.cdjww.framework.utils.GlideUtils;

import java.util.List;

/**
 * 首页分类的娃娃格子；点击由 CommonFragment 处理
 */
public class CommonListAdapter extends BaseAdapter {

    private List<ProductListInfo.ModelsBean> list;
    private Context context;
    private LayoutInflater inflater;

    public CommonListAdapter(Context context, List<ProductListInfo.ModelsBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 换成新的数据并刷新
     */
    public void addList(List<ProductListInfo.ModelsBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
            // Inflated against the grid as parent but not attached, so the item layout's own
            // layout params apply.
            view = inflater.inflate(R.layout.item_product, viewGroup, false);
            holder = new ViewHolder();
            holder.img = view.findViewById(R.id.product_img);
            holder.name = view.findViewById(R.id.product_name);
            holder.cost = view.findViewById(R.id.product_cost);
            holder.label = view.findViewById(R.id.product_label);
            holder.online = view.findViewById(R.id.product_online);
            view.setTag(holder);
        }
        // Read back from the tag for both new and recycled cells.
        holder = (ViewHolder) view.getTag();
        ProductListInfo.ModelsBean bean = list.get(i);
        // The image is loaded on every bind, so a recycled cell gets this product's picture.
        GlideUtils.loadImage(context, holder.img, bean.getProductImg());
        holder.name.setText(bean.getName());
        holder.cost.setText(bean.getCostConvert());
        // Hot takes precedence over new: a product flagged as both shows 热门. With neither flag the
        // label is hidden, which also clears any label left on a recycled cell.
        if (bean.isIsHot()) {
            holder.label.setText("热门");
            holder.label.setVisibility(View.VISIBLE);
        } else if (bean.isIsNewArrival()) {
            holder.label.setText("新品");
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }
        // For example, 12 players gives 12人在玩.
        holder.online.setText(bean.getOnlineCounts() + "人在玩");
        return view;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView cost;
        TextView label;
        TextView online;
    }
}
