/*
 * Supplies shop-cart rows to a list view from a ProductCart list that the caller owns. getView
 * reuses row views through a ViewHolder kept in the row's tag, fills in image, title, price and
 * amount, and attaches handlers that report check toggles and amount changes to OnCartAction. The
 * adapter itself only flips isChecked; changing amounts and refreshing the list are left to the
 * callback. Because getCount reads the shared list each time, edits the caller makes to it are
 * picked up on the next redraw.
 */
package com.syleza.car.android.shop.shopcart;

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
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.model.ProductCart;

import java.util.ArrayList;

/**
 * shop cart product list adapter
 */

public class ShopCartAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductCart> productList;
    private OnCartAction onCartAction;

    public ShopCartAdapter(Context context, ArrayList<ProductCart> productList, OnCartAction onCartAction) {
        this.context = context;
        this.productList = productList;
        this.onCartAction = onCartAction;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked to read from it.
        return productList != null ? productList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; every position reports null here and id 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept in the tag so a recycled row skips the id lookups on later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ProductCart productCart = productList.get(position);
        if (productCart.isChecked) {
            viewHolder.imgCheck.setImageResource(R.drawable.ic_check_selected);
        } else {
            viewHolder.imgCheck.setImageResource(R.drawable.ic_check_normal);
        }

        // Listeners are replaced on every call, so a recycled row's handlers always refer to the
        // ProductCart now shown in it.
        viewHolder.imgCheck.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // The flag is flipped before the callback so the callback sees the new state; the
                // check icon changes only when getView runs again for this row.
                productCart.isChecked = !productCart.isChecked;
                onCartAction.onCheckChange(productCart);
            }
        });

        ImageUtils.getInstance().displayImage(viewHolder.img, productCart.getImg());
        viewHolder.tvName.setText(productCart.title);
        viewHolder.tvPrice.setText(productCart.price + "元");
        viewHolder.tvCount.setText(String.valueOf(productCart.amount));

        viewHolder.tvMinus.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // At amount 1 a minus tap is ignored, so this row never asks for less than 1; at
                // amount 2 the callback is called and decides the new value.
                if (productCart.amount != 1) {
                    onCartAction.onProductMinus(productCart);
                }
            }
        });

        viewHolder.tvPlus.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Plus is always forwarded, with no limit checked here.
                onCartAction.onProductPlus(productCart);
            }
        });

        return convertView;
    }

    /**
     * Holds the seven row views that the generated binder fills from the row layout.
     */
    class ViewHolder {
        @Bind(R.id.img)
        ImageView img;

        @Bind(R.id.img_check)
        ImageView imgCheck;

        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        @Bind(R.id.tv_minus)
        TextView tvMinus;

        @Bind(R.id.tv_count)
        TextView tvCount;

        @Bind(R.id.tv_plus)
        TextView tvPlus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives every row action; it is called without a null check, so the adapter needs a
     * non-null instance.
     */
    public interface OnCartAction {
        void onCheckChange(ProductCart productCart);

        void onProductPlus(ProductCart productCart);

        void onProductMinus(ProductCart productCart);
    }
}
