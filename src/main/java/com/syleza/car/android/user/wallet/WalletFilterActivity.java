/*
 * Lets the user pick a start and an end day and returns them to the caller as a result. Tapping
 * either row opens a day picker, built on first use and kept after that. Its listener stores the
 * chosen Date and shows it as formatted text. Submit checks that both dates are set and in order.
 * It then puts both as seconds into the result Intent under WalletRecordActivity's keys and
 * finishes with RESULT_OK.
 */
package com.syleza.car.android.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;

import java.util.Date;

public class WalletFilterActivity extends BaseTitleActivity {

    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.layout_start)
    LinearLayout layoutStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.layout_end)
    LinearLayout layoutEnd;
    @Bind(R.id.btn_submit)
    Button btnSubmit;


    /**
     * Each picker is built on the first tap and reused, so a second tap reopens the same picker.
     */
    private TimePickerView startAtPicker, endAtPicker;
    /**
     * Both dates stay null until a picker reports a choice, and submit refuses to finish while
     * either is null.
     */
    private Date startDate, endDate;


    @Override
    public void onCreate() {
        setContentView(R.layout.activity_wallet_filter);
        ButterKnife.bind(this);
    }


    @Override
    public void onPostCreate() {
        setTitle("筛选");

        layoutStart.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                if (startAtPicker == null) {
                    // The listener field is already set here, because field initializers run when
                    // the activity object is built, before onPostCreate.
                    startAtPicker = new TimePickerView(WalletFilterActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                    startAtPicker.setOnTimeSelectListener(startAtListener);
                }
                startAtPicker.show();
            }
        });

        layoutEnd.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                if (endAtPicker == null) {
                    endAtPicker = new TimePickerView(WalletFilterActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                    endAtPicker.setOnTimeSelectListener(endAtListener);
                }
                endAtPicker.show();
            }
        });

        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                if (startDate == null) {
                    ToastUtils.makeToast("请选择开始日期");
                } else if (endDate == null) {
                    ToastUtils.makeToast("请选择结束日期");
                } else if (!endDate.after(startDate) && !DateFormatUtils.getFormatDate(endDate).equals(DateFormatUtils.getFormatDate(startDate))) {
                    ToastUtils.makeToast("结束日期必须晚于开始日期");
                } else {
                    Intent data = new Intent();
                    // getTime is in milliseconds, so dividing by 1000 gives whole seconds:
                    // 1500000000123 ms is sent as 1500000000.
                    data.putExtra(WalletRecordActivity.DATE_START, startDate.getTime() / 1000);
                    data.putExtra(WalletRecordActivity.DATE_END, endDate.getTime() / 1000);
                    // WalletRecordActivity reads the extras only when the result code is
                    // RESULT_OK.
                    setResult(RESULT_OK, data);
                    finish();
                }

            }
        });

    }

    /**
     * Keeps the picked end date for the submit check and shows its formatted text in tvEnd.
     */
    private TimePickerView.OnTimeSelectListener endAtListener = new TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date) {
            endDate = date;
            tvEnd.setText(DateFormatUtils.getFormatDate(endDate));
        }
    };

    /**
     * Works the same way as the end listener, for the start date and tvStart.
     */
    private TimePickerView.OnTimeSelectListener startAtListener = new TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date) {
            startDate = date;
            tvStart.setText(DateFormatUtils.getFormatDate(startDate));
        }
    };

    @Override
    public void whenDestroy() {

    }
}
