/*
 * Collects a CheckLine, an appointment time, a contact name and a mobile number, then sends them
 * in one CheckLineSubmitRequest. Tapping the line row fetches the list of lines and shows them in
 * an ActionSheet. Tapping the time row opens a TimePickerView whose result comes back through
 * onTimeSelect. The two choices are kept in the checkLine and time fields, which doSubmit checks
 * before it reads the two text inputs, and only a successful submit closes the screen.
 */
package com.syleza.car.android.service.check;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.syleza.car.android.R;
import com.syleza.car.android.api.CheckLineSubmitRequest;
import com.syleza.car.android.api.CheckLinesRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.CheckLine;
import com.syleza.car.android.model.Envelope;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CheckLineActivity extends BaseTitleActivity implements TimePickerView.OnTimeSelectListener{
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.layout_line)
    LinearLayout layoutLine;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.layout_time)
    LinearLayout layoutTime;

    @Bind(R.id.layout_contacter)
    LinearLayout layoutContacter;
    @Bind(R.id.layout_mobile)
    LinearLayout layoutMobile;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * The last list returned by CheckLinesRequest; an ActionSheet button index maps straight into
     * it because getStrings keeps the list's order.
     */
    private ArrayList<CheckLine> checkLines;
    /**
     * Null until the user picks a line; doSubmit will not send while it is null.
     */
    private CheckLine checkLine;
    /**
     * Formatted by DateFormatUtils in onTimeSelect and sent unchanged; null until a time that is
     * not in the past has been chosen.
     */
    private String time;
    /**
     * Only the list request is kept for cancellation; the submit request lives only inside
     * doSubmit.
     */
    private CheckLinesRequest checkLinesRequest;
    @Bind(R.id.et_contacter)
    EditText etContacter;
    @Bind(R.id.et_mobile)
    EditText etMobile;

    @Override
    public void onCreate() {
        setTitle("检测线服务");
        setContentView(R.layout.activity_check_line_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        layoutLine.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                choseCheckLine();
            }
        });
        layoutTime.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Type.ALL picks both date and time, and the range spans the current year and the
                // next, so a current year Y gives the range Y to Y+1.
                TimePickerView timePickerView = new TimePickerView(CheckLineActivity.this,  TimePickerView.Type.ALL);
        timePickerView.setOnTimeSelectListener(CheckLineActivity.this);
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        timePickerView.setRange(year,year+1);
        timePickerView.show();
            }
        });
        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                doSubmit();
            }
        });
    }

    private void doSubmit() {
        // The checks run in the order line, time, name, phone, and the first missing value stops
        // the submit with its own toast.
        if(checkLine==null){
            ToastUtils.makeToast("请选择检测线");
            return;
        }
        if(time==null){
            ToastUtils.makeToast("请选择预约时间");
            return;
        }
        // Trimmed, so a field that holds only spaces counts as empty.
        String name = etContacter.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtils.makeToast("请输入联系人");
            return;
        }
        String mobile = etMobile.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.makeToast("请输入联系人电话");
            return;
        }
        CheckLineSubmitRequest checkLineSubmitRequest = new CheckLineSubmitRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                // On failure the screen stays open so the user can correct the input and submit
                // again.
                if(data.isSuccess()){
                    ToastUtils.makeToast("提交成功，等待后台处理");
                    finish();
                }else{
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        checkLineSubmitRequest.setTime(time);
        checkLineSubmitRequest.setLineId(checkLine.id);
        checkLineSubmitRequest.setMobile(mobile);
        checkLineSubmitRequest.setName(name);
        checkLineSubmitRequest.doRequest(this,true);
    }

    private void choseCheckLine() {
        // A new request is made on every tap, so the sheet shows the list as the server currently
        // returns it.
        checkLinesRequest = new CheckLinesRequest(new DataCallback<Envelope<ArrayList<CheckLine>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<CheckLine>> data) {
                if (data.isSuccess(true)) {
                    checkLines = data.data;
                    ActionSheet.createBuilder(CheckLineActivity.this, CheckLineActivity.this.getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(getStrings(checkLines, false))
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // The index counts only the other buttons, not the cancel
                                    // button, so it matches a position in checkLines.
                                    checkLine = checkLines.get(index);
                                    tvLineName.setText(checkLine.name);

                                }
                            }).show();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        checkLinesRequest.doRequest(this);
    }

    /**
     * Builds one title per line, in list order, so button i shows checkLines[i]. An empty list
     * gives an empty array, which leaves only the cancel button in the sheet.
     */
    private String[] getStrings(ArrayList<CheckLine> list, boolean reverse) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).name;
        }
        return strings;
    }

    @Override
    public void whenDestroy() {
// Cancels a pending line-list request when the activity is destroyed.
if(checkLinesRequest!=null){
    checkLinesRequest.cancelRequest();
}
    }

    @Override
    public void onTimeSelect(Date date) {
        // Compares against the current moment, so any time earlier than now is rejected. On
        // rejection, time and its label keep their previous values.
        Calendar instance = Calendar.getInstance();
        Date todayDate = instance.getTime();
        if(todayDate.after(date)){
            ToastUtils.makeToast("选选择合适的预约时间");
        }else{
            time = DateFormatUtils.getFormatTime(
                    date);
            tvTime.setText(time);
        }
    }
}
