/*
 * Adapts the shop's product list to rows that reuse the home page's product row holder from
 * ViewHolderUtils. getView creates a row and its holder only when no recycled view is given, then
 * has the holder fill itself from the product. addProducts appends a further page to the held
 * list.
 */
package com.syleza.car.android.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syleza.car.android.R;
import com.syleza.car.android.home.tool.ViewHolderUtils;
import com.syleza.car.android.model.Product;

import java.util.ArrayList;

/**
 * Adapter over the shop's product list. The list is shared, not copied, so addProducts also grows
 * the caller's productData.productList. Rows are the home page's product rows.
 */
public class ProductAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Product> productList;

    public ProductAdapter(Context context, ArrayList<Product> productList) {
        this.context = context;
        this.productList = productList;
    }

    /**
     * Only appends to the list; the caller must call notifyDataSetChanged for the list view to
     * show the new rows.
     */
    public void addProducts(ArrayList<Product> tempList) {
        // A page without a product list adds nothing.
        if (tempList != null) {
            productList.addAll(tempList);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return productList != null ? productList.size() : 0;
    }

    @Override
    public Product getItem(int position) {
        // Typed as Product, so callers need no cast.
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderUtils.ProductViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product, null);
            viewHolder = new ViewHolderUtils.ProductViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderUtils.ProductViewHolder) convertView.getTag();
        }

        // The holder's setUp fills the row, which keeps these rows identical to the home page's
        // product rows.
        viewHolder.setUp(productList.get(position));
        return convertView;
    }
}
