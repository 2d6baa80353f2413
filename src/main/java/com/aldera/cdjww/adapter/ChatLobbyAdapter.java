/*
 * Adapts a list of chat messages to rows of nickname plus text, reusing row views through a holder
 * kept in the view tag. The list may be null until the first addMessage call, which swaps in the
 * complete list and redraws.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.entity.ChatMessage;

import java.util.List;

/**
 * 聊天大厅的消息列表，每行显示昵称和消息内容。
 */
public class ChatLobbyAdapter extends BaseAdapter {

    private List<ChatMessage.DataBean> list;
    private LayoutInflater inflater;

    public ChatLobbyAdapter(List<ChatMessage.DataBean> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can be attached before any data arrives.
        return list == null ? 0 : list.size();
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
        // Only new rows are inflated and given a holder; recycled rows already carry one in their
        // tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_chat_message, null);
            ViewHolder holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.message = view.findViewById(R.id.message);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // The nickname is followed by a full-width colon, so nick becomes nick：.
        holder.name.setText(list.get(i).getNickName() + "：");
        holder.message.setText(list.get(i).getMessage());
        return view;
    }

    class ViewHolder {
        TextView name;
        TextView message;
    }

    /**
     * 传入的是全部消息，替换后刷新
     */
    public void addMessage(List<ChatMessage.DataBean> list) {
        // The caller's list is stored by reference, so later changes to it show up on the next
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }
}
