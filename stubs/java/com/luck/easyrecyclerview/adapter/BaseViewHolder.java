// Small replacement for EasyRecyclerView (com.luck.easyrecyclerview), written for this app because
// that library is not served. A row holder: itemView is inflated in the constructor, so $(id)
// works from subclass field initializers.
package com.luck.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) itemView.findViewById(id);
    }

    /** Fills the row; position is the index in the adapter's data. */
    public void setData(M data, int position) {
    }
}
