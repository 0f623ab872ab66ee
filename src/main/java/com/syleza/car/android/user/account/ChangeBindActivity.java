/*
 * Lets the user replace their bound mobile number with a new one confirmed by an auth code.
 * onPostCreate attaches one watcher to both the number field and the AuthCodeLayout, then doInit
 * clears the form and wires the button. The button is enabled only while both inputs pass the
 * watcher's check. After a successful UserChangeMobileRequest, the new number is saved into the
 * login user and RESULT_OK goes back to the caller, which reads the number from there.
 */
package com.syleza.car.android.user.account;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.AuthCodeRequest;
import com.syleza.car.android.api.UserChangeMobileRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.widget.AuthCodeLayout;

public class ChangeBindActivity extends BaseTitleActivity {

    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.layout_auth)
    AuthCodeLayout layoutAuth;
    @Bind(R.id.layout_input)
    LinearLayout layoutInput;
    @Bind(R.id.btn_action)
    Button btnAction;

    /**
     * Shared by both inputs, and it reads both fields on every change, so typing in either one
     * recomputes the button state.
     */
    private TextWatcher emptyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = etMobile.getText().toString().trim();
            String authCode = layoutAuth.getAuthCode().trim();
            // Both values are trimmed first, so a code made only of spaces counts as empty. The
            // number check is a minimum length only, so anything at least
            // DefaultConfig.MOBILE_LENGTH characters long passes.
            btnAction.setEnabled(mobile.length() >= DefaultConfig.MOBILE_LENGTH && authCode.length() > 0);
        }
    };

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_change_bind);
        ButterKnife.bind(ChangeBindActivity.this);
    }

    @Override
    public void onPostCreate() {
        // The watchers are added before doInit clears the number field, so that setText("") runs
        // the watcher and sets the button state from the empty field.
        etMobile.addTextChangedListener(emptyWatcher);
        layoutAuth.addTextWatcher(emptyWatcher);
        setTitle(R.string.change_bind);
        doInit();
    }

    private void doInit() {
        etMobile.setEnabled(true);
        etMobile.setText("");
        btnAction.setText(R.string.ok);
        btnAction.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                doChangeMobile();
            }
        });

        // The layout receives the number field and TYPE_BIND_NEW, then is reset; whenDestroy calls
        // its onDestroy to match.
        layoutAuth.doInit(etMobile, AuthCodeRequest.TYPE_BIND_NEW, ChangeBindActivity.this);
        layoutAuth.reset();
    }

    private void doChangeMobile() {
        // Uses the same trimmed values that the watcher checked.
        String authCode = layoutAuth.getAuthCode().trim();
        final String mobile = etMobile.getText().toString().trim();
        UserChangeMobileRequest changeMobileRequest = new UserChangeMobileRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    ToastUtils.makeToast("换绑成功");
                    User user = User.getLoginUser();
                    // The local user changes only after the server reports success. It is saved
                    // before RESULT_OK is set, so AccountActivity reads the new number when it
                    // reloads the login user.
                    user.mobile = mobile;
                    user.saveUser();
                    setResult(Activity.RESULT_OK);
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
        changeMobileRequest.setAutchCode(authCode);
        changeMobileRequest.setMobile(mobile);
        changeMobileRequest.doRequest(ChangeBindActivity.this);
    }

    @Override
    public void whenDestroy() {
        layoutAuth.onDestroy();
    }
}
