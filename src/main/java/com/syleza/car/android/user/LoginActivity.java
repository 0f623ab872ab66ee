/*
 * Login screen offering three ways in: mobile number with SMS code, QQ, or WeChat. Every path ends
 * in doLogin with a numeric type, 3 for phone, 2 for QQ and 1 for WeChat, which fills only the
 * fields that type needs and sends a LoginRequest; success saves the user and opens the main
 * screen. The QQ result arrives through onActivityResult and the shared uiListener, the WeChat
 * code through a callback registered on WXEntryActivity. The menu opens registration, and a
 * successful return from it closes this screen as well.
 */
package com.syleza.car.android.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.AuthCodeRequest;
import com.syleza.car.android.api.LoginRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.syleza.car.android.third.QQUtils;
import com.syleza.car.android.third.WeChatUtils;
import com.syleza.car.android.user.widget.AuthCodeLayout;
import com.syleza.car.android.wxapi.WXEntryActivity;
import com.syleza.car.android.wxapi.WeChatCallBack;
import com.tencent.tauth.Tencent;

public class LoginActivity extends BaseTitleActivity {

    /**
     * Request code for the registration screen; onActivityResult matches it to close login after
     * registration succeeds.
     */
    public static final int LOGIN_CODE = 0x11;

    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.layout_auth)
    AuthCodeLayout layoutAuth;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.img_btn_qq)
    ImageButton imgBtnQq;
    @Bind(R.id.img_btn_wechat)
    ImageButton imgBtnWechat;

    /**
     * Receives the WeChat authorization code and logs in with type 1, passing no token or openId.
     */
    private WeChatCallBack weChatCallBack = new WeChatCallBack() {
        @Override
        public void onWeChatCallback(String code) {
            doLogin(1, null, null, code);
        }
    };

    /**
     * The same listener goes to the QQ login call and to Tencent.onActivityResultData, so the QQ
     * result reaches onGetQQUser and logs in with type 2.
     */
    private QQUtils.BaseUiListener uiListener = new QQUtils.BaseUiListener(new QQUtils.OnGetQQUser() {
        @Override
        public void onGetQQUser(String token, String qqOpenId) {
            doLogin(2, token, qqOpenId, null);
        }
    });

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        // The watcher is attached to both fields so that editing either one re-checks the login
        // button.
        layoutAuth.doInit(etMobile, AuthCodeRequest.TYPE_LOGIN, this);
        layoutAuth.addTextWatcher(textWatcher);
        etMobile.addTextChangedListener(textWatcher);

        hideBack();
        setTitle(R.string.login);
        setMenu(ResourceUtils.getResString(R.string.register));

        btnLogin.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                // Phone login reads the number and code inside doLogin, so no credentials are
                // passed here.
                doLogin(3, null, null, null);
            }
        });

        imgBtnQq.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                QQUtils.getInstance().doLogin(LoginActivity.this, uiListener);
            }
        });

        imgBtnWechat.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                WeChatUtils.getInstance().oauth(null);
                // WXEntryActivity hands the returned code to weChatCallBack, which leads into
                // doLogin with type 1.
                WXEntryActivity.setWeChatCallBack(weChatCallBack);
            }
        });

    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();

        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, LOGIN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded on every result, before the request-code check, so the QQ SDK can deliver its
        // login response to uiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);

        // Only a successful return from registration closes this screen; any other result leaves
        // login open.
        if (resultCode == RESULT_OK && requestCode == LOGIN_CODE) {
            finish();
        }
    }

    /**
     * 登录
     *
     * @param type       登录类型：1 微信，2 QQ，3 手机号
     * @param openId     第三方用户id
     * @param token      第三方令牌
     * @param weChatCode 微信用户code
     */
    private void doLogin(final int type, String token, String openId, String weChatCode) {
        // Number and code are read for every type but sent only when type is 3.
        String phone = etMobile.getText().toString().trim();
        String authNumber = layoutAuth.getAuthCode().trim();

        LoginRequest loginRequest = new LoginRequest(new DataCallback<Envelope<User>>() {

            @Override
            public void onSuccess(final Envelope<User> data) {
                if (data.isSuccess(true)) {
                    User user = data.data;
                    user.saveUser();

                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int err, String errMsg) {
                ToastUtils.makeToast(errMsg);
            }
        });


        // Any other type sets no credentials, only the type itself below.
        switch (type) {
            case 3://手机号
                loginRequest.setMobile(phone);
                loginRequest.setauthCode(authNumber);
                break;
            case 2://QQ
                loginRequest.setOpenId(openId);
                loginRequest.setAccessToken(token);
                break;
            case 1://微信
                loginRequest.setCode(weChatCode);
                break;
        }

        loginRequest.setType(type);
        loginRequest.doRequest(this, true);
    }


    @Override
    public void whenDestroy() {
        // Passes the destroy call on to the code widget.
        layoutAuth.onDestroy();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phoneNumber = etMobile.getText().toString().trim();
            String authNumber = layoutAuth.getAuthCode().trim();
            // Enabled only when the trimmed number has exactly MOBILE_LENGTH characters and a code
            // is entered; this gates the phone login button only, not the QQ or WeChat buttons.
            if (phoneNumber.length() == DefaultConfig.MOBILE_LENGTH && authNumber.length() > 0) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    };

}
