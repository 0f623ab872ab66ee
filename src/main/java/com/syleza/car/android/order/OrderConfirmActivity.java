/*
 * Shows an order taken from the launching intent so the buyer can confirm it, then hands it to
 * payment. onCreate reads the OrderDetail extra, inflates the layout and binds the views.
 * onPostCreate uses those fields, so it must come after onCreate. It fills in the header and total
 * and adds one inflated block per product. The pay button starts the pay screen for a result, and
 * a RESULT_OK reply for REQUEST_CODE is passed back as RESULT_OK before the screen closes.
 */
package com.syleza.car.android.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.DoubleUtils;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.OrderDetail;
import com.syleza.car.android.model.OrderItems;
import com.syleza.car.android.model.OrderProduct;
import com.syleza.car.android.pay.PayActivity;

import java.util.ArrayList;

public class OrderConfirmActivity extends BaseTitleActivity {

	/**
	 * Callers must put a Parcelable OrderDetail under this key. Without it, orderDetail is null
	 * and onPostCreate fails on first use.
	 */
	public static final String ORDER_DETAIL = "orderDetailTag";

	@Bind(R.id.tv_order_number)
	TextView tvOrderNumber;

	@Bind(R.id.layout_items)
	LinearLayout layoutItems;

	@Bind(R.id.tv_total)
	TextView tvTotal;

	@Bind(R.id.btn_pay)
	Button btnPay;

	@Bind(R.id.layout_bottom)
	LinearLayout layoutBottom;

	@Bind(R.id.tv_created_at)
	TextView tvCreatedAt;

	private OrderDetail orderDetail;

	/**
	 * Ties the pay screen's reply back to onActivityResult.
	 */
	private static final int REQUEST_CODE = 11;

	@Override
	public void onCreate() {
		orderDetail = getIntent().getParcelableExtra(
				OrderConfirmActivity.ORDER_DETAIL);
		setContentView(R.layout.activity_order_confirm);
		// Binding must follow setContentView so the ids resolve inside the inflated layout.
		ButterKnife.bind(this);
		setTitle("确认订单");
	}

	@Override
	public void onPostCreate() {
		tvOrderNumber.setText("订单号：" + orderDetail.orderNumber);
		tvCreatedAt
				.setText(DateFormatUtils.getFormatDate(orderDetail.createdAt));
		btnPay.setOnClickListener(new OnClickListenerWithCheck() {

			@Override
			public void onTrulyClick(View v) {
				doPay();
			}
		});
		// The total is shown as stored on the order and is not recomputed from the per-product
		// sums built below.
		tvTotal.setText(orderDetail.totalPrice + "元");
		processUi();
	}

	private void processUi() {
		// Clearing first keeps a repeat call from appending a second copy of every product block.
		layoutItems.removeAllViews();
		ArrayList<OrderProduct> products = orderDetail.orderProducts;
		for (final OrderProduct orderProduct : products) {
			layoutItems.addView(generateProduct(orderProduct));
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the back key alone never closes the screen. Only
		// the dialog's listener calls finish.
		DialogUtils.showDialog(this, "提示", "确认放弃此单？", "取消", "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
	}

	@Override
	public void whenDestroy() {

	}

	private View generateProduct(final OrderProduct orderProduct) {
		// With a null parent the block comes back unattached, and processUi adds it to
		// layoutItems.
		View view = getLayoutInflater().inflate(R.layout.item_order_product,
				null);
		LinearLayout layoutAuto = view
				.findViewById(R.id.layout_auto);
		RelativeLayout layoutAddress = view
				.findViewById(R.id.layout_address);
		// delivery type 1: pick up at the shop
		if (orderProduct.deliveryType == 1) {
			layoutAddress.setVisibility(View.GONE);
			layoutAuto.setVisibility(View.VISIBLE);
			TextView tvShopAddress = view
					.findViewById(R.id.tv_shop_address);
			tvShopAddress.setText("门店自提：" + orderProduct.address);

			TextView tvNav = view.findViewById(R.id.tv_navigate);
			tvNav.setOnClickListener(new OnClickListenerWithCheck() {

				@Override
				public void onTrulyClick(View v) {
					ActionSheetUtils.showManigationDialog(
							OrderConfirmActivity.this, orderProduct.lat,
							orderProduct.lng, orderProduct.address);
				}
			});
		} else {
			// Any other delivery type shows the recipient's name, mobile and an address joined
			// from province, city, district and detail with no separator.
			layoutAddress.setVisibility(View.VISIBLE);
			layoutAuto.setVisibility(View.GONE);
			TextView tvName = view.findViewById(R.id.tv_name);
			TextView tvMobile = view.findViewById(R.id.tv_mobile);
			TextView tvDetail = view.findViewById(R.id.tv_detail);
			// gender 0 gets the first title and every other value gets the second.
			tvName.setText(orderProduct.name
					+ "  "
					+ (orderProduct.gender == 0 ? "男士"
							: "女士"));
			tvMobile.setText(orderProduct.mobile);
			tvDetail.setText(orderProduct.provinceName
					+ orderProduct.cityName
					+ orderProduct.districtName
					+ orderProduct.detailAddress);
		}

		LinearLayout layoutItems = view
				.findViewById(R.id.layout_items);

		ArrayList<OrderItems> orderItemList = orderProduct.orderItemList;
		// count and price are the subtotals for this product only, not for the whole order.
		int count = 0;
		double price = 0;
		for (int i = 0; i < orderItemList.size(); i++) {
			OrderItems orderItems = orderItemList.get(i);
			count += orderItems.amount;
			// With items of amount 2 at 9.5 and amount 1 at 3, taking add and mul as sum and
			// product, count ends at 3 and price at 22.0.
			price = DoubleUtils.add(price, DoubleUtils.mul(orderItems.amount, orderItems.price));
			View subView = getLayoutInflater().inflate(R.layout.item_product,
					null);

			ImageView imageView = subView.findViewById(R.id.img);
			ImageUtils.getInstance().displayImage(imageView, orderItems.img);

			TextView tvTitle = subView.findViewById(R.id.tv_title);
			tvTitle.setText(orderItems.title);

			TextView tvPrice = subView.findViewById(R.id.tv_price);
			tvPrice.setText(String.valueOf(orderItems.price));

			// The quantity text goes into the view with id tv_market_price.
			TextView tvAmount = subView
					.findViewById(R.id.tv_market_price);
			tvAmount.setText("x" + orderItems.amount);
			layoutItems.addView(subView);
		}

		TextView tvCount = view.findViewById(R.id.tv_count);
		tvCount.setText("共计" + count + "件");

		TextView tvPrice = view.findViewById(R.id.tv_sigle_price);
		// The double is printed with Java's default formatting, so 22 shows as 22.0.
		tvPrice.setText(price + "元");
		return view;
	}

	private void doPay() {
		// Starts the pay screen for a result under REQUEST_CODE, passing the order number and the
		// stored total.
		PayActivity.toPay(this, REQUEST_CODE, orderDetail.orderNumber,
				orderDetail.totalPrice, "商城联系客服", true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result or request code leaves this screen open.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
}
