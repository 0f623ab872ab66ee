/*
 * Shows one wash shop's details and lets a certified user start a payment, whose returned key
 * appears as a QR code. onCreate inflates the layout and binds the views. onPostCreate then reads
 * the shop id from the intent and sends the info request. A successful response stores the
 * merchant and calls processUi, which fills the banner and texts and installs the navigation and
 * pay listeners. A failure response or a network error shows a toast and finishes the activity.
 * The pay listener sends a second request, and its success calls showDialog with the returned key.
 */
package com.syleza.car.android.service.washcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.api.WashMerchantInfoRequest;
import com.syleza.car.android.api.WashPayRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Merchant;
import com.syleza.car.android.model.User;
import com.syleza.car.android.model.WashpayModel;
import com.syleza.car.android.newcar.banner.ImageHolder;
import com.syleza.car.android.user.certificate.CertificateActivity;
import com.syleza.car.android.user.zxing.ZXingUtils;

public class WashShopInfoActivity extends BaseTitleActivity {
    /**
     * Intent extra key for the shop id. WashShopsActivity puts merchant.shopId under this key.
     */
    public static final String TAG_ID = "tagShopId";
    /**
     * Auto-turning interval passed to banner.startTurning.
     */
    private static final int SPACE = 6000;

    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_disatance)
    TextView tvDisatance;
    @Bind(R.id.btn_navi)
    Button btnNavi;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Read from the intent, and -1 if the extra is missing. It is sent unchanged with the info
     * request.
     */
    private int shopId;
    private WashMerchantInfoRequest infoRequest;
    /**
     * Assigned only from a successful info response. The click listeners read this field when
     * clicked, not when installed.
     */
    private Merchant merchant;

    @Override
    public void onCreate() {
        // The layout must be set before ButterKnife.bind, because binding looks up every bound id
        // in it.
        setContentView(R.layout.activity_wash_merchant_info);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        shopId = getIntent().getIntExtra(TAG_ID, -1);

        infoRequest = new WashMerchantInfoRequest(new DataCallback<Envelope<Merchant>>() {
            @Override
            public void onSuccess(Envelope<Merchant> data) {
                // On a success envelope the merchant is stored and the UI is filled. Any other
                // result toasts the server message and closes the screen.
                if (data.isSuccess(true)) {
                    merchant = data.data;
                    processUi();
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

        infoRequest.setShopId(shopId);
        infoRequest.doRequest(this);
    }

    private void processUi() {
        // If the response carried no merchant, nothing is filled and no buttons get listeners.
        if (merchant != null) {
            int width = PhoneUtils.getPhoneWidth(AppApplication.getInstance());
            // The banner spans the full screen width at a 3:2 ratio. For example, a width of 1080
            // gives a height of 1080 * 2 / 3 = 720.
            int height = width * 2 / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            banner.setLayoutParams(params);

            // Each image from merchant.imgList() becomes a page rendered by a new ImageHolder.
            banner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new ImageHolder();
                                }
                            }, merchant.imgList())
                    .setPageIndicator(new int[]{R.drawable.dots_transparent, R.drawable.dot_fill})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            //开始轮播
            banner.startTurning(SPACE);

            tvAddress.setText(merchant.address);
            tvDisatance.setText(merchant.getFormatDistance());
            btnNavi.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    // Passes the merchant's coordinates and address to the navigation dialog.
                    ActionSheetUtils.showManigationDialog(WashShopInfoActivity.this, merchant.lat, merchant.lng, merchant.address);
                }
            });

            // The description is parsed as HTML, so its markup shows as styled text instead of raw
            // tags.
            tvDes.setText(Html.fromHtml(merchant.serverDescription));

            setTitle(merchant.name);

            // The unit character is appended to the price. For example, a paymentPrice of 30 shows
            // as "30元".
            tvPrice.setText(merchant.paymentPrice + "元");
            btnPay.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    // Users without certification get a dialog whose second button opens
                    // CertificateActivity. The return then stops any payment request from being
                    // sent.
                    if(!User.getLoginUser().hasBennCertificated()){
                        DialogUtils.showDialog(WashShopInfoActivity.this,"提示","请先实名认证后，方可支付","取消", "实名认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(WashShopInfoActivity.this, CertificateActivity.class));
                            }
                        });
                        return;
                    }
                    WashPayRequest request = new WashPayRequest(new DataCallback<Envelope<WashpayModel>>() {
                        @Override
                        public void onSuccess(Envelope<WashpayModel> data) {
                            // On success the returned key is shown as a QR code. On failure only a
                            // toast appears and the screen stays open.
                            if (data.isSuccess(true)) {
                                showDialog(data.data.key);
                            } else {
                                ToastUtils.makeToast(data.getErrorMsg());
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ToastUtils.makeToast(errorMsg);
                        }
                    });

                    // Sends the same price that is displayed, along with the shopId from the
                    // loaded merchant rather than the one from the intent.
                    request.setPaymentPrice(String.valueOf(merchant.paymentPrice));
                    request.setShopId(merchant.shopId);

                    request.doRequest(WashShopInfoActivity.this,true);
                }
            });

        }


    }


    /**
     * The QR image side is one third of the screen width. For example, a width of 1080 gives a
     * 360-pixel code built from the key. It is shown in a dialog with a single confirm button.
     */
    private void showDialog(String key) {
        ImageView ivIcon = new ImageView(this);
        int width = PhoneUtils.getPhoneWidth(this) / 3;
        Bitmap bmp = ZXingUtils.createQRImage(key, width);
        ivIcon.setImageBitmap(bmp);

        DialogUtils.showDialog(this, "请让商家扫码以完成支付", ivIcon, "确定");
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void whenDestroy() {

    }
}
