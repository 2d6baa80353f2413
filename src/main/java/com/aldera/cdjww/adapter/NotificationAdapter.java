/*
 * Fills rows of the item_notification layout from a list of strings, one row per item, reusing the
 * layout the coin and integral lists use.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.aldera.cdjww.R;

public class NotificationAdapter extends RecyclerArrayAdapter<String> {

    public NotificationAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(parent);
    }


    public class NotificationViewHolder extends BaseViewHolder<String> {
        TextView content = $(R.id.content);
        TextView time = $(R.id.time);
        TextView coin = $(R.id.coins);

        public NotificationViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notification);
        }

        @Override
        public void setData(String data, int position) {
            // The string itself is not shown; binding only hides the coins column, so content and
            // time keep what the layout or an earlier bind gave them.
            coin.setVisibility(View.GONE);
        }
    }
}
