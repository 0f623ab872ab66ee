/*
 * Shows a list of insurance records, one row each with company, price, description and formatted
 * date. getView inflates a row only when no recycled view is offered and keeps a ViewHolder in the
 * view's tag. It fills every field on each call, so a reused row never keeps an earlier record's
 * text. The list passed in is held, not copied.
 */
package com.syleza.car.android.insurance;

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
import com.syleza.car.android.model.InsuranceRecord;

import java.util.ArrayList;

/**
 * One row per insurance submission: company, price, description and date.
 */
public class InsuranceRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InsuranceRecord> recordList;

    public InsuranceRecordAdapter(Context context, ArrayList<InsuranceRecord> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        // recordList must not be null, or this throws NullPointerException.
        return recordList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position and every id is 0, so click handlers cannot fetch a
        // record through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InsuranceRecord record = recordList.get(i);
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated without a parent; the holder bound here is stored in the tag and read back
            // in the else branch when the view is recycled.
            view = LayoutInflater.from(context).inflate(R.layout.item_insurance_record, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvCompany.setText(record.company);
        // The price is followed by "元", and createdAt goes through DateFormatUtils for display.
        viewHolder.tvPrice.setText(record.price + "元");
        viewHolder.tvDes.setText(record.descrip);
        viewHolder.tvDate.setText(DateFormatUtils.getFormatDate(record.createdAt));
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_des)
        TextView tvDes;
        @Bind(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
