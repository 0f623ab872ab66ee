/*
 * Lists Message entries: each row shows the title, the content, the creation date formatted by
 * DateFormatUtils.getFormatDate, and an unread marker. getView takes the message first. It then
 * either inflates item_message_list with a new ViewHolder kept in the view's tag, or reuses the
 * holder of a recycled view. Every field is set again, so a recycled row never keeps the previous
 * message's state.
 */
package com.syleza.car.android.user.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.model.Message;

import java.util.ArrayList;

/**
 * Shows the fragment's own message list: title, content, date and a dot while unread.
 */
public class MessageListAdaper extends BaseAdapter {
    private Context context;
    private ArrayList<Message> messageList;

    public MessageListAdaper(Context context, ArrayList<Message> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        // messageList is read without a null check; getItem gives null and getItemId gives 0 for
        // every position.
        return messageList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Message message = messageList.get(i);
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_message_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvTitle.setText(message.title);
        viewHolder.tvContent.setText(message.content);
        viewHolder.tvDate.setText(DateFormatUtils.getFormatDate(message.createdAt));
        // The marker is shown when isread is false and hidden with INVISIBLE otherwise, which
        // keeps its space in the row, so the layout does not shift between read and unread
        // messages.
        viewHolder.tvUnread.setVisibility(message.isread ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_unread)
        TextView tvUnread;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
