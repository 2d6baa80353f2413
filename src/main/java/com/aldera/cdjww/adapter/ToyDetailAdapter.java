package com.aldera.cdjww.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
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

/**
 * ListView adapter for toys to pick. Each row has a choose toggle, an image, the name, the held
 * quantity and a chosen count that add and reduce keep between 1 and the quantity.
 */
public class ToyDetailAdapter extends BaseAdapter {

    private List<ToyDetailInfo.ModelsBean> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Each row's choice and chosen count by position, so a row bound again (scrolled back or
     * recycled) shows its own; row 0 starts chosen and a count starts at the full quantity.
     */
    private SparseBooleanArray isChoose = new SparseBooleanArray();
    private SparseIntArray chooseCounts = new SparseIntArray();

    public ToyDetailAdapter(List<ToyDetailInfo.ModelsBean> list, Context context) {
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
        if (view == null) {
            view = inflater.inflate(R.layout.item_toy_detail, null);
            ViewHolder holder = new ViewHolder();
            holder.choose = view.findViewById(R.id.choose);
            holder.toyImg = view.findViewById(R.id.toy_img);
            holder.add = view.findViewById(R.id.add);
            holder.reduce = view.findViewById(R.id.reduce);

            holder.name = view.findViewById(R.id.toy_name);
            holder.count = view.findViewById(R.id.total_count);
            holder.chooseCount = view.findViewById(R.id.choose_count);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        final ViewHolder viewHolder = holder;
        final ToyDetailInfo.ModelsBean modelsBean = list.get(i);
        // The tags name the position the row shows now, also when the row is recycled.
        holder.choose.setTag("choose" + i);
        holder.chooseCount.setTag("count" + i);
        // A row bound again drops the watcher of its earlier bind.
        holder.chooseCount.removeTextChangedListener(holder.watcher);

        holder.toyImg = view.findViewById(R.id.toy_img);
        Glide.with(context).asBitmap().load(modelsBean.getProductInfo().getProductImg()).into(holder.toyImg);
        holder.count.setText(modelsBean.getQuantity() + "个");
        // Only a quantity of 2 or more enables reduce at this point.
        if (modelsBean.getQuantity() >= 2) {
            holder.reduce.setImageResource(R.drawable.ic_reduce);
            holder.reduce.setClickable(true);
        }
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is parsed from the view's text, so chooseCount must hold only digits.
                // Add stops at the quantity; with quantity 3, it stops at 3.
                if (Integer.valueOf(viewHolder.chooseCount.getText().toString()) < modelsBean.getQuantity()) {
                    int num = Integer.valueOf(viewHolder.chooseCount.getText().toString()) + 1;
                    viewHolder.chooseCount.setText(String.valueOf(num));
                }
            }
        });
        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reduce never takes the count below 1.
                if (Integer.valueOf(viewHolder.chooseCount.getText().toString()) > 1) {
                    int num = Integer.valueOf(viewHolder.chooseCount.getText().toString()) - 1;
                    viewHolder.chooseCount.setText(String.valueOf(num));
                }
            }
        });
        // Names of 13 or more characters are cut to their first 13 plus "...". A name of exactly
        // 13 characters also gets the suffix.
        if (modelsBean.getProductInfo().getName() != null && modelsBean.getProductInfo().getName().length() >= 13) {
            holder.name.setText(modelsBean.getProductInfo().getName().substring(0, 13) + "...");
        } else {
            holder.name.setText(modelsBean.getProductInfo().getName());
        }


        if (isChoose.get(i, i == 0)) {
            holder.choose.setImageResource(R.drawable.ic_choosed);
            holder.choose.setSelected(true);
        } else {
            holder.choose.setImageResource(R.drawable.ic_un_choose);
            holder.choose.setSelected(false);
        }

        // Every change to the text re-derives both buttons and keeps the count for the row. With
        // quantity 3, a count of 1 leaves only add active and a count of 3 leaves only reduce
        // active.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                chooseCounts.put(i, Integer.valueOf(editable.toString()));
                if (Integer.valueOf(editable.toString()) <= 1) {
                    viewHolder.reduce.setImageResource(R.drawable.ic_reduce_unable);
                    viewHolder.reduce.setClickable(false);
                } else {
                    viewHolder.reduce.setImageResource(R.drawable.ic_reduce);
                    viewHolder.reduce.setClickable(true);
                }

                if (Integer.valueOf(editable.toString()) < modelsBean.getQuantity()) {
                    viewHolder.add.setImageResource(R.drawable.ic_add);
                    viewHolder.add.setClickable(true);
                } else {
                    viewHolder.add.setImageResource(R.drawable.ic_add_unable);
                    viewHolder.add.setClickable(false);
                }
            }
        };
        holder.chooseCount.addTextChangedListener(holder.watcher);
        // The chosen count starts at the full quantity, so add begins at its upper bound; a row
        // bound again shows the count kept for it. Set after the watcher, it derives both buttons.
        holder.chooseCount.setText(String.valueOf(chooseCounts.get(i, modelsBean.getQuantity())));

        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this row's own selected state and icon, and keeps it for the row.
                if (viewHolder.choose.isSelected()) {
                    isChoose.put(i, false);
                    viewHolder.choose.setImageResource(R.drawable.ic_un_choose);
                    viewHolder.choose.setSelected(false);
                } else {
                    isChoose.put(i, true);
                    viewHolder.choose.setImageResource(R.drawable.ic_choosed);
                    viewHolder.choose.setSelected(true);
                }

            }
        });

        return view;
    }

    class ViewHolder {
        ImageView choose;
        ImageView toyImg;
        ImageView add;
        ImageView reduce;
        TextView name;
        TextView count;
        TextView chooseCount;
        TextWatcher watcher;
    }
}
