/*
 * Maintenance home screen that loads the car's maintenance summary and either sends the user
 * straight to an unpaid record or shows the recent and next maintenance distances, the days until
 * the next maintenance and a rotating list of tips. onCreate binds the views, loads the tip
 * animation and sets the title and the records menu. onPostCreate wires the two buttons, one to
 * the shop list and one to the auto-service screen, and then requests the data. The response
 * callback either opens the payment record and finishes this screen or fills the views through
 * setUpData. The request is kept so whenDestroy can cancel it.
 */
package com.syleza.car.android.service.maintain;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.AutoGetCarRequest;
import com.syleza.car.android.api.MaintainHomeRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.MaitainData;

public class MaitainHomeActivity extends BaseTitleActivity {
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_next_distance)
    TextView tvNextDistance;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.btn_submit_auto)
    Button btnSubmitAuto;
    private MaitainData maitainData;
    private Animation animationUp;
    @Bind(R.id.layout_container)
    LinearLayout layoutContainer;
    /**
     * Position of the tip currently shown; it wraps back to 0 after the last tip.
     */
    private int index = 0;
    private MaintainHomeRequest homeRequest;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_maitain_home);
        ButterKnife.bind(this);
        animationUp = AnimationUtils.loadAnimation(this,R.anim.zoom_top_out);

        setTitle("维修保养");
        setMenu("记录查询 ");
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        startActivity(new Intent(this, MaintainRecordsActivity.class));
    }

    @Override
    public void onPostCreate() {
        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                startActivity(new Intent(MaitainHomeActivity.this, MaintainShopsActivity.class));
            }
        });
        btnSubmitAuto.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                // The auto-service screen receives the maintenance type under the key "tagTYpe".
                startActivity(new Intent(MaitainHomeActivity.this, MaintainAutoActivity.class).putExtra("tagTYpe", AutoGetCarRequest.TYPE_MAINTAIN));
            }
        });

        // The container is made visible before the data arrives; setUpData shows it again once
        // values are filled.
        layoutContainer.setVisibility(View.VISIBLE);
        getData();
    }

    private void setUpData() {
        layoutContainer.setVisibility(View.VISIBLE);
        tvDistance.setText(maitainData.recentMaintainDistance + "km");
        tvNextDistance.setText(maitainData.nextMaintainDisatance + "km");
        // With no tips, or a null list, the tip text is left as it was.
        if (maitainData.tips != null && maitainData.tips.size() > 0) {
            tvTips.setText(maitainData.tips.get(0).tips);
            // A single tip is shown without animation; rotation only starts with two or more.
            if (maitainData.tips.size() > 1) {
                tvTips.startAnimation(animationUp);
                // Each time the animation ends, the next tip is shown and the animation restarts
                // 5000 ms later, so the tips loop. Example with 3 tips: index 0, then 1, then 2,
                // then back to 0.
                animationUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        index++;
                        // Wraps the index so that get(index) stays within the tip list.
                        if (index == maitainData.tips.size()) {
                            index = 0;
                        }
                        tvTips.setText(maitainData.tips.get(index).tips);
                        tvTips.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvTips.startAnimation(animationUp);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
        tvTime.setText("预计" + maitainData.nextMaintainTime + "天后需要保养哦~");
    }

    private void getData() {
        homeRequest = new MaintainHomeRequest(new DataCallback<Envelope<MaitainData>>() {
            @Override
            public void onSuccess(Envelope<MaitainData> data) {
                if (data.isSuccess(true)) {
                    maitainData = data.data;
                    // An unfinished order opens its record with noticeId and TYPE_PAY, then
                    // finishes this screen, so setUpData never runs.
                    if (maitainData.isToPay()) {//有未完成的单子
                        Intent intentRecord = new Intent(MaitainHomeActivity.this, MaintainRecordInfoActivity.class);
                        intentRecord.putExtra("tagId", maitainData.noticeId);
                        intentRecord.putExtra("tagType", MaintainRecordInfoActivity.TYPE_PAY);
                        startActivity(intentRecord);
                        finish();
                    } else {
                        setUpData();
                    }
                } else {
                    // A failed response only shows its error message, and the views keep whatever
                    // they showed before.
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        // The request is started with this activity as its argument, while the shop list passes
        // null.
        homeRequest.doRequest(this);
    }

    @Override
    public void whenDestroy() {
        // Stops a pending request so its callback does not update the screen after it is
        // destroyed.
        if (homeRequest != null) {
            homeRequest.cancelRequest();
        }
    }


}
