/*
 * Binds a list of catch attempts to rows of item_catch_record, each row showing the product image,
 * category name, converted creation time and a success or failure line. The inner holder reads the
 * outer adapter's context for image loading and colours, which is why it is a non-static inner
 * class.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.CatchRecordInfo;

public class CatchRecordAdapter extends RecyclerArrayAdapter<CatchRecordInfo.ModelsBean> {

    private Context context;

    public CatchRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatchRecordViewHolder(parent);
    }

    public int getPosition(CatchRecordInfo.ModelsBean item) {
        return super.getPosition(item);
    }

    public class CatchRecordViewHolder extends BaseViewHolder<CatchRecordInfo.ModelsBean> {
        /**
         * These field lookups run after the super constructor has inflated the row layout, which
         * Java's order of field initialisation guarantees.
         */
        TextView name = $(R.id.name);
        TextView time = $(R.id.time);
        TextView state = $(R.id.state);
        ImageView iv = $(R.id.iv);

        public CatchRecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_catch_record);
        }

        @Override
        public void setData(CatchRecordInfo.ModelsBean data, int position) {
            Glide.with(context).asBitmap().load(data.getProductInfo().getProductImg()).into(iv);
            name.setText(data.getProductInfo().getCategoryName());
            time.setText(data.getCreateTimeConvert());
            // Only an isWin value of 1 counts as a catch; every other value, including 0, takes
            // the failure text and the grey colour.
            if (data.getIsWin() == 1) {
                state.setText("抓取娃娃成功");
                state.setTextColor(context.getResources().getColor(R.color.mainColor));
            } else {
                state.setText("抓取娃娃失败");
                state.setTextColor(context.getResources().getColor(R.color.color_999999));
            }

        }
    }
}
