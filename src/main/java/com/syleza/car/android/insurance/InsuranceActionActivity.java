/*
 * Loads one order by the id passed in the starting intent, shows its number, status, insurance
 * breakdown and price, and lets the user cancel or pay it while it is unpaid. onCreate sets the
 * layout and title, and onPostCreate starts the detail request. That request's callback stores
 * orderDetail and calls processUi, which fills the views and installs the cancel and pay
 * listeners. Paying goes through PayActivity under REQUEST_CODE, and a successful result replaces
 * this screen with the insurance home. Any failure to load the order shows the message and closes
 * the screen.
 */
package com.syleza.car.android.insurance;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.InsuranceCancelRequest;
import com.syleza.car.android.api.OrderDetailRequest;
import com.syleza.car.android.api.ServerTelRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceInfo;
import com.syleza.car.android.model.OrderDetail;
import com.syleza.car.android.pay.PayActivity;

/**
 * Shows the insurance order named by tagOrderId (a received quote for tagType 2, an approved order
 * for tagType 1) and offers cancel and pay. After payment the insurance home opens with isFromPay.
 */
public class InsuranceActionActivity extends BaseTitleActivity {
    /**
     * Intent extra holding the id that is sent to OrderDetailRequest.
     */
    public static final String TAG_ORDER_ID = "tagOrderId";
    /**
     * Intent extra that chooses the title; it is read with a default of 1.
     */
    public static final String TAG_TYPE = "tagType";
    /**
     * Passed to PayActivity.toPay and checked in onActivityResult, so only the payment result can
     * trigger the move to the insurance home.
     */
    private static final int REQUEST_CODE = 17;

    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.layout_insurance)
    LinearLayout layoutInsurance;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    private String orderId;
    private OrderDetailRequest orderDetailRequest;
    /**
     * Null until the detail request succeeds. processUi and the click listeners it installs read
     * this field, and those listeners are only created after it has been set.
     */
    private OrderDetail orderDetail;

    @Override
    public void onCreate() {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_insurance_action);
        ButterKnife.bind(this);
        // A missing extra reads as 1, so any value other than 2 gets the payment title.
        if (getIntent().getIntExtra(TAG_TYPE, 1) == 2) {
            setTitle("保险报价");
        } else {
            setTitle("保险支付");
        }
    }

    @Override
    public void onPostCreate() {
        // May be null if the caller left the extra out; it is passed on unchanged.
        orderId = getIntent().getStringExtra(TAG_ORDER_ID);
        orderDetailRequest = new OrderDetailRequest(new DataCallback<Envelope<OrderDetail>>() {
            @Override
            public void onSuccess(Envelope<OrderDetail> data) {
                // When the server marks the reply as failed, its message is shown and the screen
                // closes, since there is no order to show.
                if (data.isSuccess(true)) {
                    orderDetail = data.data;
                    processUi();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    finish();
                }
            }

            // A network or parse failure is handled like a failed reply: toast the message and
            // close.
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                finish();
            }
        });
        orderDetailRequest.setId(orderId);
        // The request is kept in orderDetailRequest so whenDestroy can cancel it if the screen
        // closes before the reply arrives.
        orderDetailRequest.doRequest(this);
    }

    /**
     * Only orderStatus 1 shows the bottom bar with cancel and pay. For any other status the bar is
     * gone and the server's subStatus text is shown instead. The listeners are installed either
     * way, but they cannot be reached while the bar is hidden.
     */
    private void processUi() {
        tvOrderNumber.setText("订单号：" + orderDetail.orderNumber);
        setUpInsurance(layoutInsurance, orderDetail.insuranceInfo);
        // totalPrice is a double, so a total of 1200.0 is shown as "1200.0元".
        tvPrice.setText(orderDetail.totalPrice + "元");
        if (orderDetail.orderStatus == 1) {// 待支付
            tvStatus.setText("订单状态：待支付");
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setText("订单状态：" + orderDetail.subStatus);
            layoutBottom.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Asks for confirmation first; the listener handed to DialogUtils is what sends
                // the cancel request.
                DialogUtils.showDialog(InsuranceActionActivity.this, "提示", "确定放弃此单?", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InsuranceCancelRequest cancelRequest = new InsuranceCancelRequest(new DataCallback<Envelope>() {
                            @Override
                            public void onSuccess(Envelope data) {
                                // Only a successful cancel closes the screen. On a failed reply or
                                // an error the message is shown and the order stays open, so the
                                // user can try again.
                                if (data.isSuccess()) {
                                    ToastUtils.makeToast("取消成功");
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
                        // The cancel request is keyed by the order number from the loaded detail,
                        // not by the orderId extra.
                        cancelRequest.setOrderId(String.valueOf(orderDetail.orderNumber));
                        cancelRequest.doRequest(InsuranceActionActivity.this, true);
                    }
                });
            }
        });
        tvPay.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Opens payment for the full totalPrice, tagged as an insurance payment; the
                // outcome arrives in onActivityResult under REQUEST_CODE.
                PayActivity.toPay(InsuranceActionActivity.this, REQUEST_CODE, orderDetail.orderNumber,
                        orderDetail.totalPrice, ServerTelRequest.TYPE_INSURANCE);
            }
        });
    }

    /**
     * The same summary rows as the insurance home, each price with "元".
     */
    private void setUpInsurance(LinearLayout container, InsuranceInfo insuranceInfo) {
        // Removing old views first keeps repeated calls from stacking rows; a null insuranceInfo
        // leaves the container empty.
        container.removeAllViews();
        if (insuranceInfo == null) {
            return;
        }
        View insuranceView = getLayoutInflater().inflate(R.layout.item_insurance_info, null);
        TextView tvBusinessPrice = insuranceView.findViewById(R.id.tv_business_price);
        TextView tvBusinessDes = insuranceView.findViewById(R.id.tv_business_des);
        TextView tvCompulsory = insuranceView.findViewById(R.id.tv_compulsory);
        TextView tvTax = insuranceView.findViewById(R.id.tv_tax);
        TextView tvTotal = insuranceView.findViewById(R.id.tv_total);
        // Each price is a number concatenated with "元"; the description is shown unchanged.
        tvBusinessPrice.setText(insuranceInfo.insuranceBusinessPrice + "元");
        tvBusinessDes.setText(insuranceInfo.insuranceBusinessDes);
        tvCompulsory.setText(insuranceInfo.compulsoryPrice + "元");
        tvTax.setText(insuranceInfo.taxPrice + "元");
        tvTotal.setText(insuranceInfo.totalPrice + "元");
        container.addView(insuranceView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen open with
        // the unpaid order.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, InsuranceInfoActivity.class);
            intent.putExtra(InsuranceInfoActivity.TAG_FROM_PAY, true);
            startActivity(intent);
            // Finishing removes this screen, so the paid order is not left behind the insurance
            // home.
            finish();
        }
    }

    @Override
    public void whenDestroy() {
        // orderDetailRequest is still null if the screen is destroyed before onPostCreate has run.
        if (orderDetailRequest != null) {
            orderDetailRequest.cancelRequest();
        }
    }
}
