/*
 * Shows the logged-in user's area, mobile number and QQ and WeChat links, and lets each one be
 * changed. onCreate binds the views and calls AddressPicker.getProvince. onPostCreate reads the
 * login user once to fill the labels and install the row handlers. A chosen area comes back
 * through onAddressChosed, which sends UpdateUserAreaRequest. The mobile row opens
 * ChangeBindActivity, and onActivityResult then reloads the number. The QQ and WeChat rows start a
 * third-party login whose callback calls doBind.
 */
package com.syleza.car.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.BindThirdRequest;
import com.syleza.car.android.api.UpdateUserAreaRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Address;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.syleza.car.android.third.QQUtils;
import com.syleza.car.android.third.WeChatUtils;
import com.syleza.car.android.user.widget.AddressPicker;
import com.syleza.car.android.wxapi.WXEntryActivity;
import com.syleza.car.android.wxapi.WeChatCallBack;
import com.tencent.tauth.Tencent;

public class AccountActivity extends BaseTitleActivity implements AddressPicker.OnAddressChosed {

    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.layout_mobile)
    LinearLayout layoutMobile;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.img_qq_tag)
    ImageView imgQqTag;
    @Bind(R.id.layout_qq)
    LinearLayout layoutQq;
    @Bind(R.id.tv_wechat)
    TextView tvWechat;
    @Bind(R.id.img_wechat_tag)
    ImageView imgWechatTag;
    @Bind(R.id.layout_wechat)
    LinearLayout layoutWechat;
    /**
     * Request code for ChangeBindActivity; onActivityResult compares against it to decide whether
     * to refresh the mobile label.
     */
    private static final int REQUEST_CHANGE_MOBILE = 34;

    /**
     * Registered with WXEntryActivity only when the unbound WeChat row is tapped. The auth code it
     * receives goes to doBind as the code, with token and openId left null.
     */
    private WeChatCallBack weChatCallBack = new WeChatCallBack() {
        @Override
        public void onWeChatCallback(String authCode) {
            doBind(BindThirdRequest.TYPE_WECHAT, authCode, null, null);
        }
    };

    /**
     * Passed both to the QQ login call and to Tencent.onActivityResultData. The QQ reply arrives
     * through onActivityResult and reaches onGetQQUser, which binds with a token and openId and no
     * code.
     */
    private QQUtils.BaseUiListener baseUiListener = new QQUtils.BaseUiListener(new QQUtils.OnGetQQUser() {
        @Override
        public void onGetQQUser(String qqToken, String qqOpenId) {
            doBind(BindThirdRequest.TYPE_QQ, null, qqToken, qqOpenId);
        }
    });

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        AddressPicker.getProvince(AccountActivity.this);
    }

    @Override
    public void whenDestroy() {
    }

    @Override
    public void onPostCreate() {
        setTitle(R.string.account);
        // The user is read once here, so the QQ and WeChat labels keep their values from this
        // moment. Only the mobile label is reloaded later, in onActivityResult.
        User user = User.getLoginUser();
        tvAddress.setText(user.getAddressFormat());
        layoutAddress.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                // The activity serves as both the context and the OnAddressChosed listener, so the
                // picked area returns through onAddressChosed.
                AddressPicker addressPicker = new AddressPicker(AccountActivity.this, AccountActivity.this);
                addressPicker.show();
            }
        });

        tvMobile.setText(user.mobile);
        layoutMobile.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                startActivityForResult(new Intent(AccountActivity.this, ChangeBindActivity.class), REQUEST_CHANGE_MOBILE);
            }
        });

        // A null or empty qqName counts as unbound, and the row gets a login handler. Otherwise
        // the label shows the name in quotes, clicks are disabled and the tag image is hidden. The
        // WeChat row below follows the same rule with wxName.
        if (TextUtils.isEmpty(user.qqName)) {
            tvQq.setText("绑定QQ");
            layoutQq.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View view) {
                    QQUtils.getInstance().doLogin(AccountActivity.this, baseUiListener);
                }
            });
        } else {
            tvQq.setText("已绑定QQ\"" + user.qqName + "\"");
            layoutQq.setClickable(false);
            imgQqTag.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(user.wxName)) {
            tvWechat.setText("绑定微信");
            layoutWechat.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View view) {
                    // The callback is set on WXEntryActivity right after OAuth starts; the reply
                    // arrives there and is handed on to weChatCallBack.
                    WeChatUtils.getInstance().oauth(null);
                    WXEntryActivity.setWeChatCallBack(weChatCallBack);
                }
            });
        } else {
            tvWechat.setText("已绑定微信\"" + user.wxName + "\"");
            layoutWechat.setClickable(false);
            imgWechatTag.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one bind request. WeChat supplies only code, and QQ supplies only token and openId;
     * the unused arguments are null. The result is shown only as a toast, and this method leaves
     * the user record and labels unchanged.
     */
    private void doBind(int type, String code, String token, String openId) {
        BindThirdRequest bindThirdRequest = new BindThirdRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    ToastUtils.makeToast("绑定成功");
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        bindThirdRequest.setCode(code);
        bindThirdRequest.setOpenId(openId);
        bindThirdRequest.setToken(token);
        bindThirdRequest.setType(type);
        bindThirdRequest.doRequest(AccountActivity.this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded for every result so the QQ SDK can deliver its login reply to baseUiListener.
        // The mobile check below is tested separately.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        // Only RESULT_OK on the change-mobile request reloads the number. ChangeBindActivity saves
        // the new number into the login user before it returns that result.
        if (Activity.RESULT_OK == resultCode && REQUEST_CHANGE_MOBILE == requestCode) {
            //如果是修改手机
            tvMobile.setText(User.getLoginUser().mobile);
        }
    }

    @Override
    public void onAddressChosed(Address province, Address city, Address district) {
        // The names are joined with no separator. The label changes at once, and goes back to
        // the earlier area with a toast if the request fails.
        final CharSequence oldAddress = tvAddress.getText();
        tvAddress.setText(province.getValue() + city.getValue() + district.getValue());
        UpdateUserAreaRequest areaRequest = new UpdateUserAreaRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (!data.isSuccess()) {
                    // A failure reported by the server goes through onError, so the old label is
                    // restored just as it is after a network error.
                    onError(data.errorCode, data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                tvAddress.setText(oldAddress);
                ToastUtils.makeToast(errorMsg);
            }
        });
        areaRequest.setCityId(city.id);
        areaRequest.setProcinceId(province.id);
        areaRequest.setDistrictId(district.id);
        areaRequest.doRequest(null, true);
    }
}
