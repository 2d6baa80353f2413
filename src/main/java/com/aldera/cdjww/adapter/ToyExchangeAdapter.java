/*
 * Feeds a list view with one row per entry of the list given at construction, showing each item's
 * image, name, quantity and coin value. getCount and getItem read that list directly. getView
 * reuses or builds a row, caches its child views in a ViewHolder tag, then fills them from the
 * entry's product info.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.ToyDetailInfo;

import java.util.List;

public class ToyExchangeAdapter extends BaseAdapter {

    private List<ToyDetailInfo.ModelsBean> list;
    private Context context;
    private LayoutInflater inflater;
    private boolean isChoose=false;

    public ToyExchangeAdapter(List<ToyDetailInfo.ModelsBean> list, Context context) {
        this.list = list;
        this.context=context;
        this.inflater=LayoutInflater.from(context);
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
        ViewHolder holder;
        // No recycled row is available, so one is inflated and its child views are looked up once
        // and stored in the tag.
        if(view==null){
            view=inflater.inflate(R.layout.item_exchange,null);
            holder=new ViewHolder();
            holder.toyImg=view.findViewById(R.id.toy_img);
            holder.name=view.findViewById(R.id.toy_name);
            holder.count=view.findViewById(R.id.total_count);
            holder.exchangeMoney=view.findViewById(R.id.exchange_money);
            view.setTag(holder);
        }
        holder=(ViewHolder)view.getTag();
        ToyDetailInfo.ModelsBean toyDetailInfo=list.get(i);
        holder.toyImg=view.findViewById(R.id.toy_img);
        Glide.with(context).asBitmap()
                .load(toyDetailInfo.getProductInfo().getProductImg())
                .into(holder.toyImg);
        // The coin total is quantity times the per-unit value: quantity 3 and value 20 give
        // 可兑换60娃娃币.
        holder.exchangeMoney.setText("可兑换"+String.valueOf(toyDetailInfo.getQuantity()*toyDetailInfo.getProductInfo().getExchangeCurrency())+"娃娃币");
        holder.count.setText(toyDetailInfo.getQuantity()+"个");
        // Names of 13 or more characters keep their first 13 plus "...", so a 15-character name
        // loses two; a null name falls to the else branch.
        if(toyDetailInfo.getProductInfo().getName()!=null&&toyDetailInfo.getProductInfo().getName().length()>=13) {
            holder.name.setText(toyDetailInfo.getProductInfo().getName().substring(0, 13)+"...");
        }
        else{
            holder.name.setText(toyDetailInfo.getProductInfo().getName());
        }
        return view;
    }

    class ViewHolder{
        ImageView toyImg;
        TextView name;
        TextView count;
        TextView exchangeMoney;
    }
}
