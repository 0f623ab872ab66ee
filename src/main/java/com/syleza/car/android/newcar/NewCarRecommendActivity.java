/*
 * Collects a contact name and mobile number for one car brand and submits them as a
 * recommendation. The brand id and name come from the intent extras under TAG_BRAND_ID and
 * TAG_BRAND_NAME. A single watcher on both inputs enables the submit button only while both are
 * non-blank. A successful answer shows a toast and closes the screen; a failure keeps the screen
 * open and shows the server's message or the error text.
 */
package com.syleza.car.android.newcar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.NewCarRecommendRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;

public class NewCarRecommendActivity extends BaseTitleActivity {

    /**
     * Intent extra keys that callers must use when starting this screen.
     */
    public static final String TAG_BRAND_NAME = "brandName";
    public static final String TAG_BRAND_ID = "brandId";
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_contacter)
    EditText etContacter;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    private NewCarRecommendRequest recommendRequest;

    private int carBrandId;
    private String carBrandName;


    @Override
    public void onCreate() {
        setContentView(R.layout.activity_new_car_recommend);
        ButterKnife.bind(this);

        setTitle("推荐");
        setMenu("规则说明");
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        DefaultWebActivity.toWeb(this, RuleContent.TYPE_NEW_CAR, DefaultConfig.NO_VALUE);
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onPostCreate() {
        // A missing extra gives -1, and that -1 is sent with the request unchanged.
        carBrandId = getIntent().getIntExtra(TAG_BRAND_ID, -1);
        carBrandName = getIntent().getStringExtra(TAG_BRAND_NAME);
        tvName.setText(carBrandName);

        // The button's enabled state changes only on text edits, so before any typing it keeps
        // whatever the layout gives it.
        etContacter.addTextChangedListener(emptyCheck);
        etMobile.addTextChangedListener(emptyCheck);

        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                doSubmit();
            }
        });

    }

    private void doSubmit() {
        // Trimmed the same way as in the watcher, so the sent values match what enabled the
        // button.
        String name = etContacter.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();

        // Each tap builds a new request and replaces the stored reference.
        recommendRequest = new NewCarRecommendRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    ToastUtils.makeToast("推荐成功");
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
        recommendRequest.setId(carBrandId);
        recommendRequest.setName(name);
        recommendRequest.setMobile(mobile);
        recommendRequest.doRequest(this, true);

    }

    /**
     * Shared by both fields, so an edit to either one rechecks both.
     */
    private TextWatcher emptyCheck = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = etContacter.getText().toString().trim();
            String mobile = etMobile.getText().toString().trim();

            // Trimming makes whitespace-only input count as empty: "  " becomes "" and the button
            // stays disabled.
            btnSubmit.setEnabled(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile));
        }
    };
}
