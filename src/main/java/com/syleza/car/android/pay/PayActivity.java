/*
 * Lets the user split an order's payment between account balance and WeChat, then submits the
 * split and confirms the outcome. toPay starts the screen with extras. onCreate binds views and
 * requests fresh user data, and onPostCreate reads the extras, attaches listeners and sets the
 * checkboxes, which drives the listeners to fill userBalanceAmount and wechatAmount through
 * chosenBalance and processWechat. doPay sends that split. A reply without nonceStr finishes at
 * once, while one with it hands off to WeChat and clears hasResp. After that, onResp or the next
 * onResume asks the server through checkPayResult. Back press asks for confirmation unless the
 * screen was opened with IS_FROM_CONFIRM true.
 */
package com.syleza.car.android.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.PayCheckReqeust;
import com.syleza.car.android.api.PreyPayRequest;
import com.syleza.car.android.api.UserInfoRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.DoubleUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.OrderPayFormat;
import com.syleza.car.android.model.User;
import com.syleza.car.android.third.WeChatUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class PayActivity extends BaseTitleActivity implements IWXAPIEventHandler {
    /**
     * Intent extra keys written by toPay and read back in onPostCreate.
     */
    public static final String ORDER_ID = "tagOrderId";
    public static final String TOTAL_PRICE = "tagTotalPrice";
    public static final String SERVER_TYPE = "tagServerType";
    public static final String IS_FROM_CONFIRM = "tagIsFromConfirm";

    /**
     * Set to the current instance in onPostCreate and cleared in whenDestroy.
     */
    public static PayActivity payActivity;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_balance_amount)
    EditText tvBalanceAmount;
    @Bind(R.id.tv_balance_tag)
    TextView tvBalanceTag;
    @Bind(R.id.cb_balance)
    CheckBox cbBalance;
    @Bind(R.id.tv_wechat)
    TextView tvWechat;
    @Bind(R.id.tv_wechat_amount)
    TextView tvWechatAmount;
    @Bind(R.id.cb_wechat)
    CheckBox cbWechat;
    @Bind(R.id.btn_pay)
    Button btnPay;
    private double totalPrice;
    /**
     * Account balance of the logged-in user, read from the stored User in onPostCreate.
     */
    private double balance;
    private String orderId;
    private boolean isFromConfirm;
    private String serverType;
    private PreyPayRequest preyPayRequest;
    /**
     * The split that doPay sends: the part paid from balance and the part paid through WeChat.
     */
    private double userBalanceAmount;
    private double wechatAmount;
    /**
     * Starts true so onResume does no server check until doPay has handed a payment to WeChat.
     */
    private boolean hasResp = true;

    public static void toPay(Activity activity, int reuqestCode, String orderId, double totalPrice, String serverType, boolean isFromConfirm) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(TOTAL_PRICE, totalPrice);
        intent.putExtra(SERVER_TYPE, serverType);
        intent.putExtra(IS_FROM_CONFIRM, isFromConfirm);
        activity.startActivityForResult(intent, reuqestCode);
    }

    /**
     * Leaves IS_FROM_CONFIRM unset, so it reads as false and back press asks before leaving.
     */
    public static void toPay(Activity activity, int reuqestCode, String orderId, double totalPrice, String serverType) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(TOTAL_PRICE, totalPrice);
        intent.putExtra(SERVER_TYPE, serverType);
        activity.startActivityForResult(intent, reuqestCode);
    }

    @Override
    public void onCreate() {
        setTitle("支付");
        setMenu("联系客服");
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // onPostCreate wires the screen from the stored user at creation and again once fresh user
        // data is saved, so the balance read is current. If the request fails, its error is shown
        // and the stored balance stays.
        getUserInfo();
    }

    /**
     * On a successful reply the fresh user is saved first and onPostCreate runs after, because
     * onPostCreate reads balance from the saved login user.
     */
    private void getUserInfo() {
        UserInfoRequest userInfoRequest = new UserInfoRequest(new DataCallback<Envelope<User>>() {
            @Override
            public void onSuccess(Envelope<User> data) {
                if (data.isSuccess(true)) {
                    User user = data.data;
                    user.saveUser();
                    onPostCreate();
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.makeToast(error);
            }
        });
        userInfoRequest.doRequest(this);
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        // serverType is set in onPostCreate, which falls back to a fixed label when the extra is
        // missing.
        ActionSheetUtils.showServerDialog(this,serverType,this);
    }

    @Override
    public void onPostCreate() {
        payActivity = this;

        // A missing TOTAL_PRICE extra reads as 0.
        totalPrice = getIntent().getDoubleExtra(TOTAL_PRICE, 0);
        orderId = getIntent().getStringExtra(ORDER_ID);
        isFromConfirm = getIntent().getBooleanExtra(IS_FROM_CONFIRM, false);
        serverType = getIntent().getStringExtra(SERVER_TYPE);
        if(serverType==null){
            serverType="商城联系客服";
        }

        tvBalanceAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns before parsing.
                if(tvBalanceAmount.getText().toString().trim().length()   == 0)return;
                double realBalance;
                try {
                    realBalance = Double.parseDouble(tvBalanceAmount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // A lone "." while typing is left as it is, like an empty field.
                    return;
                }
                // setText below re-enters this method. The second pass parses the same clamped
                // value, matches chosenBalance and returns, which ends the loop. E.g. balance 50, total
                // 80, typed 70: clamped to 50 and shown as "50.0". A value within bounds is left
                // as typed.
                if(chosenBalance==realBalance){
                    return;
                }
                // The balance part is capped at the smaller of balance and total. With balance 100
                // and total 80, typing 90 becomes 80.
                double minBalance = Math.min(balance,totalPrice);
                if(realBalance>minBalance) {
                    chosenBalance = minBalance;
                    tvBalanceAmount.setText(""+chosenBalance);
                    tvBalanceAmount.setSelection(tvBalanceAmount.length());//将光标移至文字末尾
                }else{
                    chosenBalance = realBalance;
                }
                // Any remainder ticks WeChat. With total 80, a balance part of 30 ticks it, and 80
                // unticks it, whose listener then sets the split to 80 and 0.
                if(chosenBalance<totalPrice){
                    cbWechat.setChecked(true);
                }else{
                    cbWechat.setChecked(false);
                }
                // Takes effect only while WeChat is ticked, and then recomputes the split from the
                // new chosenBalance.
                processWechat();
            }
        });

        cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    double remainder = DoubleUtils.sub(totalPrice,balance);
                    tvBalanceTag.setVisibility(View.VISIBLE);
                    tvBalanceAmount.setEnabled(true);
                    // A remainder of 0 or less means the balance covers the order. The field shows
                    // the total and the split is set directly: balance 100 and total 80 give 80
                    // from balance and 0 through WeChat.
                    if(remainder<=0){
                        tvBalanceAmount.setText(""+totalPrice);
                        tvBalanceAmount.setSelection(tvBalanceAmount.getText().toString().length());
                        cbWechat.setChecked(false);
                        userBalanceAmount = totalPrice;
                        wechatAmount = 0;
                    }else{
                        tvBalanceAmount.setText(""+balance);
                        tvBalanceAmount.setSelection(tvBalanceAmount.getText().toString().length());
                        cbWechat.setChecked(true);
                        cbWechat.setEnabled(false);
                    }
                } else {
                    // Empty text makes the watcher return early, so chosenBalance keeps its last value.
                    // processWechat then ignores it because balance is unchecked.
                    tvBalanceAmount.setText("");
                    tvBalanceAmount.setEnabled(false);
                    tvBalanceTag.setVisibility(View.GONE);
                    cbWechat.setChecked(true);
                    cbWechat.setEnabled(true);
                }
                processWechat();
            }
        });

        cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // If the balance part already covers the total, ticking WeChat unticks
                    // balance, so WeChat pays everything.
                    double remainder = DoubleUtils.sub(totalPrice,chosenBalance);
                    if(remainder<=0){
                        cbBalance.setChecked(false);
                    }
                    processWechat();
                } else {
                    // WeChat is unticked only when the balance part covers the total.
                    userBalanceAmount = chosenBalance;
                    wechatAmount = 0;
                    tvWechatAmount.setText("");
                }
            }
        });

        btnPay.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                doPay();
            }
        });

        // The listeners are attached above, before these setChecked calls, so a state change here
        // fires them and the amounts get computed. Unticking first makes the second pass, after
        // the refreshed user is saved, compute them again from the refreshed balance.
        cbBalance.setChecked(false);
        // Read after the unticking above and before the checkboxes are ticked again, so the
        // listeners use the current value.
        balance = User.getLoginUser().balance;
        tvBalance.setText("("+balance+"元)");
        tvPrice.setText(totalPrice + "元");
        // With no balance or an uncertified user, the balance option is greyed and disabled.
        // WeChat is ticked and locked, so the whole total goes through WeChat.
        if (balance == 0 || !User.getLoginUser().hasBennCertificated()) {
            tvTag.setTextColor(ResourceUtils.getColor(R.color.hint));
            tvBalance.setTextColor(ResourceUtils.getColor(R.color.hint));
            cbBalance.setEnabled(false);
            cbWechat.setChecked(true);
            cbWechat.setEnabled(false);
        } else {
            // Ticking balance runs its listener, which pre-fills the balance part and the WeChat
            // remainder.
            cbBalance.setChecked(true);
        }
    }

    /**
     * Sends the order id and the split as last computed by the listeners.
     */
    private void doPay() {
        preyPayRequest = new PreyPayRequest(new DataCallback<Envelope<OrderPayFormat>>() {
            @Override
            public void onSuccess(Envelope<OrderPayFormat> data) {
                if (data.isSuccess(true)) {
                    OrderPayFormat orderPayFormat = data.data;
                    // A null nonceStr is taken as the order being settled without WeChat, so the
                    // result is returned at once. Otherwise the reply is passed to WeChat as a
                    // payment request.
                    if (orderPayFormat.nonceStr == null) {
                        ToastUtils.makeToast("支付成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Cleared before the handoff, so coming back to this screen triggers a
                        // server check even if onResp never runs.
                        hasResp = false;
                        WeChatUtils.getInstance().sendPayRequest(orderPayFormat);
                    }
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.makeToast(error);
            }
        });

        preyPayRequest.setOrderId(orderId);
        preyPayRequest.setBalance(userBalanceAmount);
        preyPayRequest.setWechat(wechatAmount);
        preyPayRequest.doRequest(this, true);
    }

    /**
     * Balance part last accepted by the text watcher. It starts at 0 and, once clamped, is never
     * above min(balance, totalPrice).
     */
    private double chosenBalance = 0;

    /**
     * Recomputes only while WeChat is checked; in the balance-only case the listeners set
     * both amounts. Total 80 with chosenBalance 50 gives WeChat 30.
     */
    private void processWechat() {
        if (cbWechat.isChecked()) {
            if(cbBalance.isChecked()){
                 userBalanceAmount = chosenBalance;
                 wechatAmount = DoubleUtils.sub(totalPrice,userBalanceAmount);
                tvWechatAmount.setText(wechatAmount+"元");
            }else{
                 userBalanceAmount = 0;
                 wechatAmount = totalPrice;
                tvWechatAmount.setText(totalPrice+"元");
            }
        }
    }

    @Override
    public void whenDestroy() {
        // Clears the static field only if it still points at this instance, so it is left alone
        // when it holds a later one.
        if (payActivity == this) {
            payActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs while a WeChat payment is outstanding, so the outcome is fetched from the server
        // after the user returns.
        if (!hasResp) {
            checkPayResult();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Marks the payment as answered so later resumes skip the check. Success still goes
        // through checkPayResult, which finishes only when the server envelope reports success.
        hasResp = true;
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            checkPayResult();
        } else if ((baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)) {
            ToastUtils.makeToast(R.string.payment_operation_cancelled);
        } else {
            ToastUtils.makeToast(R.string.payment_system_exception);
        }
    }

    private PayCheckReqeust payCheckRequest;

    /**
     * Asks the server about orderId. On success it returns RESULT_OK and finishes, and otherwise
     * it shows the error and stays open.
     */
    private void checkPayResult() {
        payCheckRequest = new PayCheckReqeust(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    ToastUtils.makeToast("支付成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.makeToast(error);
            }
        });
        payCheckRequest.setOrderId(orderId);
        payCheckRequest.doRequest(this);
    }

    @Override
    public void onBackPressed() {
        // Opened from the confirm flow, back leaves directly. Otherwise a dialog asks first, and
        // only its confirm button finishes the screen.
        if (isFromConfirm) {
            super.onBackPressed();
        } else {
            DialogUtils.showDialog(this, "提示", "确认放弃此单？",
                    "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
            );
        }
    }
}
