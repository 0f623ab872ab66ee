/*
 * Fetches one order's detail for the Order passed in the launching intent, then fills the screen
 * and offers the next action for the order's status. onPostCreate reads the Order and calls
 * getOrderDetail; only its successful callback stores orderDetail and calls processUi, and the
 * menu handler relies on that field afterwards. Shop orders are shown as product groups with their
 * items and pickup or shipping info, other orders as one insurance summary. Pending orders (status
 * 1) can be paid through PayActivity or cancelled from the menu; other orders can have receipt
 * confirmed unless status is 3, and both cancel and confirm finish with RESULT_OK.
 */
package com.syleza.car.android.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.InsuranceCancelRequest;
import com.syleza.car.android.api.OrderDetailRequest;
import com.syleza.car.android.api.OrderReceiveRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.DoubleUtils;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceInfo;
import com.syleza.car.android.model.Order;
import com.syleza.car.android.model.OrderDetail;
import com.syleza.car.android.model.OrderItems;
import com.syleza.car.android.model.OrderProduct;
import com.syleza.car.android.pay.PayActivity;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseTitleActivity {
	/**
	 * Request code for the PayActivity launch; onActivityResult matches it to close this screen
	 * after a successful payment.
	 */
	private static final int REQUEST_CODE = 17;
	/**
	 * Extra set to true in the result when receipt is confirmed, so the caller can tell it apart
	 * from a cancellation, whose result carries no intent.
	 */
	public static final String TAG_CONFIRM = "tagConfirm";
	@Bind(R.id.tv_order_number)
	TextView tvOrderNumber;
	@Bind(R.id.tv_created_at)
	TextView tvCreatedAt;
	@Bind(R.id.layout_items)
	LinearLayout layoutItems;
	@Bind(R.id.layout_insurance_recommend)
	LinearLayout layoutInsuranceRecommend;
	@Bind(R.id.tv_status)
	TextView tvStatus;
	@Bind(R.id.tv_total)
	TextView tvTotal;
	@Bind(R.id.btn_pay)
	Button btnPay;
	@Bind(R.id.layout_bottom)
	LinearLayout layoutBottom;
	@Bind(R.id.tv_delivery_number)
	TextView tvDeliveryNumber;
	private OrderDetailRequest orderDetailRequest;
	public static String TAG_ORDER = "orderTag";
	/**
	 * Null until the detail request succeeds; processUi and onMenuClick both read it and rely on
	 * it being set.
	 */
	private OrderDetail orderDetail;
	private Order order;

	@Override
	public void onCreate() {
		setContentView(R.layout.acitvity_order_detail);
		ButterKnife.bind(this);
		setTitle("订单详情");
	}

	@Override
	public void onPostCreate() {
		// The launching intent must carry an Order. Its id and product kind select what gets
		// fetched.
		order = getIntent().getParcelableExtra(TAG_ORDER);
		getOrderDetail();
	}

	/**
	 * Runs once the detail has arrived. Status 1 keeps the bottom pay bar, wires the pay button
	 * and sets a cancel menu. Any other status shows subStatus, hides the bottom bar, shows the
	 * delivery number only when it is non-empty, and adds a confirm-receipt menu unless the status
	 * is 3.
	 */
	private void processUi() {
		tvOrderNumber.setText("订单号：" + orderDetail.orderNumber);
		tvCreatedAt.setText(DateFormatUtils.getFormatDate(orderDetail.createdAt));
		// The Order from the intent, not the fetched detail, decides the layout: shop orders list
		// products in layoutItems, and other orders put insurance info in
		// layoutInsuranceRecommend.
		if (order.isShopProduct()) {
			setUpProducts();
		} else {
			setUpInsurance(layoutInsuranceRecommend, orderDetail.insuranceInfo);
		}
		if (orderDetail.orderStatus == 1) {// 待支付
			tvTotal.setText(orderDetail.totalPrice + "元");
			btnPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PayActivity.toPay(OrderDetailActivity.this, REQUEST_CODE, orderDetail.orderNumber,
							orderDetail.totalPrice, "商城联系客服", true);
				}
			});
			setMenu("取消订单");
			tvStatus.setText("订单状态：待支付");
			tvDeliveryNumber.setVisibility(View.GONE);
		} else {
			tvStatus.setText("订单状态：" + orderDetail.subStatus);
			if (!TextUtils.isEmpty(orderDetail.deliveryNumber)) {
				tvDeliveryNumber.setText("物流单号：" + orderDetail.deliveryNumber);
			} else {
				tvDeliveryNumber.setVisibility(View.GONE);
			}
			layoutBottom.setVisibility(View.GONE);
			if (orderDetail.orderStatus != 3) {
				setMenu("确认收货");
			}
		}
	}

	@Override
	public void whenDestroy() {

	}

	@Override
	public void onMenuClick() {
		// Picks the action from the fetched detail's status, as processUi set the menu from it.
		if (orderDetail.orderStatus == 1) {
			DialogUtils.showDialog(this, "提示", "确定放弃此单?", "取消", "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On success the activity returns RESULT_OK without an intent and
							// closes; a failed envelope or a network error only shows a toast and
							// keeps the screen open.
							InsuranceCancelRequest cancelRequest = new InsuranceCancelRequest(new DataCallback<Envelope>() {

								@Override
								public void onSuccess(Envelope data) {
									if (data.isSuccess()) {
										ToastUtils.makeToast("取消成功");
										setResult(RESULT_OK);
										finish();
									} else {
										ToastUtils.makeToast(data.getErrorMsg());
									}
								}

								@Override
								public void onError(int errorCode, String errorMsg) {
									ToastUtils.makeToast(errorMsg);
								}
							});
							cancelRequest.setOrderId(String.valueOf(orderDetail.orderNumber));
							cancelRequest.doRequest(OrderDetailActivity.this, true);
						}
					});
		} else {
			// The optional comment is typed into an EditText placed in the dialog and is read and
			// trimmed only when the confirm button is clicked, so an untouched field sends an
			// empty string.
			final EditText editText = new EditText(this);
			editText.setHint("亲！来个评价吧");
			DialogUtils.showDialog(this, "确认收货", editText, "取消", "确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String comment = editText.getText().toString().trim();
					OrderReceiveRequest orderReceiveRequest = new OrderReceiveRequest(new DataCallback<Envelope>() {

						@Override
						public void onSuccess(Envelope data) {
							if (data.isSuccess()) {
								ToastUtils.makeToast("操作成功");
								Intent intent = new Intent();
								intent.putExtra(TAG_CONFIRM, true);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								ToastUtils.makeToast(data.getErrorMsg());
							}
						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							ToastUtils.makeToast(errorMsg);
						}
					});
					orderReceiveRequest.setId(String.valueOf(orderDetail.orderNumber));
					orderReceiveRequest.setComment(comment);
					orderReceiveRequest.doRequest(OrderDetailActivity.this, true);
				}
			});
		}
	}

	private void setUpProducts() {
		// Clears earlier rows so that a repeat call does not duplicate products; one generated
		// view is added per OrderProduct, in list order.
		layoutItems.removeAllViews();
		ArrayList<OrderProduct> products = orderDetail.orderProducts;
		for (OrderProduct product : products) {
			View view = generateProduct(product);
			layoutItems.addView(view);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful payment finishes this screen. No result is set, so the caller receives
		// the default RESULT_CANCELED.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			finish();
		}
	}

	/**
	 * Builds one product-group row: the delivery number line, then the pickup or shipping block
	 * chosen by deliveryType, then one sub-row per item with the totals at the bottom.
	 */
	private View generateProduct(final OrderProduct orderProduct) {
		View viewProduct = getLayoutInflater().inflate(R.layout.item_order_product, null);
		LinearLayout layoutAuto = viewProduct.findViewById(R.id.layout_auto);
		RelativeLayout layoutAddress = viewProduct.findViewById(R.id.layout_address);
		TextView tvDelivery = viewProduct.findViewById(R.id.tv_delivery_number);
		if (TextUtils.isEmpty(orderProduct.deliveryNumber)) {
			tvDelivery.setVisibility(View.GONE);
		} else {
			tvDelivery.setVisibility(View.VISIBLE);
			tvDelivery.setText("物流单号：" + orderProduct.deliveryNumber);
		}
		// Delivery type 1 is store pickup: the shipping block is hidden, and the navigation text
		// opens a map sheet with the group's lat, lng and address. Any other type shows the name,
		// mobile and the province-to-street address joined without separators.
		if (orderProduct.deliveryType == 1) {
			layoutAddress.setVisibility(View.GONE);
			layoutAuto.setVisibility(View.VISIBLE);
			TextView tvShopAddress = viewProduct.findViewById(R.id.tv_shop_address);
			tvShopAddress.setText("门店自提：" + orderProduct.address);
			TextView tvNav = viewProduct.findViewById(R.id.tv_navigate);
			tvNav.setOnClickListener(new OnClickListenerWithCheck() {

				@Override
				public void onTrulyClick(View v) {
					ActionSheetUtils.showManigationDialog(OrderDetailActivity.this, orderProduct.lat, orderProduct.lng, orderProduct.address);
				}
			});
		} else {
			layoutAddress.setVisibility(View.VISIBLE);
			layoutAuto.setVisibility(View.GONE);
			TextView tvName = viewProduct.findViewById(R.id.tv_name);
			TextView tvMobile = viewProduct.findViewById(R.id.tv_mobile);
			TextView tvDetail = viewProduct.findViewById(R.id.tv_detail);
			// Gender 0 selects the first label; any other value selects the second.
			tvName.setText(orderProduct.name + "  " + (orderProduct.gender == 0 ? "男士" : "女士"));
			tvMobile.setText(orderProduct.mobile);
			tvDetail.setText(orderProduct.provinceName + orderProduct.cityName + orderProduct.districtName + orderProduct.detailAddress);

		}
		// This lookup runs inside viewProduct, so it finds the row's own item container, not the
		// activity's layoutItems field of the same name.
		LinearLayout layoutItems = viewProduct.findViewById(R.id.layout_items);
		ArrayList<OrderItems> orderItemList = orderProduct.orderItemList;
		int count = 0;
		double price = 0d;
		// count sums the item amounts, and price accumulates amount times unit price through
		// DoubleUtils. For example, amounts 2 and 1 give the label 共计3件. An empty list leaves
		// count at 0 and price at 0.0.
		for (int i = 0; i < orderItemList.size(); i++) {
			OrderItems orderItems = orderItemList.get(i);
			count += orderItems.amount;
			price = DoubleUtils.add(price, DoubleUtils.mul(orderItems.amount, orderItems.price));
			View subView = getLayoutInflater().inflate(R.layout.item_product, null);
			ImageView imageView = subView.findViewById(R.id.img);
			ImageUtils.getInstance().displayImage(imageView, orderItems.img);
			TextView tvTitle = subView.findViewById(R.id.tv_title);
			tvTitle.setText(orderItems.title);
			TextView tvPrice = subView.findViewById(R.id.tv_price);
			tvPrice.setText(String.valueOf(orderItems.price));
			// The market-price view of the item layout is reused to show the quantity as x
			// followed by the amount.
			TextView tvAmount = subView.findViewById(R.id.tv_market_price);
			tvAmount.setText("x" + orderItems.amount);
			layoutItems.addView(subView);
		}
		TextView tvCount = viewProduct.findViewById(R.id.tv_count);
		tvCount.setText("共计" + count + "件");
		TextView tvPrice = viewProduct.findViewById(R.id.tv_sigle_price);
		tvPrice.setText(price + "元");
		return viewProduct;
	}

	/**
	 * Replaces anything in the container with one inflated insurance summary showing the business,
	 * compulsory, tax and total prices, each with the 元 suffix, plus the business description.
	 */
	public void setUpInsurance(LinearLayout container, InsuranceInfo insuranceInfo) {
		container.removeAllViews();
		View insuranceView = getLayoutInflater().inflate(R.layout.item_insurance_info, null);
		TextView tvBusinessPrice = insuranceView.findViewById(R.id.tv_business_price);
		TextView tvBusinessDes = insuranceView.findViewById(R.id.tv_business_des);
		TextView tvCompulsory = insuranceView.findViewById(R.id.tv_compulsory);
		TextView tvTax = insuranceView.findViewById(R.id.tv_tax);
		TextView tvTotal = insuranceView.findViewById(R.id.tv_total);
		tvBusinessPrice.setText(insuranceInfo.insuranceBusinessPrice + "元");
		tvBusinessDes.setText(insuranceInfo.insuranceBusinessDes);
		tvCompulsory.setText(insuranceInfo.compulsoryPrice + "元");
		tvTax.setText(insuranceInfo.taxPrice + "元");
		tvTotal.setText(insuranceInfo.totalPrice + "元");
		container.addView(insuranceView);
	}

	/**
	 * A failed envelope shows its message and leaves the screen unfilled, while a network error
	 * toasts and closes the screen. The id comes from the intent's Order, and setProduct tells the
	 * request whether it is a shop order.
	 */
	private void getOrderDetail() {
		orderDetailRequest = new OrderDetailRequest(new DataCallback<Envelope<OrderDetail>>() {

			@Override
			public void onSuccess(Envelope<OrderDetail> data) {
				if (data.isSuccess(true)) {
					orderDetail = data.data;
					processUi();
				} else {
					ToastUtils.makeToast(data.getErrorMsg());
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				ToastUtils.makeToast(errorMsg);
				finish();
			}
		});
		orderDetailRequest.setId(String.valueOf(order.id));
		orderDetailRequest.setProduct(order.isShopProduct());
		orderDetailRequest.doRequest(this);
	}

}
