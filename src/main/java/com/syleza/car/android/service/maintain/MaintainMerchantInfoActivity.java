/*
 * Merchant detail screen: it reads a shop id from the intent and requests that merchant's data. On
 * success it fills a rotating image banner, the address, the distance, a navigation button, the
 * description and the title. A failed response or an error shows a toast and closes the screen.
 * The request is kept so that whenDestroy can cancel it.
 */
package com.syleza.car.android.service.maintain;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.api.MaintainMerchantInfoRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Merchant;
import com.syleza.car.android.newcar.banner.ImageHolder;

/**
 * 商家信息
 */

public class MaintainMerchantInfoActivity extends BaseTitleActivity {
    public static final String TAG_ID = "tagShopId";
    /**
     * Delay passed to startTurning between the banner's automatic page changes.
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

    private int shopId;
    private Merchant merchant;
    private MaintainMerchantInfoRequest infoRequest;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_maintain_merchant_info);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        // A missing extra gives -1, which is sent unchanged as the shop id.
        shopId = getIntent().getIntExtra(TAG_ID, -1);
        
        infoRequest = new MaintainMerchantInfoRequest(new DataCallback<Envelope<Merchant>>() {
            @Override
            public void onSuccess(Envelope<Merchant> data) {
                // A failed response and a transport error both toast the message and finish, so no
                // empty page is left open after a failure.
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
        // A null merchant leaves the screen unfilled.
        if (merchant != null) {
            int width = PhoneUtils.getPhoneWidth(AppApplication.getInstance());
            // The banner fills the phone width at a 3:2 ratio. For example, 1080 px wide gives
            // 1080 * 2 / 3 = 720 px high, and integer division rounds down.
            int height = width * 2 / 3;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            banner.setLayoutParams(layoutParams);
            // Each page's holder is an ImageHolder, filled from merchant.imgList().
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new ImageHolder();
                }
            }, merchant.imgList());
            // The two drawables serve as the dot indicator for unselected and selected pages.
            banner.setPageIndicator(new int[]{R.drawable.dots_transparent, R.drawable.dot_fill});
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.startTurning(SPACE);

            tvAddress.setText(merchant.address);
            tvDisatance.setText(merchant.getFormatDistance());
            btnNavi.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View view) {
                    // Passes the merchant's coordinates and address to the navigation action
                    // sheet.
                    ActionSheetUtils.showManigationDialog(MaintainMerchantInfoActivity.this, merchant.lat,
                            merchant.lng, merchant.address);
                }
            });

            // The description is parsed as HTML so that its markup is rendered instead of shown as
            // tags.
            tvDes.setText(Html.fromHtml(merchant.serverDescription));
            setTitle(merchant.name);
        }
    }

    @Override
    public void whenDestroy() {
        // The request exists only if onPostCreate has run.
        if (infoRequest != null) {
            infoRequest.cancelRequest();
        }
    }
}
