/*
 * Shows a vehicle pick-up order identified by a notice ID from the launching intent, and lets the
 * user cancel or pay for it. onPostCreate requests the order. A successful envelope is stored in
 * autoOrder and rendered by processUi, which also attaches the cancel and pay listeners that read
 * autoOrder. A failed load closes the screen. The flow after loading matches
 * ChcekLineOrderActivity: a confirmed, successful cancel finishes the screen, and a successful
 * payment result opens CheckHomeActivity and finishes.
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
import com.syleza.car.android.api.CheckAutoOrderRequest;
import com.syleza.car.android.api.InsuranceCancelRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.CheckAutoOrder;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.pay.PayActivity;

public class CheckAutoOrderActivity extends BaseTitleActivity {
    /**
     * Intent extra key for the notice ID. ChcekLineOrderActivity uses the same key string.
     */
    public static final String TAG_ID = "tagNoticeId";
    /**
     * Request code for the payment screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 17;

    private String noticeId;

    private CheckAutoOrder autoOrder;

    private CheckAutoOrderRequest checkAutoOrderReqeust;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_date)
    TextView tvDate;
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
        setTitle("上门取车");
        setContentView(R.layout.activity_check_auto_order);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        // null when the extra is absent, and passed on to the request unchanged.
        noticeId = getIntent().getStringExtra(TAG_ID);
        checkAutoOrderReqeust = new CheckAutoOrderRequest(new DataCallback<Envelope<CheckAutoOrder>>() {
            @Override
            public void onSuccess(Envelope<CheckAutoOrder> data) {
                // Checked with the no-argument isSuccess, whereas the line-order screen calls
                // isSuccess(true). On failure or a network error the screen closes.
                if(data.isSuccess()) {
                    autoOrder = data.data;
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
        checkAutoOrderReqeust.setNoticeId(noticeId);
        checkAutoOrderReqeust.doRequest(this);
    }

    private void processUi() {
        // Name, two spaces, then a form of address chosen by gender. 0 selects the first label and
        // any other value the second, so gender 1 shows the second.
        tvName.setText(autoOrder.name + "  " + (autoOrder.gender == 0 ? "男士" : "女士"));
        tvMobile.setText(autoOrder.mobile);
        tvDetail.setText(autoOrder.detailAddress);
        tvDate.setText(autoOrder.time);
        // totalPrice is shown with the currency unit, and the same value is the amount passed to
        // payment.
        tvPrice.setText(autoOrder.totalPrice + "元");

        tvCancel.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Cancelling requires confirmation, and the cancel request is built only inside
                // this listener.
                DialogUtils.showDialog(CheckAutoOrderActivity.this, "提示", "确定放弃此单?", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InsuranceCancelRequest cancelRequest = new InsuranceCancelRequest(new DataCallback<Envelope>() {
                            @Override
                            public void onSuccess(Envelope data) {
                                // Only a successful cancel closes the screen. Otherwise the
                                // message is shown and the order stays open.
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
                        // The cancel request takes the order ID as a string, taken here from
                        // orderid.
                        cancelRequest.setOrderId(String.valueOf(autoOrder.orderid));
                        cancelRequest.doRequest(CheckAutoOrderActivity.this, true);
                    }
                });
            }
        });

        tvPay.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Opens payment for a result under REQUEST_CODE with the order ID and totalPrice.
                PayActivity.toPay(CheckAutoOrderActivity.this, REQUEST_CODE, String.valueOf(autoOrder.orderid), autoOrder.totalPrice, "车辆代验联系客服");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment for this request code opens CheckHomeActivity and closes the order.
        // Any other result leaves this screen as it is.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, CheckHomeActivity.class));
            finish();
        }
    }



    @Override
    public void whenDestroy() {

    }
}
