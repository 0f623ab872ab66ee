/*
 * Lists WalletRecord entries: a row shows the action text, the creation time and the amount. Each
 * row view is inflated from item_wallet_record once and then recycled, with its ViewHolder kept as
 * the view's tag. getView rewrites all three TextViews for the record at the given position.
 */
package com.syleza.car.android.user.wallet;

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
import com.syleza.car.android.base.tools.MoneyUtils;
import com.syleza.car.android.model.WalletRecord;

import java.util.ArrayList;

/**
 * Shows the fragment's own record list: action, date and the amount (in cents).
 */
public class WalletRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WalletRecord> recordList;

    public WalletRecordAdapter(Context context, ArrayList<WalletRecord> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        // recordList must be non-null, since its size is read directly.
        return recordList.size();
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
        WalletRecord record = recordList.get(i);
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallet_record, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvAction.setText(record.action);
        // Unlike the message and invite lists, this one formats the time with
        // DateFormatUtils.getFormatTime rather than getFormatDate.
        viewHolder.tvDate.setText(DateFormatUtils.getFormatTime(record.createAt));
        // MoneyUtils.format turns the amount into text, so any unit conversion happens there and
        // not in the adapter.
        viewHolder.tvAmount.setText(MoneyUtils.format(record.amount));
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_action)
        TextView tvAction;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_amount)
        TextView tvAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
