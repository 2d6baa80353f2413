// Small replacement for EasyRecyclerView (com.luck.easyrecyclerview), written for this app because
// that library is not served.
//
// A list adapter with one optional footer row after the data. The footer is hidden at first
// and after clear(); addAll(n > 0 items) shows the "more" footer (setMore), addAll(nothing)
// shows the "no more" footer (setNoMore), as does stopMore(). Binding the "more" footer posts
// one onLoadMore() call (guarded until the next addAll, clear or stopMore). Subclasses create
// data rows in OnCreateViewHolder; rows are filled through BaseViewHolder.setData.
package com.luck.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the library, this has no header views, no extra footers, no error footer and no
 * single-item insert or remove; only addAll and clear change the data.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private static final int TYPE_FOOTER = -20170;
    private static final int INITIAL = 0, MORE = 1, NO_MORE = 2;

    private final Context mContext;
    private final List<T> objects = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private View moreView;
    private View noMoreView;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private int state = INITIAL;
    private boolean loadMoreFired;
    private int generation;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Footer shown while more data may come; showing it calls listener.onLoadMore() once. */
    public View setMore(int layoutRes, OnLoadMoreListener listener) {
        moreView = inflate(layoutRes);
        loadMoreListener = listener;
        return moreView;
    }

    /** Footer shown once there is no more data; returns the view that is displayed. */
    public View setNoMore(int layoutRes) {
        noMoreView = inflate(layoutRes);
        return noMoreView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null && !items.isEmpty()) {
            objects.addAll(items);
            setState(MORE);
        } else if (state != NO_MORE) {
            setState(NO_MORE);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        setState(INITIAL);
        notifyDataSetChanged();
    }

    public void stopMore() {
        setState(NO_MORE);
        notifyDataSetChanged();
    }

    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    private void setState(int s) {
        state = s;
        loadMoreFired = false;
        generation++;
    }

    private View footerView() {
        return state == MORE ? moreView : state == NO_MORE ? noMoreView : null;
    }

    private View inflate(int res) {
        return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
    }

    @Override
    public int getItemCount() {
        return objects.size() + (footerView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= objects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (itemClickListener != null && p >= 0 && p < objects.size()) {
                    itemClickListener.onItemClick(p, v);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            holder.setData(objects.get(position), position);
            return;
        }
        FrameLayout box = (FrameLayout) holder.itemView;
        View footer = footerView();
        if (footer != null && footer.getParent() != box) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            box.removeAllViews();
            box.addView(footer);
        }
        if (state == MORE && !loadMoreFired && loadMoreListener != null) {
            loadMoreFired = true;
            final int gen = generation;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && state == MORE && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
