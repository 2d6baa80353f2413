/*
 * Shows coin transactions in rows of the shared item_notification layout, with each entry's
 * remark, converted creation time and signed coin amount. It matches CoinDetailAdapter except that
 * the time comes from getCreateTimeConvert.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.TopCoinDetailInfo;

public class TopCoinDetailAdapter extends RecyclerArrayAdapter<TopCoinDetailInfo.ModelsBean> {

    public TopCoinDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopCoinViewHolder(parent);
    }

    public int getPosition(TopCoinDetailInfo.ModelsBean item) {
        return super.getPosition(item);
    }

    public class TopCoinViewHolder extends BaseViewHolder<TopCoinDetailInfo.ModelsBean> {
        TextView content = $(R.id.content);
        TextView time = $(R.id.time);
        TextView coin = $(R.id.coins);

        public TopCoinViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notification);
        }

        @Override
        public void setData(TopCoinDetailInfo.ModelsBean data, int position) {
            // A null entry is skipped, which leaves a recycled holder showing the previous entry's
            // texts.
            if (data != null){
                content.setText(data.getRemark());
                time.setText(data.getCreateTimeConvert());
                // With direct -1 and currency 10 the label carries the product, minus 10, as text;
                // direct supplies the sign.
                coin.setText(data.getDirect() * data.getCurrency() + "");
            }
        }
    }
}
