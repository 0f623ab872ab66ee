/*
 * Shows a bottom-anchored dialog where the user picks a quantity and, for products that need one,
 * a delivery address, before adding a product to the shop cart. onCreate inflates the layout,
 * binds the views and wires the minus and plus buttons to a count that starts at 1, and wires the
 * address row and the add button to the BridgeAction callback. checkAddress switches between a
 * detailed address block and a single text line. The caller reports a newly chosen address through
 * setDeliveryAddress, which reruns checkAddress on views that onCreate has bound.
 */
package com.syleza.car.android.shop.shopcart;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.view.dialog.CustomDialog;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Product;

/**
 * dialog of add product to shop cart
 */

public class BridgeDialog extends CustomDialog {

    @Bind(R.id.tv_tag)
    TextView tvTag;

    @Bind(R.id.tv_price)
    TextView tvPrice;

    @Bind(R.id.tv_minus)
    TextView tvMinus;

    @Bind(R.id.tv_plus)
    TextView tvPlus;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_mobile)
    TextView tvMobile;

    @Bind(R.id.tv_detail)
    TextView tvDetail;

    @Bind(R.id.layout_delivery)
    LinearLayout layoutDelivery;

    @Bind(R.id.img_tag)
    ImageView imgTag;

    @Bind(R.id.layout_address)
    RelativeLayout layoutAddress;

    @Bind(R.id.btn_add)
    Button btnAdd;

    @Bind(R.id.tv_count)
    TextView tvCount;

    private Product product;
    private DeliveryAddress deliveryAddress;
    private BridgeAction bridgeAction;

    /**
     * Quantity handed to toAdd; the minus handler keeps it at 1 or more, and the plus handler has
     * no upper limit.
     */
    private int count = 1;

    public BridgeDialog(Context context, Product product, DeliveryAddress deliveryAddress, BridgeAction bridgeAction) {
        super(context);
        this.product = product;
        this.deliveryAddress = deliveryAddress;
        this.bridgeAction = bridgeAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_add_to_shopcart);

        // Binding comes after setContentView so the ids exist; it fills the @Bind fields above,
        // which every later line in onCreate uses.
        ButterKnife.bind(this);
        tvPrice.setText(product.price + "元");

        tvMinus.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Decrement then clamp: at count 1 a tap gives 0, which is reset to 1, so the
                // shown count stays "1".
                count--;
                if (count < 1) {
                    count = 1;
                }
                tvCount.setText(String.valueOf(count));
            }
        });

        tvPlus.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                count++;
                tvCount.setText(String.valueOf(count));
            }
        });

        layoutAddress.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // With no callback, tapping the address row does nothing.
                if (bridgeAction != null) {
                    bridgeAction.onAddressAction();
                }
            }
        });

        // check is need delivery address
        checkAddress();

        btnAdd.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // need delivery but not set
                if (product.needSelectAddress() && deliveryAddress == null) {
                    ToastUtils.makeToast("请选择收货地址");
                    return;
                }

                // to add
                if (bridgeAction != null) {
                    bridgeAction.toAdd(count, deliveryAddress);
                }
                // The dialog closes after a successful add even when there is no callback; only
                // the missing-address case above keeps it open.
                dismiss();
            }
        });
    }

    private void checkAddress() {
        // The text comes from the product for the current address, which may be null; it is set
        // before the visibility switch so the single line is ready whenever it is shown.
        tvAddress.setText(product.getDeliveryString(deliveryAddress));

        // The detailed block appears only when the product needs an address and one is set; a
        // product needing an address with none set falls to the single line, as does a product
        // needing none.
        if (product.needSelectAddress() && deliveryAddress != null) {
            // need delivery
            layoutDelivery.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.GONE);

            // The name and gender are joined with two spaces in one line of text.
            tvName.setText(deliveryAddress.name + "  " + deliveryAddress.getGender());
            tvMobile.setText(deliveryAddress.mobile);
            tvDetail.setText(deliveryAddress.getFormatAddress());
        } else {
            layoutDelivery.setVisibility(View.GONE);
            tvAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gravity and animation are applied in onStart, so they take effect each time the dialog
        // is shown.
        Window window = getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupBottomAnimation);
    }

    /**
     * 更新选择的地址信息
     */
    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        // Only valid after onCreate, because checkAddress writes to the bound views, which are
        // null before then.
        this.deliveryAddress = deliveryAddress;
        checkAddress();
    }

    /**
     * Callbacks from the dialog: onAddressAction when the address row is tapped, and toAdd with
     * the chosen count and address (null is possible when the product needs no address) after the
     * add button passes its check.
     */
    public interface BridgeAction {
        void onAddressAction();

        void toAdd(int count, DeliveryAddress deliveryAddress);
    }
}
