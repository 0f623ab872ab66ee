/*
 * Shows a new-car brand page: an image banner, title, price and market price, a list of the
 * brand's cars, and a bottom bar for collecting, sharing and asking for service. The brand id read
 * in onCreate feeds the info request started in onPostCreate. A successful response stores carInfo
 * and builds the UI, including the bottom-bar handlers that read carInfo. Adding or removing the
 * collection each sends a request, and on success flips carInfo.isCollect and redraws the button
 * through processCollect. Tapping a car opens CarConfigurationActivity with that car's id.
 */
package com.syleza.car.android.newcar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.api.NewCarCollectRequest;
import com.syleza.car.android.api.NewCarDisCollectRequest;
import com.syleza.car.android.api.NewCarInfoRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.TextViewUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseActivity;
import com.syleza.car.android.model.Car;
import com.syleza.car.android.model.CarBrand;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.newcar.banner.ImageHolder;

import java.util.ArrayList;

public class NewCarInfoActivity extends BaseActivity {

    /**
     * The same key carries the brand id into this screen and the car id into
     * CarConfigurationActivity.
     */
    public static final String ID_TAG = "brandIdTag";
    /**
     * Interval passed to startTurning for the banner's automatic paging.
     */
    private static final int SPACE = 6000;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_market_price)
    TextView tvMarketPrice;
    @Bind(R.id.layout_cars)
    LinearLayout layoutCars;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.layout_collect)
    RelativeLayout layoutCollect;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    private NewCarInfoRequest infoRequest;
    /**
     * Is -1 when the intent has no extra.
     */
    private int brandId;
    /**
     * Null until the info request succeeds; the bottom-bar handlers read it, which is why
     * setUpBottom runs only from setUpUi.
     */
    private CarBrand carInfo;

    /**
     * Each collect or remove tap builds a new request; these fields hold the latest one.
     */
    private NewCarCollectRequest collectRequest;
    private NewCarDisCollectRequest disCollectRequest;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_newcar_info);
        ButterKnife.bind(this);
        // Read here so it is set before onPostCreate sends the request.
        brandId = getIntent().getIntExtra(ID_TAG, -1);
    }

    @Override
    public void onPostCreate() {
        imgBack.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                // The back arrow acts like the system back action.
                onBackPressed();
            }
        });

        infoRequest = new NewCarInfoRequest(new DataCallback<Envelope<CarBrand>>() {
            @Override
            public void onSuccess(Envelope<CarBrand> data) {
                if (data.isSuccess(true)) {
                    carInfo = data.data;
                    setUpUi();
                } else {
                    // A failed envelope only shows its message and leaves the screen open, while
                    // onError below also closes it.
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                NewCarInfoActivity.this.finish();
            }
        });
        infoRequest.setBrandId(brandId);
        infoRequest.doRequest(this);
    }

    private void setUpUi() {
        if (carInfo != null) {
            // The banner is half the screen width tall, so it keeps a 2:1 frame on any device.
            int height = PhoneUtils.getPhoneWidth(AppApplication.getInstance()) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            banner.setLayoutParams(params);
            banner.setPages(new CBViewHolderCreator<ImageHolder>() {
                @Override
                public ImageHolder createHolder() {
                    return new ImageHolder();
                }
            }, carInfo.imgList);
            banner.setPageIndicator(new int[]{R.drawable.dots_transparent, R.drawable.dot_fill});
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.startTurning(SPACE);

            tvTitle.setText(carInfo.title);
            // price() and marketPrice() format the brand-level values; the rows below format each
            // car's values themselves.
            tvPrice.setText(carInfo.price());
            tvMarketPrice.setText(carInfo.marketPrice());
            TextViewUtils.addMidLine(tvMarketPrice);
            // The car rows are built before the bottom bar, and both run only after carInfo is
            // non-null.
            setUpCars();
            setUpBottom();
        }
    }

    private void setUpBottom() {
        layoutCollect.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                // The current flag decides whether this tap removes or adds the collection; the
                // flag changes only after the server confirms.
                if (carInfo.isCollect) {
                    disCollect();
                } else {
                    collectRequest = new NewCarCollectRequest(new DataCallback<Envelope>() {
                        @Override
                        public void onSuccess(Envelope data) {
                            if (data.isSuccess()) {
                                carInfo.isCollect = true;
                                ToastUtils.makeToast("收藏成功");
                                processCollect();
                            } else {
                                ToastUtils.makeToast(data.getErrorMsg());
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ToastUtils.makeToast(errorMsg);
                        }
                    });
                    // Both the add and remove requests identify the item by brandId.
                    collectRequest.setCarId(brandId);
                    collectRequest.doRequest(NewCarInfoActivity.this);
                }
            }
        });

        tvShare.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                Intent intent = new Intent(NewCarInfoActivity.this, NewCarRecommendActivity.class);
                // The recommend screen must read these two literal keys, "brandId" and
                // "brandName".
                intent.putExtra("brandId", brandId);
                intent.putExtra("brandName", carInfo.title);
                startActivity(intent);
            }
        });

        tvQuestion.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                ActionSheetUtils.showServerDialog(NewCarInfoActivity.this, "新车联系客户", NewCarInfoActivity.this);
            }
        });

        // Sets the button's first label and icon from the isCollect value the server returned.
        processCollect();
    }

    private void processCollect() {
        // The label and star icon always change together so they cannot disagree.
        if (carInfo.isCollect) {
            tvCollect.setText("取消收藏");
            imgCollect.setImageResource(R.drawable.ic_start_full);
        } else {
            tvCollect.setText("收藏");
            imgCollect.setImageResource(R.drawable.ic_star);
        }
    }

    private void disCollect() {
        disCollectRequest = new NewCarDisCollectRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    carInfo.isCollect = false;
                    ToastUtils.makeToast("取消收藏成功");
                    processCollect();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        disCollectRequest.setCarId(brandId);
        disCollectRequest.doRequest(this);
    }

    private void setUpCars() {
        final ArrayList<Car> cars = carInfo.carList;
        if (cars != null) {
            // Clears earlier rows so that building the list again does not duplicate them.
            layoutCars.removeAllViews();
            for (int i = 0; i < cars.size(); i++) {
                final Car car = cars.get(i);
                View carView = getLayoutInflater().inflate(R.layout.item_cars, null);
                TextView tvTilte = carView.findViewById(R.id.tv_title);
                TextView tvPrice = carView.findViewById(R.id.tv_price);
                TextView tvMarketPrice = carView.findViewById(R.id.tv_market_price);

                tvTilte.setText(car.title);
                // Appends the 万 unit to the raw number; for example, a price of 12.5 shows as
                // "12.5万".
                tvPrice.setText(car.price + "万");
                tvMarketPrice.setText(car.marketPrice + "万");
                TextViewUtils.addMidLine(tvMarketPrice);

                layoutCars.addView(carView);
                // Each listener captures its own final car, so a tap opens the configuration of
                // the row that was tapped.
                carView.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View view) {
                        Intent intent = new Intent(NewCarInfoActivity.this, CarConfigurationActivity.class);
                        // Sends the car's id, not the brand id, under ID_TAG.
                        intent.putExtra(ID_TAG, car.id);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void whenDestroy() {
        // Cancels the info request if onPostCreate created it.
        if (infoRequest != null) {
            infoRequest.cancelRequest();
        }
    }
}
