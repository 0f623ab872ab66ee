/*
 * Lets the signed-in user check in by entering a mileage figure and sending it to the server.
 * onCreate inflates the layout and binds the views, and onPostCreate attaches listeners to those
 * views, so onCreate must run first. The button follows the text field: it is enabled only while
 * the trimmed input is non-empty. A click builds a CheckInRequest whose callback reports the
 * outcome in a toast.
 */
package com.syleza.car.android.user.checkin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.CheckInRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;

public class CheckInActivity extends BaseTitleActivity {
    @Bind(R.id.et_mileage)
    EditText etMileage;
    @Bind(R.id.btn_check_in)
    Button btnCheckIn;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_checkin);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        etMileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mileage = etMileage.getText().toString().trim();
                btnCheckIn.setEnabled(mileage.length() > 0);
            }
        });

        btnCheckIn.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                doCheckIn();
            }
        });

        setMenu("规则说明");
        setTitle("签到");
    }

    /**
     * Opens the web page for RuleContent.TYPE_CHECK_IN through DefaultWebActivity, passing
     * DefaultConfig.NO_VALUE for its other argument.
     */
    @Override
    public void onMenuClick() {
        super.onMenuClick();
        DefaultWebActivity.toWeb(this, RuleContent.TYPE_CHECK_IN, DefaultConfig.NO_VALUE);
    }

    @Override
    public void whenDestroy() {

    }

    /**
     * Reads the same trimmed text the watcher checks and parses it as an int for the request. A
     * response whose Envelope is not a success shows that envelope's own error message, and a
     * request error shows the callback's message. The input is left as it is after success.
     */
    private void doCheckIn() {
        String mileage = etMileage.getText().toString().trim();
        CheckInRequest checkInRequest = new CheckInRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    ToastUtils.makeToast("签到成功");
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        checkInRequest.setMileage(Integer.parseInt(mileage));
        checkInRequest.doRequest(this, true);
    }
}
