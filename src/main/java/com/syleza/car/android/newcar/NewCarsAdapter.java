/*
 * Supplies one row per CarBrand to a list view. It inflates item_car_brand only for new rows and
 * keeps a BranViewHolder in the view's tag, so recycled rows are just rebound. The activity
 * creates a new adapter on each refresh, calls addToList for later pages and then calls
 * notifyDataSetChanged itself. The count is 0 while the list is null.
 */
package com.syleza.car.android.newcar;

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
import com.syleza.car.android.model.KeyValue;
import com.syleza.car.android.model.NewCarData;

import java.util.ArrayList;

/**
 * Adapter over a NewCarData's brand list. The list is shared, not copied, so addToList also grows
 * newCarData.carBrandList, unless that was null and addToList starts a list of its own.
 */
public class NewCarsAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<CarBrand> brandArrayList;

    private KeyValue brandValue;

    private KeyValue priceValue;

    public NewCarsAdapter(Context context, NewCarData newCarData) {
        this.context = context;
        this.brandArrayList = newCarData.carBrandList;
    }

    /**
     * Swaps in another list without notifying the list view; the caller must call
     * notifyDataSetChanged.
     */
    public void reset(NewCarData newCarData) {
        this.brandArrayList = newCarData.carBrandList;
    }

    public void addToList(ArrayList<CarBrand> tempList) {
        if (tempList != null) {
            // A null list is started here only when there are rows to add.
            if (brandArrayList == null) {
                brandArrayList = new ArrayList<>();
            }
            brandArrayList.addAll(tempList);
        }
    }

    @Override
    public int getCount() {
        return brandArrayList != null ? brandArrayList.size() : 0;
    }

    @Override
    public CarBrand getItem(int position) {
        return brandArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand, null);
            viewHolder = new BranViewHolder(convertView);
            // The tag holds the holder, so the else branch below can reuse it without looking the
            // views up again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BranViewHolder) convertView.getTag();
        }

        viewHolder.setUp(brandArrayList.get(position));
        return convertView;
    }

    public class BranViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        public BranViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The image is loaded through ImageUtils, and the price text comes from carBrand.price()
         * rather than from a raw field.
         */
        public void setUp(CarBrand carBrand) {
            ImageUtils.getInstance().displayImage(img, carBrand.img);
            tvTitle.setText(carBrand.title);
            tvPrice.setText(carBrand.price());
        }
    }
}
