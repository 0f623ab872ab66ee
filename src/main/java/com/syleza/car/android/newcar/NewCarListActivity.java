/*
 * Shows a paged, pull-to-refresh list of new car brands under a banner and news header, with a
 * filter bar laid over the list and a bottom tab row that returns to MainActivity. onCreate binds
 * the views, and onPostCreate wires the handlers and starts an automatic refresh. Each refresh or
 * filter choice calls getNewCarList for page 1, which replaces the adapter and rebuilds the header
 * and filter bar; load-more appends the next page. pageNumber, branId and priceId are shared by
 * these paths and sent with every request. Scroll and pull callbacks move the filter bar by its
 * top margin, so it follows the header until the header scrolls away.
 */
package com.syleza.car.android.newcar;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;
import com.syleza.car.android.api.NewCarListRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.base.ui.view.refresh.PtrRefreshLayout;
import com.syleza.car.android.home.tool.ViewTools;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.main.tab.MainTab;
import com.syleza.car.android.model.CarBrand;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.KeyValue;
import com.syleza.car.android.model.NewCarData;
import com.syleza.car.android.shop.tool.SelectionModel;
import com.syleza.car.android.shop.tool.SelectionUtils;
import com.syleza.car.android.user.widget.BadgeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class NewCarListActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener, SelectionModel.OnSelectionChosed, PtrRefreshLayout.OnPullDown, LoadMoreListView.OnScrollDistanceChanged {
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.lv_car)
    LoadMoreListView lvCar;
    @Bind(R.id.pf_refresh)
    PtrRefreshLayout pfRefresh;
    @Bind(R.id.layoput_pinned)
    LinearLayout layoutPinned;
    @Bind(R.id.layout_tab)
    LinearLayout layoutTab;

    /**
     * Recreated on every successful refresh; load-more appends to the current instance.
     */
    private NewCarsAdapter newCarsAdapter;
    private View headerView;
    /**
     * Spacer inside the header that createPinned sizes to the filter bar's height.
     */
    private View placeHolder;

    private NewCarListRequest newCarListRequest;
    private NewCarData newCarData;
    private ArrayList<CarBrand> carBrandList;
    /**
     * Pages loaded so far: set to 1 by a refresh and raised by 1 on each successful load-more.
     */
    private int pageNumber;

    /**
     * Last chosen filter values, handed to the selection view each time createPinned rebuilds it.
     */
    private KeyValue brandValue;
    private KeyValue priceValue;

    /**
     * Filter ids sent with every request; each is -1 until a value is picked in the filter bar.
     */
    public int branId = -1;
    public int priceId = -1;

    @Override
    public void onCreate() {
        // The layout must be set before binding, because the binder looks the views up in it.
        setContentView(R.layout.activity_new_car_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle("新车");
        RefreshUtils.initRefreshStyle(this, pfRefresh);
        pfRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getNewCarList(true,false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The screen's first load comes from this auto refresh, which calls onRefreshBegin 100 ms
        // later.
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 100);
        lvCar.setLoadMoreListener(this);
        // Taps do nothing until the first successful refresh, when createPinned installs the real
        // listener.
        lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        pfRefresh.setOnPullDown(this);
        lvCar.setOnScrollDistanceChanged(this);

        initTab();
    }

    /**
     * Adds one BadgeView per MainTab with weight 1, so the tabs share the row's width equally.
     * Tapping a tab opens MainActivity at that tab's index, and the HOME tab is marked as
     * selected. The USER tab's badge shows mineBadge from the local config, or 0 when there is no
     * config.
     */
    private void initTab() {
        ArrayList<MainTab> tabArrayList = MainTab.getTabList();
        BadgeView myBage = null;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < tabArrayList.size(); i++) {
            BadgeView badgeView = new BadgeView(this);
            MainTab mainTab = tabArrayList.get(i);
            mainTab.setBadgeView(badgeView);
            // A per-iteration copy, so each click listener captures its own index.
            int index = i;
            badgeView.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View view) {
                    toPage(index);
                }
            });
            if (mainTab.action == MainTab.Action.USER) {
                myBage = mainTab.badgeView;
            }
            if (mainTab.action == MainTab.Action.HOME) {
                mainTab.setSelected(true);
            }
            layoutTab.addView(badgeView, layoutParams);
        }
        if (myBage != null) {
            if (Config.getLocalConfig() != null) {
                myBage.setMsg(Config.getLocalConfig().mineBadge);
            } else {
                myBage.setMsg(0);
            }
        }
    }

    /**
     * If MainActivity is already in the task, CLEAR_TOP finishes the activities above it, this one
     * included; "defaultIndex" carries the tab position.
     */
    private void toPage(int index) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("defaultIndex", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * A refresh asks for page 1 and replaces everything; a load-more asks for page pageNumber + 1
     * and appends. pageNumber only advances on success, so a failed load-more asks for the same
     * page again. Example: after a refresh and one load-more, pageNumber is 2 and the next
     * load-more requests page 3.
     */
    private void getNewCarList(final boolean isRefresh, boolean isBySearch){
        // A refresh drops a load-more still in flight, so no older page is appended to the new list.
        if (isRefresh && newCarListRequest != null) {
            newCarListRequest.cancelRequest();
        }
        newCarListRequest = new NewCarListRequest(new DataCallback<Envelope<NewCarData>>() {
            @Override
            public void onSuccess(Envelope<NewCarData> data) {
                // Both indicators are finished whichever kind of load this was.
                pfRefresh.refreshComplete();
                lvCar.onLoadMoreFinish();
                if (data.isSuccess(true)) {

                    if(isRefresh){
                        newCarData = data.data;
                        newCarsAdapter = new NewCarsAdapter(NewCarListActivity.this, newCarData);
                        lvCar.setAdapter(newCarsAdapter);
                        pageNumber = 1;
                        // createHeader reuses the header view it already inflated, but refills the
                        // banner and news from the new data.
                        createHeader();
                        createPinned();
                    } else {
                        pageNumber++;
                        // A null body still advances pageNumber, because addToList ignores a null
                        // list.
                        newCarsAdapter.addToList(data.data != null ? data.data.carBrandList : null);
                    }

                    newCarsAdapter.notifyDataSetChanged();
                    // Example: with totalPage 3, loading page 3 leaves pageNumber at 3, and 3 < 3
                    // is false, so load-more stops.
                    lvCar.setIsHasMore(pageNumber < data.pagenation.totalPage);
                } else {
                    // Errors are shown only before any data has loaded; afterwards a failed load
                    // is silent and the old list stays.
                    if (newCarData == null) {
                        ToastUtils.makeToast(data.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                pfRefresh.refreshComplete();
                lvCar.onLoadMoreFinish();
                if (newCarData == null) {
                    ToastUtils.makeToast(errorMsg);
                }
            }
        });
        newCarListRequest.setBrandId(branId);
        // A refresh always restarts at page 1, whatever pageNumber holds.
        newCarListRequest.setPageNumber(isRefresh ? 1 : pageNumber + 1);
        newCarListRequest.setPriceId(priceId);
        newCarListRequest.doRequest(isBySearch ? this : null, true);
    }

    /**
     * Inflates the header only once, refills its banner and news from newCarData on each call, and
     * adds it to the list only while the list has no header, so repeated refreshes do not stack
     * copies.
     */
    private void createHeader(){
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        }

        ConvenientBanner banner = headerView.findViewById(R.id.banner);
        ViewTools.setBanner(banner, newCarData.bannerList, false, true);

        LinearLayout layoutNews = headerView.findViewById(R.id.layout_news);
        ViewTools.setNews(layoutNews, newCarData.newsList);

        placeHolder = headerView.findViewById(R.id.place_holder);
        if (placeHolder == null) {
            placeHolder = headerView.findViewById(R.id.place_holder);
        }

        if (lvCar.getHeaderViewsCount() == 0) {
            lvCar.addHeaderView(headerView);
        }
    }

    /**
     * Rebuilds the filter bar with two types, installs the row click handler and sizes placeHolder
     * to the bar. Each call adds a new layout listener, and each listener removes itself after
     * use.
     */
    private void createPinned() {

        ArrayList<SelectionUtils.TypeTarget> typeList = new ArrayList<>();
        // These type keys must match the strings tested in onSelectionChosed.
        typeList.add(new SelectionUtils.TypeTarget("newCarBrand", brandValue));
        typeList.add(new SelectionUtils.TypeTarget("newCarPriceList", priceValue));
        SelectionUtils.generateSelectionView(layoutPinned, this, typeList,this);

        lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list header takes the first position
                position--;
                // Example: tapping the first brand row gives position 1, which becomes adapter
                // index 0.
                if (position >= 0) {
                    CarBrand carBrand = newCarsAdapter.getItem(position);
                    Intent intent = new Intent(NewCarListActivity.this, NewCarInfoActivity.class);
                    intent.putExtra("brandIdTag", carBrand.id);
                    startActivity(intent);
                }
            }
        });

        layoutPinned.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is 0 before layout, so the listener waits for a pass with a positive
                // height, then copies that height to the spacer and removes itself.
                if (placeHolder != null && layoutPinned.getHeight() > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
                    layoutParams.height = layoutPinned.getHeight();
                    placeHolder.setLayoutParams(layoutParams);
                    placeHolder.setVisibility(View.VISIBLE);
                    layoutPinned.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void whenDestroy() {
        // Only the most recent request is held, so only that one can be cancelled here.
        if (newCarListRequest != null) {
            newCarListRequest.cancelRequest();
        }
    }

    @Override
    public void onLoadMore() {
        getNewCarList(false,false);
    }

    @Override
    public void onSelectionChosed(String  type, KeyValue keyValue) {
        if(type.equals("newCarBrand")){
            brandValue = keyValue;
            branId = brandValue.id;
        }
        if(type.equals("newCarPriceList")){
            priceValue = keyValue;
            priceId = priceValue.id;
        }
        getNewCarList(true,false);
    }

    /**
     * Last list scroll offset passed to onYDistanceChanged, read by onPullDown.
     */
    private int scrollY;

    @Override
    public void onPullDown(int yDistance) {
        if (headerView == null || layoutPinned == null) {
            return;
        }
        int headerHeight = headerView.getHeight();
        int pinnedHeight = layoutPinned.getHeight();
        int realDistance = headerHeight - pinnedHeight + yDistance - scrollY;
        if (scrollY >= headerHeight) {
            realDistance = yDistance;
        }
        changePinnedPosition(realDistance);
    }

    @Override
    public void onYDistanceChanged(int scrollY) {
        // During a refresh, scroll updates are ignored and scrollY keeps its old value.
        if (pfRefresh.isRefreshing() || headerView == null) {
            return;
        }
        int headerHeight = headerView.getHeight();
        int pinnedHeight = layoutPinned.getHeight();
        // Example: header 600, bar 100 and scrollY 200 give a margin of 300; from scrollY 500 up,
        // the margin stays at 0, holding the bar at the top.
        int distance = Math.max(0, headerHeight - scrollY - pinnedHeight);
        changePinnedPosition(distance);
        this.scrollY = scrollY;
    }

    private void changePinnedPosition(int distance) {
        // The cast requires layoutPinned to sit in a FrameLayout; its position is set only through
        // the top margin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutPinned.getLayoutParams();
        layoutParams.setMargins(0, distance, 0, 0);
        layoutPinned.setLayoutParams(layoutParams);
    }
}
