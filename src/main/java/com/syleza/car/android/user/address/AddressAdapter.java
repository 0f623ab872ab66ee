/*
 * Supplies a ListView with one row per delivery address, showing the name with gender, the mobile
 * number and the formatted address. Row views are recycled: a new row is inflated and gets a
 * ViewHolder stored in its tag, while a reused row gets its holder back from that tag. Delete and
 * edit taps on a row go, with that row's address, to the OnAddressAction passed to the
 * constructor, which decides what happens next.
 */
package com.syleza.car.android.user.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.model.DeliveryAddress;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list by reference, so when the owner changes this same
     * list, notifyDataSetChanged shows the change.
     */
    private ArrayList<DeliveryAddress> addressList;

    private OnAddressAction onAddressAction;

    public AddressAdapter(Context context, ArrayList<DeliveryAddress> addressList, OnAddressAction onAddressAction) {
        this.context = context;
        this.addressList = addressList;
        this.onAddressAction = onAddressAction;
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a newly inflated row pays for the view lookups; a recycled convertView already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_address, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DeliveryAddress deliveryAddress = addressList.get(position);
        // Two spaces separate the name from the text returned by getGender.
        viewHolder.tvName.setText(deliveryAddress.name + "  " + deliveryAddress.getGender());
        viewHolder.tvMobile.setText(deliveryAddress.mobile);
        viewHolder.tvDetail.setText(deliveryAddress.getFormatAddress());
        // Listeners are set again on every call because a recycled row may have shown a different
        // address. Each new listener captures the address at this position.
        viewHolder.tvDelete.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                onAddressAction.onDelete(deliveryAddress);
            }
        });
        viewHolder.tvEdit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                onAddressAction.onEdit(deliveryAddress);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_mobile)
        TextView tvMobile;
        @Bind(R.id.tv_detail)
        TextView tvDetail;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_default)
        TextView tvDefault;
        @Bind(R.id.tv_edit)
        TextView tvEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAddressAction {
        void onDelete(DeliveryAddress deliveryAddress);

        void onEdit(DeliveryAddress deliveryAddress);

        void onDefault(DeliveryAddress deliveryAddress);
    }
}
