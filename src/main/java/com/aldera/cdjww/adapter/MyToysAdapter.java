/*
 * Supplies the grid of won toys: each cell shows the image and name from the nested product info,
 * plus the award-status text. addList replaces the whole list and refreshes, and a null list shows
 * no cells. Cells are recycled with a holder kept in the view tag.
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
import com.aldera.cdjww.entity.MyToysInfo;
import com.aldera.cdjww.framework.utils.GlideUtils;

import java.util.List;

/**
 * 我的娃娃格子：图片、名字和领取状态；点击由 MyToyFragment 处理
 */
public class MyToysAdapter extends BaseAdapter {

    private List<MyToysInfo.ModelsBean> list;
    private Context context;
    private LayoutInflater inflater;

    public MyToysAdapter(Context context, List<MyToysInfo.ModelsBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 换成新的数据并刷新
     */
    public void addList(List<MyToysInfo.ModelsBean> list) {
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
            // Inflated against the grid as parent without attaching, so the cell's own layout
            // params are kept.
            view = inflater.inflate(R.layout.item_my_toy, viewGroup, false);
            holder = new ViewHolder();
            holder.img = view.findViewById(R.id.toy_img);
            holder.name = view.findViewById(R.id.toy_name);
            holder.state = view.findViewById(R.id.toy_state);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        MyToysInfo.ModelsBean bean = list.get(i);
        // The image and name are set only when product info is present.
        if (bean.getProductInfo() != null) {
            GlideUtils.loadImage(context, holder.img, bean.getProductInfo().getProductImg());
            holder.name.setText(bean.getProductInfo().getName());
        }
        // The status line is set for every entry, whether or not product info is present.
        holder.state.setText(bean.getAwardStatusDesc());
        return view;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView state;
    }
}
