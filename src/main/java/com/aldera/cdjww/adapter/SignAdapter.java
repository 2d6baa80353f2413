/*
 * Turns a list of SignInfo rankings into item_rank rows. The constructor stores the list, a
 * context and a text prefix once, and getCount and getItem read that same list. getView either
 * inflates a new row and keeps its four child views in a ViewHolder set as the tag, or reuses the
 * holder of a recycled row. Each bind then sets the rank, name and count text and asks GlideUtils
 * for the avatar of list.get(i).
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.SignInfo;
import com.aldera.cdjww.framework.utils.GlideUtils;

import java.util.List;

/**
 * 签到排行榜第4名起的列表：名次、头像、昵称、front + 次数 + "次"
 */
public class SignAdapter extends BaseAdapter {

    private List<SignInfo> list;
    private Context context;
    /**
     * Text placed before each count: a front of "A" with a count of 12 renders as "A12次".
     */
    private String front;
    private LayoutInflater inflater;

    public SignAdapter(List<SignInfo> list, Context context, String front) {
        this.list = list;
        this.context = context;
        this.front = front;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only a fresh row pays for inflation and the four findViewById lookups; a recycled
            // row skips this block.
            view = inflater.inflate(R.layout.item_rank, null);
            ViewHolder holder = new ViewHolder();
            holder.rank = view.findViewById(R.id.rank);
            holder.avatar = view.findViewById(R.id.avatar);
            holder.name = view.findViewById(R.id.name);
            holder.count = view.findViewById(R.id.count);
            view.setTag(holder);
        }
        // Both the fresh and the recycled path read the holder from the tag here. The rank line
        // below adds i + 4 before turning the sum into text, because + groups left to right, so
        // position 0 shows "4" and position 6 shows "10".
        ViewHolder holder = (ViewHolder) view.getTag();
        // 前三名在上面单独显示，所以列表从第4名开始
        holder.rank.setText(i + 4 + "");
        // getAccountInfo() is dereferenced here and on the next line, so every entry needs a
        // non-null AccountInfo.
        GlideUtils.loadImage(context, holder.avatar, list.get(i).getAccountInfo().getAvatar());
        holder.name.setText(list.get(i).getAccountInfo().getNickName());
        holder.count.setText(front + list.get(i).getAccumulateCounts() + "次");
        return view;
    }

    /**
     * Holds the four child views found once per inflated row, so rebinding a recycled row needs no
     * lookups.
     */
    class ViewHolder {
        TextView rank;
        ImageView avatar;
        TextView name;
        TextView count;
    }
}
