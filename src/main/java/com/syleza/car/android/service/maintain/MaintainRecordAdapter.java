/*
 * Shows maintenance records as rows of one text each, built by the record's getFormatDes. Rows are
 * recycled with a holder kept in the view's tag. getItem returns the record itself and the id is
 * the position, so a click handler can take the record straight from the adapter.
 */
package com.syleza.car.android.service.maintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.model.MaintainRecord;

import java.util.ArrayList;

/**
 * 保养记录列表，每行显示日期和保养项目
 */
public class MaintainRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MaintainRecord> recordList;

    public MaintainRecordAdapter(Context context, ArrayList<MaintainRecord> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maintain_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, so a recycled row never keeps the previous record's text.
        viewHolder.tvDes.setText(recordList.get(position).getFormatDes());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_des)
        TextView tvDes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
