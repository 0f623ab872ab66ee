/*
 * Shows a screen that loads banner and news content from the server and lets the user type a
 * description and submit it. onCreate inflates and binds the views. onPostCreate then wires the
 * text watcher and the submit button and starts doGetData. A successful load is stored in
 * agentData and rendered by processUi, and any load failure closes the screen. The menu opens a
 * customer-service dialog, and whenDestroy cancels the pending load.
 */
package com.syleza.car.android.service.agent;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;
import com.syleza.car.android.api.AgentHomeRequest;
import com.syleza.car.android.api.AgentSubmitRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.home.tool.ViewTools;
import com.syleza.car.android.model.AgentData;
import com.syleza.car.android.model.Envelope;

public class AgentHomeActivity extends BaseTitleActivity {

    /**
     * Held in a field, unlike the submit request, so that whenDestroy can cancel it. It stays null
     * until doGetData runs.
     */
    private AgentHomeRequest agentHomeRequest;
    private AgentData agentData;

    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.layout_news)
    LinearLayout layoutNews;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onCreate() {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.acitivity_agent_home);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle("事故咨询");
        setMenu("联系客服");
        // The button's enabled state changes only when the text changes, so until the first edit
        // it keeps whatever state the layout gives it. Whitespace-only input such as "  " trims to
        // length 0 and disables the button.
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the trimmed text, the same text doSubmit sends.
                btnSubmit.setEnabled(etDes.getText().toString().trim().length() > 0);
            }
        });
        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                doSubmit();
            }
        });
        // Loading starts only after the views and listeners are wired, so processUi always finds
        // bound views to fill.
        doGetData();
    }

    private void doSubmit() {
        String des = etDes.getText().toString().trim();
        // The callback only shows toasts. It shows "success" or the envelope's error message, or
        // the transport message on error. In every case the entered text is left in the field.
        AgentSubmitRequest submitRequest = new AgentSubmitRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if(data.isSuccess()) {
                    ToastUtils.makeToast("提交成功");
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.makeToast(message);
            }
        });
        submitRequest.setContent(des);
        submitRequest.doRequest(this, true);
    }

    private void doGetData()  {
        agentHomeRequest = new AgentHomeRequest(new DataCallback<Envelope<AgentData>>() {
            @Override
            public void onSuccess(Envelope<AgentData> data) {
                // On an unsuccessful envelope or a network error the screen closes, because there
                // is nothing to render.
                if(data.isSuccess(true)) {
                    agentData = data.data;
                    processUi();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.makeToast(message);
                finish();
            }
        });
        agentHomeRequest.doRequest(this);
    }

    private void processUi() {
        // The banner is made visible only once data has arrived.
        banner.setVisibility(View.VISIBLE);
        ViewTools.setBanner(banner, agentData.banners);
        ViewTools.setNews(layoutNews, agentData.newsList);
    }


    @Override
    public void onMenuClick() {
        super.onMenuClick();
        ActionSheetUtils.showServerDialog(this, "事故咨询联系客服", this);
    }

    @Override
    public void whenDestroy() {
        // Guards the case where the screen is destroyed before doGetData has created the request.
        if(agentHomeRequest != null) {
            agentHomeRequest.cancelRequest();
        }
    }
}
