package com.aldera.cdjww.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
     * This flag is shared by all rows, not kept per item. Binding row 0 sets it, and any row's
     * choose button flips it.
     */
    private boolean isChoose = false;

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
            // These tags hold the position at inflate time only. A recycled row keeps the tag of
            // the row it was created for.
            holder.choose.setTag("choose" + i);
            holder.toyImg = view.findViewById(R.id.toy_img);
            holder.add = view.findViewById(R.id.add);
            holder.reduce = view.findViewById(R.id.reduce);

            holder.name = view.findViewById(R.id.toy_name);
            holder.count = view.findViewById(R.id.total_count);
            holder.chooseCount = view.findViewById(R.id.choose_count);
            holder.chooseCount.setTag("count" + i);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        final ViewHolder viewHolder = holder;
        final ToyDetailInfo.ModelsBean modelsBean = list.get(i);

        holder.toyImg = view.findViewById(R.id.toy_img);
        Glide.with(context).asBitmap().load(modelsBean.getProductInfo().getProductImg()).into(holder.toyImg);
        // The chosen count starts at the full quantity, so add begins at its upper bound.
        holder.chooseCount.setText(String.valueOf(modelsBean.getQuantity()));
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


        // Row 0 is marked chosen on every bind.
        if (i == 0) {
            isChoose = true;
            holder.choose.setImageResource(R.drawable.ic_choosed);
            holder.choose.setSelected(true);
        }

        // Every change to the text re-derives both buttons. With quantity 3, a count of 1 leaves
        // only add active and a count of 3 leaves only reduce active.
        holder.chooseCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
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
        });

        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this row's own selected state and icon (and sets the shared flag).
                if (viewHolder.choose.isSelected()) {
                    isChoose = false;
                    viewHolder.choose.setImageResource(R.drawable.ic_un_choose);
                    viewHolder.choose.setSelected(false);
                } else {
                    isChoose = true;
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
    }
}
