/*
 * Shows details of a maintenance item in one of two modes, chosen by the intent's type extra. In
 * TYPE_PAY mode it loads an order by notice id and fills the banner and texts from it. In any
 * other mode it loads a record by id and fills them through processUi. onCreate reads the extras
 * and binds the views, and onPostCreate starts the load and wires the cancel and pay buttons. Pay
 * opens PayActivity under REQUEST_CODE, and onActivityResult closes this screen when that returns
 * RESULT_OK. whenDestroy cancels whichever request was created.
 */
package com.syleza.car.android.service.maintain;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.api.InsuranceCancelRequest;
import com.syleza.car.android.api.MaintainOrderInfoRequest;
import com.syleza.car.android.api.MaintainRecordInfoRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.MaintainRecordInfo;
import com.syleza.car.android.model.MaitainOrder;
import com.syleza.car.android.newcar.banner.ImageHolder;
import com.syleza.car.android.pay.PayActivity;

public class MaintainRecordInfoActivity extends BaseTitleActivity {

    /**
     * 6 * 1000 = 6000, passed to startTurning as the banner's automatic page-turn interval in
     * milliseconds.
     */
    private static final int SPACE = 6 * 1000;

    /**
     * The intent extra keys this screen reads. MaintainRecordsActivity sets TAG_TYPE to
     * TYPE_RECORD and TAG_ID to the record id converted to a string.
     */
    public static final String TAG_TYPE = "tagType";
    public static final String TAG_ID = "tagId";
    public static final int TYPE_PAY = 1;
    public static final int TYPE_RECORD = 2;
    /**
     * Holds -1 when the intent carries no type. That value falls into the record branch of
     * getInfo, but processUi still treats it as not TYPE_RECORD.
     */
    private int currentType;
    /**
     * Sent as the notice id in TYPE_PAY mode and as the record id otherwise.
     */
    private String id;
    /**
     * Passed to PayActivity.toPay and matched in onActivityResult, so only the payment screen's
     * result can close this one.
     */
    private static final int REQUEST_CODE = 17;

    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_disatance)
    TextView tvDisatance;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Only the record branch of getInfo sets maintainRecord, and only the TYPE_PAY branch sets
     * maitainOrder, so at most one of them is non-null at any time.
     */
    private MaintainRecordInfo maintainRecord;
    private MaitainOrder maitainOrder;

    @Override
    public void onCreate() {
        currentType = getIntent().getIntExtra(TAG_TYPE, -1);
        id = getIntent().getStringExtra(TAG_ID);
        setContentView(R.layout.activity_maintain_record_info);
        // Must follow setContentView because the generated binder looks the required views up in
        // the inflated layout, and it fails if they are not there yet.
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        // Both button handlers below read maitainOrder, which only the TYPE_PAY response assigns,
        // and do nothing until it has.
        getInfo();
        tvCancel.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // A fresh input field is created for each click and handed to the dialog, so the
                // click listener reads the reason typed for this dialog only.
                final EditText editText = new EditText(MaintainRecordInfoActivity.this);
                editText.setHint("请输入取消订单的原因");
                DialogUtils.showDialog(MaintainRecordInfoActivity.this,
                        "提示", editText, "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A reason that is empty after trimming is rejected with a toast,
                                // and no request is sent.
                                if (editText.getText().toString().trim().length() == 0) {
                                    ToastUtils.makeToast("请输入取消订单的原因");
                                    return;
                                }
                                if (maitainOrder == null) {
                                    return;
                                }
                                InsuranceCancelRequest cancelRequest = new InsuranceCancelRequest(new DataCallback<Envelope>() {
                                    @Override
                                    public void onSuccess(Envelope data) {
                                        // A successful cancel closes the screen. A server-side
                                        // failure shows the envelope's message and leaves the
                                        // screen open.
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
                                // The numeric order id is converted to a string for the request.
                                cancelRequest.setOrderId(String.valueOf(maitainOrder.orderId));
                                cancelRequest.doRequest(MaintainRecordInfoActivity.this, true);
                            }
                        });
            }
        });
        tvPay.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                if (maitainOrder == null) {
                    return;
                }
                // Hands over the order id, the payment price and a fixed label. The outcome comes
                // back through onActivityResult under REQUEST_CODE.
                PayActivity.toPay(MaintainRecordInfoActivity.this, REQUEST_CODE,
                        String.valueOf(maitainOrder.orderId),
                        maitainOrder.paymentPrice, "保养联系客户");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a payment result other than RESULT_OK, leaves the screen
        // open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        // Opens the service dialog with the same label string that the pay button passes to
        // PayActivity.
        ActionSheetUtils.showServerDialog(this, "保养联系客户", this);
    }

    private MaintainRecordInfoRequest infoRequest;
    private MaintainOrderInfoRequest orderInfoRequest;

    /**
     * Each request is kept in a field so that whenDestroy can cancel it. In TYPE_PAY mode, both a
     * failed envelope and a network error close the screen.
     */
    private void getInfo() {
        if (currentType == TYPE_PAY) {
            orderInfoRequest = new MaintainOrderInfoRequest(new DataCallback<Envelope<MaitainOrder>>() {
                @Override
                public void onSuccess(Envelope<MaitainOrder> data) {
                    if (data.isSuccess()) {
                        maitainOrder = data.data;
                        // The title comes from the loaded order's name.
                        setTitle(maitainOrder.name);
                        int width = PhoneUtils.getPhoneWidth(AppApplication.getInstance());
                        // The banner is sized to the full screen width with a 3:2 aspect ratio.
                        // For a width of 1080, the height is 1080 * 2 / 3 = 720. Multiplying
                        // before dividing keeps the integer result exact whenever the width is
                        // divisible by 3.
                        int height = width * 2 / 3;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        banner.setLayoutParams(params);
                        // ImageHolder renders each image from the order's image list. The chained
                        // calls then set the two indicator drawables and centre the indicator.
                        banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new ImageHolder();
                            }
                        }, maitainOrder.getImgList()).setPageIndicator(new int[]{R.drawable.dots_transparent,
                                        R.drawable.dot_fill}
                        ).setPageIndicatorAlign(
                                ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        banner.startTurning(SPACE);

                        tvAddress.setText(maitainOrder.address);
                        tvDisatance.setText(maitainOrder.getFormatDistance());
                        tvTag.setText(maitainOrder.getTag());
                        tvDes.setText(maitainOrder.serverDescription);
                        // The price is shown with the 元 suffix by string concatenation. A price of
                        // 150 shows "150元".
                        tvPrice.setText(maitainOrder.paymentPrice + "元");

                        // The contact-support menu only appears once the order has loaded, so
                        // onMenuClick cannot run before then.
                        setMenu("联系客服");
                    } else {
                        ToastUtils.makeToast(data.getErrorMsg());
                        finish();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.makeToast(errorMsg);
                    finish();
                }
            });
            // In this mode the intent id is sent as a notice id, not as a record id.
            orderInfoRequest.setNoticeId(id);
            orderInfoRequest.doRequest(this);
        } else {
            infoRequest = new MaintainRecordInfoRequest(new DataCallback<Envelope<MaintainRecordInfo>>() {
                @Override
                public void onSuccess(Envelope<MaintainRecordInfo> data) {
                    // Unlike the order branch, a failed envelope here only shows a toast and keeps
                    // the screen open. A network error still closes it.
                    if (data.isSuccess(true)) {
                        maintainRecord = data.data;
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
            infoRequest.setId(id);
            infoRequest.doRequest(this);
        }

    }

    /**
     * Fills the same views as the TYPE_PAY branch, but uses the record's des and price fields. It
     * returns without changes if the response carried no record.
     */
    private void processUi() {
        if (maintainRecord == null) {
            return;
        }
        setTitle(maintainRecord.name);
        int width = PhoneUtils.getPhoneWidth(AppApplication.getInstance());
        // Same 3:2 sizing as the order branch. A width of 720 gives a height of 480.
        int height = width * 2 / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        banner.setLayoutParams(params);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ImageHolder();
            }
        }, maintainRecord.getImgList()).setPageIndicator(new int[]{R.drawable.dots_transparent,
                        R.drawable.dot_fill}
        ).setPageIndicatorAlign(
                ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.startTurning(SPACE);

        tvAddress.setText(maintainRecord.address);
        tvDisatance.setText(maintainRecord.getFormatDistance());
        tvTag.setText(maintainRecord.getTag());
        tvDes.setText(maintainRecord.des);
        tvPrice.setText(maintainRecord.price + "元");
        // TYPE_RECORD hides both action buttons. Any other type, including the -1 default, keeps
        // them visible and adds the menu, but the buttons do nothing because maitainOrder stays
        // null in this branch.
        if (currentType == TYPE_RECORD) {
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
        } else {
            setMenu("联系客服");
        }
    }

    @Override
    public void whenDestroy() {
        // Drops a pending record or order request when the screen is destroyed.
        if (infoRequest != null) {
            infoRequest.cancelRequest();
        }
        if (orderInfoRequest != null) {
            orderInfoRequest.cancelRequest();
        }
    }
}
