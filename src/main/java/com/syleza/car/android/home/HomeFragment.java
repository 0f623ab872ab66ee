/*
 * Home tab that shows a banner, a news block and a list of hot cars, products and services, each
 * opening another screen when tapped. onViewCreate sizes the banner, wires the three shortcut
 * links and calls getHomeData, which first draws any cached data and then requests fresh data. A
 * successful response replaces the cache and is drawn over it. Error toasts appear only when no
 * cached data was drawn. The request is cancelled in both onDestroyView and whenDestroy.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;
import com.syleza.car.android.api.HomeDataRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.fragment.BaseFragment;
import com.syleza.car.android.home.tool.ViewHolderUtils;
import com.syleza.car.android.home.tool.ViewTools;
import com.syleza.car.android.insurance.InsuranceInfoActivity;
import com.syleza.car.android.model.Banner;
import com.syleza.car.android.model.Car;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.HomeData;
import com.syleza.car.android.model.HotTag;
import com.syleza.car.android.model.News;
import com.syleza.car.android.model.Product;
import com.syleza.car.android.model.Server;
import com.syleza.car.android.model.User;
import com.syleza.car.android.newcar.CarConfigurationActivity;
import com.syleza.car.android.newcar.NewCarListActivity;
import com.syleza.car.android.shop.ProductInfoActivity;
import com.syleza.car.android.shop.ShopListActivity;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.tv_shop)
    TextView tvShop;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.tv_insurance)
    TextView tvInsurance;
    @Bind(R.id.layout_hot)
    LinearLayout layoutHot;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.layout_news)
    LinearLayout layoutNews;

    private HomeDataRequest homeDataRequest;
    /**
     * Latest data drawn, first the cached copy and then the server's. Whether it is null decides
     * if errors are toasted and if the request is handed this fragment.
     */
    private HomeData homeData;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout params from the XML are dropped and the
        // container decides its size.
        View view = inflater.inflate(R.layout.fragment_home,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreate(Bundle arguments) {
        int phoneWidth = PhoneUtils.getPhoneWidth(getActivity());
        // Half the screen width gives a 2:1 banner; a 1080-pixel-wide screen gets a 540-pixel-high
        // banner.
        int bannerHeight = phoneWidth / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        banner.setLayoutParams(params);

        tvShop.setOnClickListener(this);
        tvCar.setOnClickListener(this);
        tvInsurance.setOnClickListener(this);
        getHomeData();
    }

    private void getHomeData(){
        // Cached data is drawn before the network call, so the screen has content while the
        // request runs.
        homeData = HomeDataUtils.getLocalData();
        setHomeDataUi();
        homeDataRequest = new HomeDataRequest(new DataCallback<Envelope<HomeData>>() {
            @Override
            public void onSuccess(Envelope<HomeData> data) {
                // On success the new data replaces both the cache and the drawn views; otherwise
                // the server's message is toasted only when no cached data is on screen.
                if(data.isSuccess(true)){
                    homeData = data.data;
                    HomeDataUtils.saveHomeData(homeData);
                    setHomeDataUi();
                } else {
                    if (homeData == null){
                        ToastUtils.makeToast(data.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (homeData == null){
                    ToastUtils.makeToast(errorMsg);
                }
            }
        });
        // This fragment is passed only when nothing cached was drawn; with cached data showing,
        // the request gets null.
        homeDataRequest.doRequest(homeData == null ? this : null );
    }

    private void setHomeDataUi(){
        // With nothing cached and nothing received, the views stay as laid out.
        if (homeData == null){
            return;
        }
        ArrayList<Banner> bannerList = homeData.bannerList;
        // Only a null list hides its section; an empty list is still handed to ViewTools.
        if(bannerList != null){
            ViewTools.setBanner(banner,bannerList);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        ArrayList<News> newsList = homeData.newsList;
        if (newsList != null){
            ViewTools.setNews(layoutNews,newsList);
        } else {
            layoutNews.setVisibility(View.GONE);
        }


        HotTag hotTag = homeData.hotTag;
        if (hotTag == null){
            // Without a hot tag the hot list is not cleared, so rows from an earlier call remain.
            return;
        }

        // Cleared first because this method can run twice, for cached and then fresh data, and the
        // rows would otherwise pile up.
        layoutHot.removeAllViews();
        final ArrayList<Car> carList = hotTag.carList;
        if (carList != null){
            for(int i = 0; i < carList.size(); i++){
                View carView = getActivity().getLayoutInflater().inflate(R.layout.item_car, null);
                ViewHolderUtils.CarViewHolder carViewHolder = new ViewHolderUtils.CarViewHolder(carView);
                carViewHolder.setUp(carList.get(i));
                layoutHot.addView(carView);
                // Small dividers go only between rows of one group, never after the last one:
                // three cars give car, divider, car, divider, car.
                if (i != carList.size() - 1){
                    layoutHot.addView(ViewTools.dividerView(getActivity(), R.dimen.line_divider_small));
                }

                // Copied into a final local because the click listener is created inside the loop
                // and needs this row's position, while i keeps changing.
                final int index = i;
                carView.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View v) {
                        Intent intent = new Intent(getActivity(), CarConfigurationActivity.class);
                        intent.putExtra("brandIdTag",carList.get(index).id);
                        startActivity(intent);
                    }
                });

            }
        }


        final ArrayList<Product> products = hotTag.productList;
        // Unlike cars, products and services need a non-empty list, and a big divider is placed
        // before each such group.
        if (products != null && products.size() > 0){
            layoutHot.addView(ViewTools.dividerView(getActivity(), R.dimen.line_divider_big));
            View productView;
            for(int i = 0; i < products.size(); i++){
                productView = getActivity().getLayoutInflater().inflate(R.layout.item_product, null);
                ViewHolderUtils.ProductViewHolder productViewHolder = new ViewHolderUtils.ProductViewHolder(productView);
                productViewHolder.setUp(products.get(i));
                layoutHot.addView(productView);
                if (i != products.size() - 1){
                    layoutHot.addView(ViewTools.dividerView(getActivity(), R.dimen.line_divider_small));
                }

                final int index = i;
                productView.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View v) {
                        Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
                        intent.putExtra("tagProductId",products.get(index).id);
                        startActivity(intent);
                    }
                });
            }
        }

        final ArrayList<Server> serverList = hotTag.serviceList;
        if (serverList != null && serverList.size() > 0){
            layoutHot.addView(ViewTools.dividerView(getActivity(), R.dimen.line_divider_big));
            View insuranceView;
            for(int i = 0; i < serverList.size(); i++){
                insuranceView = getActivity().getLayoutInflater().inflate(R.layout.item_insurance_home, null);
                ImageView imgContent = insuranceView.findViewById(R.id.img_content);
                // Final copy of the row's server, so the click handler opens the one that was
                // tapped.
                final Server server = serverList.get(i);
                layoutHot.addView(insuranceView);
                // A service row shows only its image; no view holder fills other fields.
                ImageUtils.getInstance().displayImage(imgContent,serverList.get(i).img);
                if (i != serverList.size() - 1){
                    layoutHot.addView(ViewTools.dividerView(getActivity(), R.dimen.line_divider_small));
                }

                insuranceView.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View v) {
                        Intent intent = new Intent(getActivity(), HomeWebActivity.class);
                        intent.putExtra("tagID",server.id);
                        startActivity(intent);
                    }
                });
            }
        }
    }


    @Override
    public void whenDestroy() {
        // Runs from BaseFragment.onDestroy; the request is null if onViewCreate never ran.
        if(homeDataRequest!=null){
            homeDataRequest.cancelRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are cleared here with the view, so the request that fills them is cancelled
        // with them; onViewCreate asks again when the view comes back.
        if(homeDataRequest!=null){
            homeDataRequest.cancelRequest();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three shortcut links use this listener, set in onViewCreate.
        switch (v.getId()){
            case R.id.tv_shop:
                startActivity(new Intent(getActivity(), ShopListActivity.class));
                break;
            case R.id.tv_car:
                startActivity(new Intent(getActivity(), NewCarListActivity.class));
                break;
            case R.id.tv_insurance:
                User loginUser = User.getLoginUser();
                // The insurance screen opens only when checkCertifi, given the activity, returns
                // true for the logged-in user.
                if (loginUser.checkCertifi(getActivity())){
                    startActivity(new Intent(getActivity(), InsuranceInfoActivity.class));
                }
                break;
        }
    }
}
