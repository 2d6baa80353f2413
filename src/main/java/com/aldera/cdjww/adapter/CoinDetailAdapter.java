/*
 * Shows coin transactions in rows of the shared item_notification layout, one row per entry, with
 * its remark, creation time and signed coin amount.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.CoinDetailInfo;

public class CoinDetailAdapter extends RecyclerArrayAdapter<CoinDetailInfo.ModelsBean> {

    public CoinDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinViewHolder(parent);
    }

    public int getPosition(CoinDetailInfo.ModelsBean item) {
        return super.getPosition(item);
    }

    public class CoinViewHolder extends BaseViewHolder<CoinDetailInfo.ModelsBean> {
        TextView content = $(R.id.content);
        TextView time = $(R.id.time);
        TextView coin = $(R.id.coins);

        public CoinViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notification);
        }

        @Override
        public void setData(CoinDetailInfo.ModelsBean data, int position) {
            // A null entry leaves the row untouched, so a recycled holder keeps the texts of
            // whatever entry it showed before.
            if (data != null){
                content.setText(data.getRemark());
                time.setText(data.getCreatedTime());
                // Direct gives the sign of the amount: with direct -1 and currency 5 the label
                // carries the product, minus 5, and the + "" turns that number into text for
                // setText.
                coin.setText(data.getDirect() * data.getCurrency() + "");
            }
        }
    }
}
