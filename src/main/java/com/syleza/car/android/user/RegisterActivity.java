/*
 * Lets a new user register with a mobile number, an auth code and a picked area, or start QQ or
 * WeChat login that continues in BindRegisterActivity. onCreate inflates the layout, binds the
 * views and starts loading provinces; onPostCreate then wires the auth-code widget, the shared
 * textWatcher and every click handler, so it relies on the views bound in onCreate. The watcher
 * gates btnRegister, onAddressChosed fills tvArea and stores the district whose id doRegister
 * sends, and a successful registration saves the user and opens MainActivity. Both third-party
 * paths start BindRegisterActivity with request code 17, and an OK result for that code makes this
 * activity close with OK too.
 */
package com.syleza.car.android.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.AuthCodeRequest;
import com.syleza.car.android.api.RegisterRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.Address;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;
import com.syleza.car.android.model.User;
import com.syleza.car.android.third.QQUtils;
import com.syleza.car.android.third.WeChatUtils;
import com.syleza.car.android.user.widget.AddressPicker;
import com.syleza.car.android.user.widget.AuthCodeLayout;
import com.syleza.car.android.wxapi.WXEntryActivity;
import com.syleza.car.android.wxapi.WeChatCallBack;
import com.tencent.tauth.Tencent;

/**
 * 注册页
 */
public class RegisterActivity extends BaseTitleActivity implements AddressPicker.OnAddressChosed{
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.layout_auth)
    AuthCodeLayout layoutAuth;
    @Bind(R.id.layout_input)
    LinearLayout layoutInput;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.img_btn_qq)
    ImageButton imgBtnQq;
    @Bind(R.id.img_btn_wechat)
    ImageButton imgBtnWechat;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_register_tips)
    TextView tvRegisterTips;

    /**
     * Holds the last district picked in onAddressChosed; doRegister sends its id as the area id.
     */
    private Address district;

    /**
     * Receives the WeChat auth code and forwards it to BindRegisterActivity with the WeChat
     * register type; request code 17 ties that activity's result back to onActivityResult.
     */
    private WeChatCallBack weChatCallBack = new WeChatCallBack() {
        @Override
        public void onWeChatCallback(String authCode) {
            Intent intent = new Intent(RegisterActivity.this, BindRegisterActivity.class);
            intent.putExtra("code", authCode);
            intent.putExtra("type", RegisterRequest.TYPE_WECHAT); //微信方式注册
            startActivityForResult(intent, 17);
        }
    };

    /**
     * On QQ login success passes token and openId on to BindRegisterActivity with the QQ register
     * type, using the same request code 17 as the WeChat path.
     */
    private QQUtils.BaseUiListener qqListener = new QQUtils.BaseUiListener(new QQUtils.OnGetQQUser() {
        @Override
        public void onGetQQUser(String token, String openId) {
            Intent intent = new Intent(RegisterActivity.this, BindRegisterActivity.class);
            intent.putExtra("openId", openId);
            intent.putExtra("token", token);
            intent.putExtra("type", RegisterRequest.TYPE_QQ); //qq方式注册
            startActivityForResult(intent, 17);
        }
    });

    /**
     * One watcher is shared by the mobile field and the auth-code widget; the before and on
     * callbacks do nothing, so only afterTextChanged decides the button state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Register is enabled only when the trimmed mobile is exactly 11 characters and both the
        // auth code and area text are non-empty. Trim removes only the ends, so inner spaces count
        // toward the 11. This watcher is attached to the mobile and code fields, not tvArea, so
        // onAddressChosed runs it by hand once an area is picked.
        @Override
        public void afterTextChanged(Editable s) {
            String mobile = etMobile.getText().toString().trim(); //手机号
            String code = layoutAuth.getAuthCode().trim(); //验证码
            String area = tvArea.getText().toString().trim();
            // Example: mobile at MOBILE_LENGTH characters and code "1234" but no area picked yet
            // gives area.length() 0, so the button stays disabled until an area is chosen.
            if(mobile.length() == DefaultConfig.MOBILE_LENGTH && code.length() > 0 && area.length() > 0){
                btnRegister.setEnabled(true); //按钮可以点击
            }else{
                btnRegister.setEnabled(false); //按钮不可点击
            }
        }
    };

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        AddressPicker.getProvince(this); //加载省份信息
    }

    @Override
    public void onPostCreate() {
        // doInit is handed etMobile and the register auth-code type, tying the code widget to this
        // screen's mobile field; it needs the bound views, so it runs here and not in a field
        // initializer.
        layoutAuth.doInit(etMobile, AuthCodeRequest.TYPE_REGISTER, this);
        // Both the code input and the mobile field report to the same watcher, so a change in
        // either re-evaluates the button.
        layoutAuth.addTextWatcher(textWatcher);
        etMobile.addTextChangedListener(textWatcher); //输入变化时更新按钮状态
        setTitle(R.string.register);
        tvArea.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                //弹出选择地址的对话框
                AddressPicker addressPicker = new AddressPicker(RegisterActivity.this, RegisterActivity.this);
                addressPicker.show();
            }
        });
        btnRegister.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                //注册
                doRegister();
            }
        });
        imgBtnQq.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                QQUtils.getInstance().doLogin(RegisterActivity.this, qqListener);   //使用QQ登陆
            }
        });
        imgBtnWechat.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                WeChatUtils.getInstance().oauth(null);  //使用微信登陆
                // Storing weChatCallBack on WXEntryActivity is how the returned WeChat code
                // reaches this screen, since the reply arrives in that other activity.
                WXEntryActivity.setWeChatCallBack(weChatCallBack);
            }
        });
        //注册协议相关的点击
        tvRegisterTips.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                DefaultWebActivity.toWeb(RegisterActivity.this, RuleContent.TYPE_USER, DefaultConfig.NO_VALUE);
            }
        });
    }

    /**
     * Reads the same trimmed mobile and code the watcher checked and sends a normal-type register
     * request with the picked district's id.
     */
    private void doRegister(){
        final String mobile = etMobile.getText().toString().trim(); //手机号
        final String code = layoutAuth.getAuthCode().trim(); //验证码

        RegisterRequest registerRequest = new RegisterRequest(new DataCallback<Envelope<User>>() {
            @Override
            public void onSuccess(Envelope<User> result) {
                // A successful reply saves the returned user, marks this activity OK, opens
                // MainActivity and closes; any other reply or a transport error only shows a
                // toast, leaving the form filled so the user can retry.
                if(result.isSuccess(true)){
                    User user = result.data;
                    user.saveUser();
                    setResult(Activity.RESULT_OK);
                    //进入主界面
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    finish();
                }else{
                    ToastUtils.makeToast(result.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        registerRequest.setType(RegisterRequest.TYPE_NORMAL);
        registerRequest.setMobile(mobile);
        registerRequest.setAuthCode(code);
        registerRequest.setAreaId(district.id);
        registerRequest.doRequest(this, true);
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to Tencent first so a QQ login reply reaches qqListener; only
        // afterwards is request 17 checked.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the BindRegisterActivity started with 17 is passed up: this screen
        // also reports OK and closes.
        if(resultCode == Activity.RESULT_OK && requestCode == 17){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onAddressChosed(Address province, Address city, Address district) {
        // The three names are joined with no separator, e.g. province "A", city "B", district "C"
        // show as "ABC".
        tvArea.setText(province.getValue() + city.getValue() + district.getValue());
        this.district = district;
        // afterTextChanged never reads its argument, so null is passed to re-run the button check
        // now that tvArea has text.
        textWatcher.afterTextChanged(null);
    }
}
