/*
 * Shows the logged-in user's wallet balance and links to the wallet's other screens. onCreate sets
 * the layout and binds the four view fields. onPostCreate then fills the balance, shows or hides
 * the scan row by user kind, and sets tap listeners for the scan, record and tips views. Each
 * listener opens another screen: the code scanner, the record list, or a web rule page.
 */
package com.syleza.car.android.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.MoneyUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.RuleContent;
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.zxing.CodeScanActivity;

public class WalletActivity extends BaseTitleActivity {

    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.layout_record)
    LinearLayout layoutRecord;
    @Bind(R.id.layout_scan)
    LinearLayout layoutScan;
    @Bind(R.id.tv_tips)
    TextView tvTips;

    /**
     * The layout must be set before ButterKnife.bind, because bind looks the views up in the
     * content already set.
     */
    @Override
    public void onCreate() {
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
    }

    /**
     * Runs after onCreate, so the bound fields are set by the time they are used here.
     */
    @Override
    public void onPostCreate() {
        setTitle(R.string.wallet);
        User user = User.getLoginUser();
        // The balance goes through MoneyUtils.format and then gets the "元" suffix.
        tvAmount.setText(MoneyUtils.format(user.balance) + "元");
        // only brand users can scan codes
        if (user.isBrand()) {
            layoutScan.setVisibility(View.VISIBLE);
        } else {
            layoutScan.setVisibility(View.GONE);
        }

        // The listener is attached even when the row is GONE, and a GONE view gets no taps, so
        // non-brand users cannot reach it.
        layoutScan.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                startActivity(new Intent(WalletActivity.this, CodeScanActivity.class));
            }
        });

        layoutRecord.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                startActivity(new Intent(WalletActivity.this, WalletRecordActivity.class));
            }
        });

        tvTips.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Opens the rule web page for RuleContent.TYPE_GET_RED and passes
                // DefaultConfig.NO_VALUE as the second argument.
                DefaultWebActivity.toWeb(WalletActivity.this, RuleContent.TYPE_GET_RED, DefaultConfig.NO_VALUE);
            }
        });

    }


    @Override
    public void whenDestroy() {

    }

}
