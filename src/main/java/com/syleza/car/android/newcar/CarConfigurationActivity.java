/*
 * Shows the configuration of one car. It reads the car id from the intent, requests that car's
 * configuration, then fills an image banner that turns on its own and a list of key/value rows.
 * onCreate inflates the layout and binds the views before onPostCreate starts the request. The
 * callback stores the result in carConfiguration and calls setUpUi, while a failed or errored
 * response shows a toast and closes the screen. whenDestroy cancels the pending request.
 */
package com.syleza.car.android.newcar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.api.NewCarConfigRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.CarConfiguration;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.newcar.banner.ImageHolder;

import java.util.ArrayList;

public class CarConfigurationActivity extends BaseTitleActivity {

    /**
     * Interval passed to startTurning for the banner's automatic paging.
     */
    private static final int SPACE = 6000;

    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.layout_configuration)
    LinearLayout layoutConfiguration;

    private NewCarConfigRequest carConfigRequest;
    /**
     * Is -1 when the intent has no extra; the request is still sent with it.
     */
    private int id;

    private CarConfiguration carConfiguration;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_car_configuration);
        // Must follow setContentView so the bound ids can be found; it fills banner and
        // layoutConfiguration.
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {

        setTitle("参数配置");

        // NewCarInfoActivity fills this key with the tapped car's id.
        id = getIntent().getIntExtra(NewCarInfoActivity.ID_TAG, -1);
        carConfigRequest = new NewCarConfigRequest(new DataCallback<Envelope<CarConfiguration>>() {
            @Override
            public void onSuccess(Envelope<CarConfiguration> data) {
                if (data.isSuccess(true)) {
                    carConfiguration = data.data;
                    setUpUi();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    // Nothing can be shown without the data, so the screen closes.
                    CarConfigurationActivity.this.finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                CarConfigurationActivity.this.finish();
            }
        });
        carConfigRequest.setId(id);
        carConfigRequest.doRequest(this);
    }

    private void setUpUi() {
        if (carConfiguration != null) {
            // The banner is half the screen width tall; for example, 1080 px wide gives a 540 px
            // high, 2:1 frame.
            int height = PhoneUtils.getPhoneWidth(AppApplication.getInstance()) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            banner.setLayoutParams(params);
            banner.setPages(new CBViewHolderCreator<ImageHolder>() {
                @Override
                public ImageHolder createHolder() {
                    return new ImageHolder();
                }
            }, carConfiguration.imgList);
            // The two drawables are the unselected and selected dot.
            banner.setPageIndicator(new int[]{R.drawable.dots_transparent, R.drawable.dot_fill});
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.startTurning(SPACE);

            ArrayList<CarConfiguration.Attribute> attributes = carConfiguration.attributes;
            if (attributes != null) {
                // Each attribute becomes one inflated row, appended in list order.
                for (int i = 0; i < attributes.size(); i++) {
                    CarConfiguration.Attribute attribute = attributes.get(i);
                    View view = getLayoutInflater().inflate(R.layout.item_car_config, null);
                    TextView tvKey = view.findViewById(R.id.tv_key);
                    TextView tvValue = view.findViewById(R.id.tv_value);
                    View line = view.findViewById(R.id.line);

                    tvKey.setText(attribute.key);
                    tvValue.setText(attribute.value);

                    // Hides the divider only under the last row; with 3 attributes, the row at i
                    // == 2 loses it.
                    if (i == attributes.size() - 1) {
                        line.setVisibility(View.GONE);
                    }

                    layoutConfiguration.addView(view);
                }
            }
        }
    }

    @Override
    public void whenDestroy() {
        // Null if the screen is destroyed before onPostCreate builds the request.
        if (carConfigRequest != null) {
            carConfigRequest.cancelRequest();
        }
    }
}
