/*
 * Shows the service tab: a grid of action buttons, then either the logged-in user's certified car
 * details or a banner, plus a news list. When the view is created it builds the buttons and draws
 * whatever ServerData is cached in preferences. Each onResume starts a fresh home request; a
 * successful reply replaces serverData, is cached again and triggers a redraw. whenDestroy cancels
 * the pending request. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.syleza.car.android.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;
import com.syleza.car.android.api.ServerHomeRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.ui.fragment.BaseFragment;
import com.syleza.car.android.home.tool.ViewTools;
import com.syleza.car.android.model.Certificate;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.ServerData;
import com.syleza.car.android.model.User;
import com.syleza.car.android.service.agent.AgentHomeActivity;
import com.syleza.car.android.service.check.CheckHomeActivity;
import com.syleza.car.android.service.maintain.MaitainHomeActivity;
import com.syleza.car.android.service.university.UniversityActivity;
import com.syleza.car.android.service.washcar.WashShopsActivity;
import com.syleza.car.android.user.message.MessageListActivity;

import java.util.ArrayList;

public class ServiceFragment extends BaseFragment {
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.img_car)
    ImageView imgCar;
    @Bind(R.id.tv_carbrand)
    TextView tvCarbrand;
    @Bind(R.id.tv_car_name)
    TextView tvCarName;
    @Bind(R.id.tv_car_number)
    TextView tvCarNumber;
    @Bind(R.id.tv_car_number1)
    TextView tvVehicleFrameNumber;
    @Bind(R.id.tv_mileage)
    TextView tvMileage;
    @Bind(R.id.tv_insurance)
    TextView tvInsurance;
    @Bind(R.id.tv_year_check)
    TextView tvYearCheck;
    @Bind(R.id.layout_user)
    LinearLayout layoutUser;
    @Bind(R.id.layout_news)
    LinearLayout layoutNews;
    @Bind(R.id.layout_actions)
    LinearLayout layoutActions;

    /**
     * The request from the latest doGetData call, replaced on each resume and cancelled in
     * whenDestroy.
     */
    private ServerHomeRequest homeRequest;

    /**
     * Starts as the cached copy and is replaced by each successful response; while null, processUi
     * leaves the views as inflated.
     */
    private ServerData serverData;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_service, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        // Buttons do not depend on serverData, so they are built even when no cached data exists.
        createActionViews();

        // The cached copy is drawn at once; fresh data only comes from the request started in
        // onResume.
        serverData=ServerDataUtils.gteLocalData();
        processUi();
    }

    @Override
    public void whenDestroy() {
        if(homeRequest!=null){
            homeRequest.cancelRequest();
        }
    }

    private void processUi(){
        if(serverData!=null){
            User user = User.getLoginUser();
            // Certified users get their licence details in place of the banner; the other branch
            // fills the banner from serverData.bannerList.
            Certificate certificate=user.certificate;
            if(User.getLoginUser().hasBennCertificated()){
                banner.setVisibility(View.GONE);
                layoutUser.setVisibility(View.VISIBLE);
                tvCarbrand.setText(certificate.licence.carBrandName);
                tvCarName.setText(certificate.licence.carType);
                tvCarNumber.setText(certificate.licence.carNumber);
                tvYearCheck.setText(certificate.licence.nextInspectedDate);
                tvVehicleFrameNumber.setText(certificate.licence.vehicleFrameNumber);
                // Only the insurance time goes through DateFormatUtils; the inspection date is
                // shown as stored.
                tvInsurance.setText(DateFormatUtils.getFormatDate(certificate.licence.lastInsurancedTime));
                ImageUtils.getInstance().displayImage(imgCar,certificate.licence.carImage);
            }else{
                banner.setVisibility(View.VISIBLE);
                layoutUser.setVisibility(View.GONE);
                ViewTools.setBanner(banner,serverData.bannerList);
            }
            // News is redrawn in both branches.
            ViewTools.setNews(layoutNews,serverData.newsList);
        }
    }

    private void doGetData(){
        homeRequest=new ServerHomeRequest(new DataCallback<Envelope<ServerData>>() {
            @Override
            public void onSuccess(Envelope<ServerData> response) {
                // On a failed check, or in onError, the previous data stays on screen and nothing
                // is cached.
                if(response.isSuccess(true)){
                    serverData=response.data;
                    // Saving before the redraw means the next onViewCreate starts from this
                    // response.
                    ServerDataUtils.saveData(serverData);
                    processUi();
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {

            }
        });
        homeRequest.doRequest(null);
    }

    private void createActionViews() {
        ArrayList<ServerAction> actions = ServerAction.getActions();
        // Clearing first stops a rebuild from adding a second set of buttons.
        layoutActions.removeAllViews();
        LinearLayout row = null;
        // Weight 1 on every cell splits a row's width equally among its cells.
        LinearLayout.LayoutParams llayoutRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llayoutCell = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // With six actions, i=0 and i=3 each start a new row, giving two rows of three. A seventh
        // action would open a third row holding one cell.
        for (int i = 0; i < actions.size(); i++) {
            // three actions per row
            if(i%3==0){
                row = new LinearLayout(getActivity());
                layoutActions.addView(row,llayoutRow);
            }
            // The loop index is copied to a final local so the anonymous listener can capture it.
            final int index = i;
            ServerAction action = actions.get(i);
            View v = getActivity().getLayoutInflater().inflate(R.layout.item_server_action, null);
            ImageView img = v.findViewById(R.id.img);
            TextView tvName = v.findViewById(R.id.tv_name);
            img.setImageResource(action.imgRes);
            tvName.setText(action.name);
            // row is never null here, because i=0 passes the modulo test and creates the first
            // row.
            row.addView(v, llayoutCell);
            v.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    onActionClick(index);
                }
            });
        }
    }

    private void onActionClick(int index) {
        // The cases follow the order of ServerAction.getActions. Indices 0, 1 and 3 open their
        // screens only when checkCertificated returns true; 2, 4 and 5 open without that check.
        switch (index) {
            case 0:
                if(checkCertificated()){
                    startActivity(new Intent(getActivity(), MaitainHomeActivity.class));
                }
                break;
            case 1:
                if(checkCertificated()){
                    startActivity(new Intent(getActivity(), AgentHomeActivity.class));
                }
                break;
            case 2:
                startActivity(new Intent(getActivity(), WashShopsActivity.class));
                break;
            case 3://车辆代验
                if(checkCertificated()){
                    startActivity(new Intent(getActivity(), CheckHomeActivity.class));
                }
                break;
            case 4://用车宝典
                startActivity(new Intent(getActivity(), UniversityActivity.class));
                break;
            case 5://我的消息
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
        }
    }

    /**
     * The boolean from User.checkCertifi decides whether onActionClick navigates.
     */
    private boolean checkCertificated(){
        return User.getLoginUser().checkCertifi(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refetch runs on every resume, including the first after creation, so returning to
        // this tab refreshes the data.
        doGetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs the binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }
}
