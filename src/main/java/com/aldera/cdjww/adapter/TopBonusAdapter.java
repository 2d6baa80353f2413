/*
 * Backs a ranked ListView of bonus records: each row shows a 1-based rank, the record's remark,
 * the signed bonus formatted by StringUtils.doubleToString, and the converted creation time. Views
 * are reused through a holder kept in the row's tag, and addList swaps in a new list and
 * refreshes.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.TopBonusRecordInfo;
import com.aldera.cdjww.framework.utils.StringUtils;

import java.util.List;

public class TopBonusAdapter extends BaseAdapter {

    private List<TopBonusRecordInfo.ModelsBean> list;
    private Context context;
    private LayoutInflater inflater;

    public TopBonusAdapter(List<TopBonusRecordInfo.ModelsBean> list, Context context) {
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
            view = inflater.inflate(R.layout.item_top_bonus_record, null);
            ViewHolder holder = new ViewHolder();
            holder.position = view.findViewById(R.id.position);
            holder.bonus = view.findViewById(R.id.bonus_count);
            holder.time = view.findViewById(R.id.time);
            holder.remark = view.findViewById(R.id.remark);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Evaluated left to right, i + 1 is added as numbers before the empty string makes it
        // text, so position 0 shows 1 and not 01.
        holder.position.setText(i + 1 + "");
        holder.remark.setText(list.get(i).getRemark() + ":  ");
        // Direct gives the sign: a bonus of 3 with direct -1 reaches the formatter as -3.
        holder.bonus.setText(StringUtils.doubleToString(list.get(i).getBonus() * list.get(i).getDirect()));
        holder.time.setText(list.get(i).getCreateTimeConvert());
        return view;
    }

    class ViewHolder {
        TextView position;
        TextView bonus;
        TextView remark;
        TextView time;
    }

    /**
     * Replaces the list rather than appending to it, then redraws.
     */
    public void addList(List<TopBonusRecordInfo.ModelsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
