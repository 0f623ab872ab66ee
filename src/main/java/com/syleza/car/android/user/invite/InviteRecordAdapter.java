/*
 * Lists InviteRecord entries, one row per record with the invited name and the record's date
 * formatted by DateFormatUtils.getFormatDate. A row is inflated from item_invite_record only when
 * the list view has none to reuse. Otherwise the ViewHolder stored in the view's tag is taken
 * back, so the two TextViews are looked up once per row view.
 */
package com.syleza.car.android.user.invite;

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
import com.syleza.car.android.model.InviteRecord;

import java.util.ArrayList;

/**
 * 邀请记录列表
 */
public class InviteRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<InviteRecord> recordList;

    public InviteRecordAdapter(Context context, ArrayList<InviteRecord> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        // recordList is read without a null check, so it must be set before the adapter is
        // attached.
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0 and getItem gives null, so a row is identified only by its position
        // in recordList.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InviteRecord inviteRecord = recordList.get(position);
        viewHolder.tvName.setText(inviteRecord.name);
        viewHolder.tvDate.setText(DateFormatUtils.getFormatDate(inviteRecord.date));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
