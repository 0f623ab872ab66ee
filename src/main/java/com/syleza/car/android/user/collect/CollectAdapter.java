/*
 * Shows a list of CarBrand entries, each row with the brand's image, title and price text. getView
 * reuses a recycled row through the ViewHolder kept in its tag, or inflates item_collect and binds
 * a new holder. It then sets all three views, so nothing from the row's earlier entry stays.
 */
package com.syleza.car.android.user.collect;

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
import com.syleza.car.android.model.CarBrand;

import java.util.ArrayList;

/**
 * 我的收藏列表
 */
public class CollectAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CarBrand> brandList;

    public CollectAdapter(Context context, ArrayList<CarBrand> brandList) {
        this.context = context;
        this.brandList = brandList;
    }

    @Override
    public int getCount() {
        // brandList is used without a null check, so it must be set before the list view asks for
        // rows.
        return brandList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so code that needs the entry reads brandList by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collect, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarBrand carBrand = brandList.get(position);
        // The image is requested again on each call, since the recycled ImageView may still show
        // another brand.
        ImageUtils.getInstance().displayImage(viewHolder.img, carBrand.img);
        viewHolder.tvTitle.setText(carBrand.title);
        viewHolder.tvPrice.setText(carBrand.price());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
