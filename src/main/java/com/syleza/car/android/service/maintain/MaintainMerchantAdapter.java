/*
 * Turns a list of merchants into shop rows with picture, name, address and distance. getView
 * inflates a row only when no recycled view is given and reuses the holder stored in its tag. It
 * sets all four views on every call, so a recycled row shows only the current merchant. getCount
 * reads the held list directly, so that list must not be null.
 */
package com.syleza.car.android.service.maintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.model.Merchant;

import java.util.ArrayList;

/**
 * Rows of the maintenance and wash shop lists. It keeps the caller's list, so later changes to it
 * show after notifyDataSetChanged.
 */
public class MaintainMerchantAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Merchant> merchants;

    public MaintainMerchantAdapter(Context context, ArrayList<Merchant> merchants) {
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position and getItemId returns 0, so nothing can be looked up
        // through the adapter itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Merchant merchant = merchants.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, then tagged with its holder so later recycled calls skip
            // the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maintain_merchant, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image is requested again on every bind, so a recycled row's old picture is replaced
        // by the current merchant's.
        ImageUtils.getInstance().displayImage(viewHolder.img, merchant.image);
        viewHolder.tvName.setText(merchant.name);
        viewHolder.tvAddress.setText(merchant.address);
        // The distance text comes from Merchant.getFormatDistance rather than a raw number.
        viewHolder.tvDisatance.setText(merchant.getFormatDistance());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_disatance)
        TextView tvDisatance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
