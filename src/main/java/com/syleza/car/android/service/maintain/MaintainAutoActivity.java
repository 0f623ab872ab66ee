/*
 * Pick-up booking screen: the user chooses a delivery address from the address list and an
 * appointment time from a picker, then submits both along with the type passed in the intent.
 * onActivityResult fills the address field and onTimeSelect fills the time field, and doSubmit
 * refuses to build a request until both are set. The request object is kept so that whenDestroy
 * can cancel it if the screen closes.
 */
package com.syleza.car.android.service.maintain;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.syleza.car.android.R;
import com.syleza.car.android.api.AutoGetCarRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.user.address.AddressListActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 上门取车
 */

public class MaintainAutoActivity extends BaseTitleActivity implements TimePickerView.OnTimeSelectListener {
    /**
     * Intent extra key carrying the request type; onCreate reads it and doSubmit later passes it
     * to AutoGetCarRequest.setType.
     */
    public static final String TAG_TYPE = "tagTYpe";
    /**
     * onActivityResult checks this request code to recognise the address list's answer.
     */
    private static final int REQUEST_CODE = 17;
    @Bind(R.id.tv_address_tag)
    TextView tvAddressTag;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.layout_address_item)
    LinearLayout layoutAddressItem;
    @Bind(R.id.layout_address)
    RelativeLayout layoutAddress;
    @Bind(R.id.tv_time_tag)
    TextView tvTimeTag;
    @Bind(R.id.layout_time)
    RelativeLayout layoutTime;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_tag)
    TextView tvTag;

    private int type;
    private AutoGetCarRequest autoGetCarRequest;
    private DeliveryAddress deliveryAddress;
    /**
     * Formatted appointment time; it stays null until a time that is not in the past is picked,
     * and while null it blocks submission.
     */
    private String time;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_maintain_auto);
        ButterKnife.bind(this);
        
        setTitle("上门取车");

        // A missing extra gives -1. For the check type, the rule text in tvTag is hidden.
        type = getIntent().getIntExtra(TAG_TYPE, -1);
        if (type == AutoGetCarRequest.TYPE_CHECK) {
            tvTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostCreate() {
        // The rule text comes from the locally held config and is set even when onCreate has
        // hidden the view.
        tvTag.setText(Config.getLocalConfig().TakeCarRule);

        layoutAddress.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                Intent intent = new Intent(MaintainAutoActivity.this, AddressListActivity.class);
                // The chosen address comes back through onActivityResult under REQUEST_CODE, in
                // the "tagAddress" extra.
                intent.putExtra("tagForSelected", true);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutTime.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                TimePickerView timePickerView = new TimePickerView(MaintainAutoActivity.this, TimePickerView.Type.ALL);
                timePickerView.setOnTimeSelectListener(MaintainAutoActivity.this);
                //设置可选的年份范围
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // Only the current year Y and Y + 1 are offered; past moments inside that range
                // are still rejected later by onTimeSelect.
                timePickerView.setRange(year, year + 1);
                timePickerView.show();
            }
        });

        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                doSubmit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address list replaces the address, so a cancelled pick keeps
        // any earlier choice.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            deliveryAddress = data.getParcelableExtra("tagAddress");
            setUpAddress();
        }
    }

    private void setUpAddress() {
        // A null address leaves the placeholder tag showing. Otherwise the tag is hidden and the
        // name with gender, the mobile number and the formatted address are shown.
        if (deliveryAddress != null) {
            tvAddressTag.setVisibility(View.GONE);
            layoutAddressItem.setVisibility(View.VISIBLE);

            tvName.setText(deliveryAddress.name + "  " + deliveryAddress.getGender());
            tvMobile.setText(deliveryAddress.mobile);
            tvDetail.setText(deliveryAddress.getFormatAddress());
        }
    }

    private void doSubmit() {
        // The address is checked before the time, so with neither chosen only the address prompt
        // appears.
        if (deliveryAddress == null) {
            ToastUtils.makeToast("请选择地址");
            return;
        }

        if (time == null) {
            ToastUtils.makeToast("请选择预约时间");
            return;
        }

        autoGetCarRequest = new AutoGetCarRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                // A response can arrive yet report a server-side failure; its message is shown and
                // the screen stays open for another try.
                if (data.isSuccess()) {
                    ToastUtils.makeToast("提交成功，等待后台处理");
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
        autoGetCarRequest.setType(this.type);
        autoGetCarRequest.setDeliveryAddress(deliveryAddress);
        autoGetCarRequest.setTime(time);
        autoGetCarRequest.doRequest(this, true);
    }

    @Override
    public void whenDestroy() {
        // A request exists only if a submit was started.
        if (autoGetCarRequest != null) {
            autoGetCarRequest.cancelRequest();
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();

        // A picked moment earlier than now is rejected with a toast and leaves any earlier time
        // unchanged. A moment equal to or after now is formatted, stored and shown.
        if (now.after(date)) {
            ToastUtils.makeToast("选选择合适的预约时间");
        } else {
            time = DateFormatUtils.getFormatTime(date);
            tvTimeTag.setText(time);
        }
    }
}
