/*
 * A compound view with a code input field and a request button. It reads a phone number from an
 * EditText supplied by doInit and, after checking it, sends a code request of the configured type.
 * When the server reports success, the button turns grey and counts down sixty seconds, showing
 * the seconds left, then becomes active again. Hosts must call doInit before the user taps the
 * button, and should call onDestroy to cancel the pending request and the timer.
 */
package com.syleza.car.android.user.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syleza.car.android.R;
import com.syleza.car.android.api.AuthCodeRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.LoadingDialogInterface;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.model.Envelope;

/**
 *
 * @Description:验证码
 */
public class AuthCodeLayout extends LinearLayout {
    private EditText etCode;
    private TextView tvAction;
    private EditText etMobile;
    private CountDownTimer countDownTimer;
    /**
     * The countdown length in milliseconds; the timer ticks once every 1000 ms.
     */
    private static final int MINUTE = 60 * 1000;
    /**
     * -1 marks that doInit has not been called; doAuthCodeRequest checks this value.
     */
    private int type = -1;
    private int colorBlue;
    private int colorGrey;
    private AuthCodeRequest authCodeRequest;
    private LoadingDialogInterface loadingDialogInterface;

    public AuthCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_authcode, this);
        etCode = findViewById(R.id.et_code);
        tvAction = findViewById(R.id.tv_get);
        colorBlue = ResourceUtils.getColor(R.color.blue);
        colorGrey = ResourceUtils.getColor(R.color.hint);
        tvAction.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                doAuthCodeRequest();
            }
        });
    }

    private void doAuthCodeRequest() {
        // The checks run in order: setup done, number not empty, and trimmed length equal to
        // DefaultConfig.MOBILE_LENGTH. Each failure shows a toast and sends nothing.
        if (etMobile == null || type == -1 || loadingDialogInterface == null) {
            ToastUtils.makeToast("\u6ce8\u610f\u521d\u59cb\u5316");
        } else {

            String mobile = etMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.makeToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            } else if (mobile.length() != DefaultConfig.MOBILE_LENGTH) {
                ToastUtils.makeToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            } else {
                // Any earlier request is cancelled before a new one is created, so only the latest
                // request's callback is kept.
                if (authCodeRequest != null) {
                    authCodeRequest.cancelRequest();
                }
                authCodeRequest = new AuthCodeRequest(new DataCallback<Envelope>() {
                    @Override
                    public void onSuccess(Envelope data) {
                        // The countdown starts only on a success reply; on a failure reply or a
                        // network error, the button stays enabled so the user can retry.
                        if (data.isSuccess()) {
                            ToastUtils.makeToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                            doCountDown();
                        } else {
                            ToastUtils.makeToast(data.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtils.makeToast(errorMsg);
                    }
                });
                authCodeRequest.setType(type);
                authCodeRequest.setMobile(mobile);
                authCodeRequest.doRequest(loadingDialogInterface);
            }
        }
    }


    /**
     * Must be called by the host before the button is used, otherwise taps only show a toast.
     */
    public void doInit(EditText etMobile, int type, LoadingDialogInterface loadingDialogInterface) {
        this.etMobile = etMobile;
        this.type = type;
        this.loadingDialogInterface = loadingDialogInterface;
    }

    /**
     * Stops any countdown, restores the button to its initial text and colour, and clears the
     * typed code.
     */
    public void reset() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tvAction.setTextColor(colorBlue);
        tvAction.setText(ResourceUtils.getResString(R.string.auth_code_get));
        tvAction.setEnabled(true);
        etCode.setText("");
    }

    private void doCountDown() {
        countDownTimer = new CountDownTimer(MINUTE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                tvAction.setTextColor(colorGrey);
                // Shows whole seconds left; for example, 59000 ms left displays "59", and the
                // button stays disabled until onFinish.
                tvAction.setText(millisUntilFinished / 1000 + "");
                tvAction.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvAction.setTextColor(colorBlue);
                tvAction.setText(ResourceUtils.getResString(R.string.auth_code_get));
                tvAction.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        etCode.addTextChangedListener(textWatcher);
    }

    /**
     * Cancels the pending request and the countdown so that neither can update this view after its
     * host is gone.
     */
    public void onDestroy() {
        if (authCodeRequest != null) {
            authCodeRequest.cancelRequest();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Returns the code as typed, without trimming.
     */
    public String getAuthCode() {
        return etCode.getText().toString();
    }
}
