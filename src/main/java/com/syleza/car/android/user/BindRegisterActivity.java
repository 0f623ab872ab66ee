/*
 * Screen that completes a third-party sign-in by linking a mobile number, an SMS code and a chosen
 * district to the account. onCreate inflates the layout, binds the views and reads the openId,
 * token, type and code extras sent by the caller; onPostCreate then wires the code widget, the
 * area picker and the bind button. One text watcher, run by typing and by the address picker
 * callback, keeps the bind button enabled only while all three inputs are filled. doRegister sends
 * every collected value in a RegisterRequest and, on success, saves the user and opens the main
 * screen.
 */
package com.syleza.car.android.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.widget.AddressPicker;
import com.syleza.car.android.user.widget.AuthCodeLayout;

public class BindRegisterActivity extends BaseTitleActivity implements AddressPicker.OnAddressChosed {

    /**
     * Intent extra keys; the caller must put its values under these names for onCreate to read
     * them.
     */
    public static final String OPEN_ID = "openId";
    public static final String TYPE = "type";
    public static final String TOKEN = "token";
    public static final String CODE = "code";
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.layout_auth)
    AuthCodeLayout layoutAuth;
    @Bind(R.id.layout_input)
    LinearLayout layoutInput;
    @Bind(R.id.btn_bind)
    Button btnBind;

    /**
     * Set only by onAddressChosed, and doRegister reads its id, so an address has to be picked
     * before binding.
     */
    private Address district;//选择的区
    private String openId;
    private String token;
    private int type;
    private String code;//微信的授权码

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_register_bind);
        ButterKnife.bind(this);
        AddressPicker.getProvince(this);

        token = getIntent().getStringExtra(TOKEN);
        openId = getIntent().getStringExtra(OPEN_ID);
        // Defaults to -1 when the caller sends no type, and is passed to the request unchanged.
        type = getIntent().getIntExtra(TYPE, -1);
        code = getIntent().getStringExtra(CODE);
    }

    @Override
    public void onPostCreate() {
        layoutAuth.doInit(etMobile, AuthCodeRequest.TYPE_REGISTER, this);//获取短信
        // Both the code field and the mobile field feed the same watcher, so editing either one
        // re-checks the bind button.
        layoutAuth.addTextWatcher(textWatcher);
        etMobile.addTextChangedListener(textWatcher);

        setTitle("绑定");

        tvArea.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                // A new picker is built on each click with this activity as its listener, so the
                // choice comes back through onAddressChosed.
                AddressPicker addressPicker = new AddressPicker(BindRegisterActivity.this, BindRegisterActivity.this);
                addressPicker.show();
            }
        });

        btnBind.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                doRegister();
            }
        });
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onAddressChosed(Address province, Address city, Address area) {
        // Shows the three names joined with no separator, so province A, city B and area C display
        // as ABC.
        tvArea.setText(province.getValue() + city.getValue() + area.getValue());
        this.district = area;
        // The watcher is attached only to the mobile and code fields, so this programmatic area
        // change is checked by calling it directly; the null argument is never read.
        textWatcher.afterTextChanged(null);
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
            String area = tvArea.getText().toString().trim();
            // Enabled only when the trimmed number has exactly DefaultConfig.MOBILE_LENGTH
            // characters and both the code and the area text are non-empty; one digit too many or
            // too few keeps it disabled.
            if (phoneNumber.length() == DefaultConfig.MOBILE_LENGTH && authNumber.length() > 0 && area.length() > 0) {
                btnBind.setEnabled(true);
            } else {
                btnBind.setEnabled(false);
            }
        }
    };

    /**
     * Reads the inputs at click time rather than reusing what the watcher last saw.
     */
    private void doRegister() {
        String phone = etMobile.getText().toString().trim();
        String authNumber = layoutAuth.getAuthCode().trim();
        RegisterRequest registerRequest = new RegisterRequest(new DataCallback<Envelope<User>>() {

            @Override
            public void onSuccess(final Envelope<User> data) {
                // isSuccess(true) decides between saving the returned user and showing the
                // server's error message.
                if (data.isSuccess(true)) {
                    User user = data.data;
                    user.saveUser();

                    // RESULT_OK tells the calling screen that binding finished before this one
                    // closes.
                    setResult(RESULT_OK);
                    startActivity(new Intent(BindRegisterActivity.this, MainActivity.class));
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

        registerRequest.setType(type);
        registerRequest.setMobile(phone);
        registerRequest.setAuthCode(authNumber);
        // Only the district's id is sent, taken from the area chosen last in the picker.
        registerRequest.setAreaId(district.id);
        registerRequest.setAccessToken(token);
        registerRequest.setOpenId(openId);
        registerRequest.setCode(code);
        registerRequest.doRequest(this, true);

    }
}
