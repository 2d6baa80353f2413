/*
 * Binds TopRankInfo rankings to item_top_rank rows. The list, context and prefix are fixed in the
 * constructor. getView inflates a row only when no recycled view is passed in, and stores its four
 * child views in a ViewHolder set as the tag. On every call it rewrites the position, name and
 * bonus text from list.get(i) and passes the avatar URL to GlideUtils.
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
import com.aldera.cdjww.entity.TopRankInfo;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.framework.utils.StringUtils;

import java.util.List;

/**
 * 冲顶排行榜第四名起的列表，每行显示名次、头像、昵称和 前缀+累计奖金。
 */
public class TopRankAdapter extends BaseAdapter {

    private List<TopRankInfo> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Goes directly before the formatted bonus; unlike SignAdapter, nothing is appended after the
     * number.
     */
    private String prefix;

    public TopRankAdapter(List<TopRankInfo> list, Context context, String prefix) {
        this.list = list;
        this.context = context;
        this.prefix = prefix;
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
            view = inflater.inflate(R.layout.item_top_rank, null);
            ViewHolder holder = new ViewHolder();
            holder.position = view.findViewById(R.id.position);
            holder.avatar = view.findViewById(R.id.avatar);
            holder.name = view.findViewById(R.id.name);
            holder.bonus = view.findViewById(R.id.bonus);
            view.setTag(holder);
        }
        // The holder comes from the tag on both paths. On the position line below, i + 4 is summed
        // before the empty string is appended, so position 2 shows "6".
        ViewHolder holder = (ViewHolder) view.getTag();
        // 列表从第四名开始
        holder.position.setText(i + 4 + "");
        // Each entry must carry a non-null AccountInfo, since both the avatar and the nickname are
        // read through it.
        GlideUtils.loadImage(context, holder.avatar, list.get(i).getAccountInfo().getAvatar());
        holder.name.setText(list.get(i).getAccountInfo().getNickName());
        // The double goes through StringUtils.doubleToString first, and the prefix is then
        // prepended to the result.
        holder.bonus.setText(prefix + StringUtils.doubleToString(list.get(i).getAccumulateTopBonus()));
        return view;
    }

    class ViewHolder {
        TextView position;
        ImageView avatar;
        TextView name;
        TextView bonus;
    }
}
