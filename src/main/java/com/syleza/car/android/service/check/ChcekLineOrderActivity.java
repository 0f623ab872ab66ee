/*
 * Shows an inspection-line order identified by a notice ID from the launching intent, and lets the
 * user cancel it or pay for it. onPostCreate fetches the order. On success it stores the order in
 * lineOrder and calls processUi, which fills the text views and attaches the cancel and pay
 * listeners. Both listeners use lineOrder, so they exist only after a successful load. A confirmed
 * cancel that succeeds closes the screen. A successful payment result opens CheckHomeActivity and
 * closes this one.
 */
package com.syleza.car.android.service.check;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.CheckLineOrderRequest;
import com.syleza.car.android.api.InsuranceCancelRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.CheckLineOrder;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.pay.PayActivity;

public class ChcekLineOrderActivity extends BaseTitleActivity {
    /**
     * Intent extra key under which the caller passes the notice ID. CheckAutoOrderActivity uses
     * the same key string.
     */
    public static final String TAG_ID = "tagNoticeId";
    /**
     * Request code for the payment screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 17;

    private String noticeId;

    public CheckLineOrderRequest orderRequest;
    public CheckLineOrder lineOrder;

    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.layout_line)
    LinearLayout layoutLine;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.layout_time)
    LinearLayout layoutTime;
    @Bind(R.id.et_contacter)
    TextView etContacter;
    @Bind(R.id.layout_contacter)
    LinearLayout layoutContacter;
    @Bind(R.id.et_mobile)
    TextView etMobile;
    @Bind(R.id.layout_mobile)
    LinearLayout layoutMobile;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    @Override
    public void onCreate() {
        setTitle("检测线服务");
        setContentView(R.layout.activity_check_line_order);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        // getStringExtra gives null when the extra is missing, and that value is passed to the
        // request unchanged.
        noticeId = getIntent().getStringExtra(TAG_ID);
        orderRequest = new CheckLineOrderRequest(new DataCallback<Envelope<CheckLineOrder>>() {
            @Override
            public void onSuccess(Envelope<CheckLineOrder> data) {
                // On an unsuccessful envelope or a network error the screen closes, because no
                // order can be shown.
                if(data.isSuccess(true)) {
                    lineOrder = data.data;
                    processUi();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.makeToast(message);
                finish();
            }
        });
        orderRequest.setNoticeId(noticeId);
        orderRequest.doRequest(this);
    }

    private void processUi() {
        tvLineName.setText(lineOrder.name);
        tvTime.setText(lineOrder.time);
        etContacter.setText(lineOrder.contact);
        etMobile.setText(lineOrder.mobile);
        // Shows the string form of paymentPrice followed by the currency unit 元.
        tvPrice.setText(lineOrder.paymentPrice+"元");
        tvCancel.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Cancelling first asks for confirmation. The cancel request runs only from this
                // dialog listener.
                DialogUtils.showDialog(ChcekLineOrderActivity.this, "提示", "确定放弃此单?", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InsuranceCancelRequest cancelRequest = new InsuranceCancelRequest(new DataCallback<Envelope>() {
                            @Override
                            public void onSuccess(Envelope data) {
                                // Only a successful cancel closes the screen. A failed one just
                                // shows the message and keeps the order open, so the user can try
                                // again.
                                if(data.isSuccess()) {
                                    ToastUtils.makeToast("取消成功");
                                    finish();
                                } else {
                                    ToastUtils.makeToast(data.getErrorMsg());
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                ToastUtils.makeToast(message);
                            }
                        });
                        cancelRequest.setOrderId(String.valueOf(lineOrder.orderId));
                        cancelRequest.doRequest(ChcekLineOrderActivity.this, true);
                    }
                });
            }
        });
        tvPay.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Starts the payment screen for a result under REQUEST_CODE. It passes the order
                // ID as a string and the same paymentPrice shown above.
                PayActivity.toPay(ChcekLineOrderActivity.this, REQUEST_CODE, String.valueOf(lineOrder.orderId), lineOrder.paymentPrice, "车辆代验联系客服");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment for this request code moves on: it opens CheckHomeActivity and
        // closes this order screen. A cancelled result or any other result leaves the order
        // displayed.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, CheckHomeActivity.class));
            finish();
        }
    }


    @Override
    public void whenDestroy() {

    }
}
