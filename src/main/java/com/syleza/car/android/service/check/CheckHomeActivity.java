/*
 * Loads an AgentData record from the server on every resume, then either forwards to a pending
 * order screen or lays out the entry buttons, tips, banner and news from it. onCreate inflates the
 * layout and binds the views. onPostCreate sets the title and menu and wires the two buttons.
 * onResume calls doGetData, whose callback stores agentData and then calls processUi. The request
 * is kept in a field so that a newer request or whenDestroy can cancel it, and any failure shows
 * its message and closes the activity.
 */
package com.syleza.car.android.service.check;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.AutoGetCarRequest;
import com.syleza.car.android.api.CheckHomeRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.home.tool.ViewTools;
import com.syleza.car.android.model.AgentData;
import com.syleza.car.android.model.RuleContent;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.service.maintain.MaintainAutoActivity;

public class CheckHomeActivity extends BaseTitleActivity {


    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.layout_news)
    LinearLayout layoutNews;
    @Bind(R.id.btn_submit_auto)
    Button btnSubmitAuto;
    @Bind(R.id.btn_service)
    Button btnService;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    /**
     * Held so that the next doGetData call or whenDestroy can cancel a request that is still
     * running.
     */
    private CheckHomeRequest checkHomeRequest;
    /**
     * Set only from a successful response, just before processUi reads it; it stays null until
     * then.
     */
    private AgentData agentData;

    @Override
    public void onCreate() {
        setContentView(R.layout.acitivity_check_home);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle("车辆代验");
        setMenu("规则/费用说明");
        btnSubmitAuto.setOnClickListener(new OnClickListenerWithCheck()
        {
            @Override
            public void onTrulyClick(View view)
            {
                // Passes AutoGetCarRequest.TYPE_CHECK under the key "tagTYpe"; the key must match,
                // letter for letter, the one the receiving screen reads.
                Intent i = new Intent(CheckHomeActivity.this,MaintainAutoActivity.class);
                i.putExtra("tagTYpe",AutoGetCarRequest.TYPE_CHECK);
                startActivity(i);
            }
        });
        btnService.setOnClickListener(new OnClickListenerWithCheck()
        {
            @Override
            public void onTrulyClick(View view)
            {
                startActivity(new Intent(CheckHomeActivity.this,CheckLineActivity.class));
            }
        });
    }

    private void doGetData() {
        if (checkHomeRequest != null) {
            checkHomeRequest.cancelRequest();
        }
        checkHomeRequest = new CheckHomeRequest(new DataCallback<Envelope<AgentData>>() {
            @Override
            public void onSuccess(Envelope<AgentData> data) {
                if (data.isSuccess(true)) {
                    agentData = data.data;
                    processUi();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                finish();
            }
        });
        checkHomeRequest.doRequest(this);
    }

    private void processUi() {
        // A TO_PAY status leaves this screen for the pending order. Type 0 opens
        // CheckAutoOrderActivity and any other type opens ChcekLineOrderActivity, and both receive
        // noticeId under "tagNoticeId".
        switch (agentData.getStatus()) {
            case TO_PAY:
                if(agentData.type==0){
                    Intent i =new Intent(this,CheckAutoOrderActivity.class);
                    i.putExtra("tagNoticeId",agentData.noticeId);
                    startActivity(i);
                }else{
                    Intent i =new Intent(this,ChcekLineOrderActivity.class);
                    i.putExtra("tagNoticeId",agentData.noticeId);
                    startActivity(i);
                }
                // Finishing after forwarding removes this screen from the back stack, so pressing
                // back from the order screen does not come here and redirect again.
                finish();
                break;
            case IN_PROCESS:
                // While an order is in process, both entry buttons are hidden and the server tips
                // are shown instead. Other statuses show the buttons again and hide the tips.
                btnService.setVisibility(View.GONE);
                btnSubmitAuto.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(agentData.tips);
                break;
            default:
                btnService.setVisibility(View.VISIBLE);
                btnSubmitAuto.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                break;
        }
        // These lines run for every status, TO_PAY included, even though finish() has already been
        // called in that case.
        banner.setVisibility(View.VISIBLE);
        ViewTools.setBanner(banner, agentData.banners);
        ViewTools.setNews(layoutNews,agentData.newsList);
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        // The title menu opens DefaultWebActivity with the RuleContent.TYPE_AGENT content, passing
        // DefaultConfig.NO_VALUE as the third argument.
        DefaultWebActivity.toWeb(this, RuleContent.TYPE_AGENT, DefaultConfig.NO_VALUE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the status each time the user comes back.
        // Each call cancels the request it replaces, so only the latest request can answer.
        doGetData();
    }

    @Override
    public void whenDestroy() {
        // Cancels the pending request, if there is one, when the activity is destroyed.
        if (checkHomeRequest != null) {
            checkHomeRequest.cancelRequest();
        }
    }
}
