/*
 * Shows integral transactions in rows of the shared item_notification layout, one row per entry,
 * with its remark, creation time and signed integral amount.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.IntegralInfo;

public class IntegralDetailAdapter extends RecyclerArrayAdapter<IntegralInfo.ModelsBean> {

    public IntegralDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegralViewHolder(parent);
    }

    public int getPosition(IntegralInfo.ModelsBean item) {
        return super.getPosition(item);
    }

    public class IntegralViewHolder extends BaseViewHolder<IntegralInfo.ModelsBean> {
        TextView content = $(R.id.content);
        TextView time = $(R.id.time);
        TextView coin = $(R.id.coins);

        public IntegralViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notification);
        }

        @Override
        public void setData(IntegralInfo.ModelsBean data, int position) {
            // A null entry is skipped, so a recycled holder keeps showing the texts of the entry
            // it held before.
            if (data != null){
                content.setText(data.getRemark());
                time.setText(data.getCreatedTime());
                // With direct -1 and integral 20 the label carries the product, minus 20: direct
                // supplies the sign and string concatenation turns the number into text.
                coin.setText(data.getDirect() * data.getIntegral() + "");
            }
        }
    }
}
