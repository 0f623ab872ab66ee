/*
 * Shows the shop's products with pull-to-refresh and paging as the list scrolls, under a
 * banner-and-news header and a brand/category filter bar that sits over the list. The first load
 * comes from an automatic refresh shortly after creation. A successful first page rebuilds the
 * adapter, header and filter bar, while later pages are appended. Picking a filter stores its id
 * and reloads from page one. List scroll and pull distance both move the filter bar through its
 * top margin, with scrollY carrying the last scroll offset from one to the other; a bottom tab row
 * returns to the main screen at the chosen tab.
 */
package com.syleza.car.android.shop;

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
import com.syleza.car.android.api.ProductListRequest;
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
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.KeyValue;
import com.syleza.car.android.model.Product;
import com.syleza.car.android.model.ProductData;
import com.syleza.car.android.shop.shopcart.ShopCartUtils;
import com.syleza.car.android.shop.shopcart.ShopCatListActivity;
import com.syleza.car.android.shop.tool.SelectionModel;
import com.syleza.car.android.shop.tool.SelectionUtils;
import com.syleza.car.android.user.widget.BadgeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 商城商品列表页面
 */
public class ShopListActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener, SelectionModel.OnSelectionChosed, LoadMoreListView.OnScrollDistanceChanged, PtrRefreshLayout.OnPullDown {
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.lv_product)
    LoadMoreListView lvProduct;
    @Bind(R.id.pf_refresh)
    PtrRefreshLayout pfRefresh;
    @Bind(R.id.layout_pinned)
    LinearLayout layoutPinned;
    @Bind(R.id.layout_tab)
    LinearLayout layoutTab;
    private ProductListRequest productListRequest;
    private ProductData productData;
    /**
     * Last page loaded successfully; it only advances after a load-more succeeds.
     */
    private int pageNumber = 1;
    private ProductAdapter productAdapter;
    /**
     * -1 is sent until a brand is picked; typeId works the same way for categories.
     */
    private int brandId = -1;
    private int typeId = -1;
    private KeyValue brandValue;
    private KeyValue typeValue;
    private View headerView;
    /**
     * Spacer inside the header that is given the filter bar's height, reserving room for the bar
     * that overlays the list.
     */
    private View placeHolder;
    private int scrollY;//滚动区域的总体滚动值

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_shop_list);
        // Must follow setContentView, since the bound views are looked up in that content.
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle("商城");
        setMenu("购物车");
        //初始化刷新控件
        RefreshUtils.initRefreshStyle(this, pfRefresh);
        pfRefresh.setOnPullDown(this);
        // A pull reloads page one; checkCanDoRefresh lets a pull start only when the content can
        // be pulled down.
        pfRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getProductList(true, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        //自动下拉刷新
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 100);
        lvProduct.setLoadMoreListener(this);
        lvProduct.setOnScrollDistanceChanged(this);
        initTab();
    }

    // 初始化底部导航
    private void initTab() {
        // One equally weighted BadgeView is added per tab. The HOME tab starts selected, and the
        // USER tab's badge shows mineBadge from the local config, or 0 without one.
        ArrayList<MainTab> tabArrayList = MainTab.getTabList();
        BadgeView myBage = null;
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < tabArrayList.size(); i++) {
            BadgeView badgeView = new BadgeView(ShopListActivity.this);
            MainTab mainTab = tabArrayList.get(i);
            mainTab.setBadgeView(badgeView);
            final int index = i;
            badgeView.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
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

    private void toPage(int index) {
        Intent intent = new Intent(ShopListActivity.this, MainActivity.class);
        intent.putExtra("defaultIndex", index);
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it, this
        // one included, finished rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 获取商品列表
     *
     * @param isRefresh  true时从第一页重新加载，否则加载下一页
     * @param isByFilter 是否由筛选条件变化触发
     */
    private void getProductList(final boolean isRefresh, boolean isByFilter) {
        // Kept in a field so whenDestroy can cancel the latest request.
        productListRequest = new ProductListRequest(new DataCallback<Envelope<ProductData>>() {
            @Override
            public void onSuccess(Envelope<ProductData> data) {
                pfRefresh.refreshComplete();
                lvProduct.onLoadMoreFinish();
                if (data.isSuccess(true)) {
                    // Dropping the old data on refresh sends the branch below into a full rebuild
                    // of adapter, header and filter bar.
                    if (isRefresh) {
                        productData = null;
                        pageNumber = 1;
                    } else {
                        pageNumber++;
                    }
                    ProductData tempData = data.data;
                    if (productData == null) {
                        productData = tempData;
                        productAdapter = new ProductAdapter(ShopListActivity.this, productData.productList);
                        lvProduct.setAdapter(productAdapter);
                        createHeader();
                        createPinned();
                    } else {
                        productAdapter.addProducts(tempData.productList);
                    }
                    productAdapter.notifyDataSetChanged();
                    // Example: with totalPage 3, after page 2 more can load (2 < 3), and after
                    // page 3 loading stops.
                    lvProduct.setIsHasMore(pageNumber < data.pagenation.totalPage);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                pfRefresh.refreshComplete();
                lvProduct.onLoadMoreFinish();
                // Failures are toasted only when nothing is shown yet; a failed refresh or
                // load-more over existing data stays silent.
                if (productData == null) {
                    ToastUtils.makeToast(errorMsg);
                }
            }
        });
        productListRequest.setBrandId(brandId);
        productListRequest.setTypeId(typeId);
        // A load-more asks for the page after the last loaded one, e.g. page 3 when pageNumber is
        // 2.
        productListRequest.setPageNumber(isRefresh ? 1 : pageNumber + 1);
        productListRequest.doRequest(isByFilter ? this : null, true);
    }

    /**
     * 创建列表头
     */
    private void createHeader() {
        // The header is inflated once and reused; each rebuild only refills its banner and news.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        }
        ConvenientBanner banner = headerView.findViewById(R.id.banner);
        ViewTools.setBanner(banner, productData.bannerList, true, false);
        LinearLayout layoutNews = headerView.findViewById(R.id.layout_news);
        ViewTools.setNews(layoutNews, productData.newsList);
        placeHolder = headerView.findViewById(R.id.place_holder);
        if (placeHolder == null) {
            placeHolder = headerView.findViewById(R.id.place_holder);
        }
        // Added only once, so refreshes don't stack duplicate headers.
        if (lvProduct.getHeaderViewsCount() == 0) {
            lvProduct.addHeaderView(headerView);
        }
    }

    /**
     * 创建固定选择区域
     */
    private void createPinned() {
        // The bar is regenerated from the stored selections, so a reload keeps showing what was
        // chosen.
        ArrayList<SelectionUtils.TypeTarget> typeList = new ArrayList<>();
        typeList.add(new SelectionUtils.TypeTarget("carBrand", brandValue));
        typeList.add(new SelectionUtils.TypeTarget("shopCategory", typeValue));
        SelectionUtils.generateSelectionView(layoutPinned, this, typeList, this);
        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so positions are shifted by one; a tap on the header
                // gives -1 and is ignored.
                int adapterIndex = position - 1;
                if (adapterIndex >= 0) {
                    Product product = productData.productList.get(adapterIndex);
                    Intent intent = new Intent(ShopListActivity.this, ProductInfoActivity.class);
                    intent.putExtra("tagProductId", product.id);
                    startActivity(intent);
                }
            }
        });
        // Waits until the bar has a real height, copies it to the placeholder, then removes itself
        // so the sizing runs once per registration.
        layoutPinned.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (placeHolder != null) {
                    if (layoutPinned.getHeight() > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
                        layoutParams.height = layoutPinned.getHeight();
                        placeHolder.setLayoutParams(layoutParams);
                        placeHolder.setVisibility(View.VISIBLE);
                        layoutPinned.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * 右上角菜单
     */
    @Override
    public void onMenuClick() {
        super.onMenuClick();
        startActivity(new Intent(ShopListActivity.this, ShopCatListActivity.class));
    }

    @Override
    public void whenDestroy() {
        // Only the most recent request is held, so only that one is cancelled.
        if (productListRequest != null) {
            productListRequest.cancelRequest();
        }
    }

    @Override
    public void onLoadMore() {
        getProductList(false, false);
    }

    @Override
    public void onSelectionChosed(String type, KeyValue keyValue) {
        // These keys match those passed in createPinned. Either choice reloads page one, and that
        // rebuilds the bar with the stored selections.
        if (type.equals("carBrand")) {
            brandValue = keyValue;
            brandId = brandValue.id;
        }
        if (type.equals("shopCategory")) {
            typeValue = keyValue;
            typeId = typeValue.id;
        }
        getProductList(true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count on the menu each time the screen comes back, e.g. after the
        // cart screen.
        changeCount();
    }

    private void changeCount() {
        setMsgCount(ShopCartUtils.getCountFormat());
    }

    @Override
    public void onYDistanceChanged(int Y) {
        // Skipped while refreshing, because onPullDown places the bar then.
        if (!pfRefresh.isRefreshing()) {
            if (headerView != null) {
                //置顶区域位置 = header高度 - 滚动距离 - 置顶区域高度，最小为0
                int headerHeight = headerView.getHeight();
                int pinnedHeight = layoutPinned.getHeight();
                int pinnedY = headerHeight - Y - pinnedHeight;
                // Example: header 600, bar 100, Y 200 gives 300; Y 550 would give -50, clamped to
                // 0 so the bar sticks at the top.
                pinnedY = Math.max(0, pinnedY);
                changePinnedPosition(pinnedY);
                // Kept for onPullDown, which offsets the bar by the last scroll position.
                scrollY = Y;
            }
        }
    }

    private void changePinnedPosition(int pinnedY) {
        // The bar is placed only by its top margin inside a FrameLayout; the cast throws if that
        // parent type changes.
        FrameLayout.LayoutParams pinnedParams = (FrameLayout.LayoutParams) layoutPinned.getLayoutParams();
        pinnedParams.setMargins(0, pinnedY, 0, 0);
        layoutPinned.setLayoutParams(pinnedParams);
    }

    @Override
    public void onPullDown(int Y) {
        if (headerView != null && layoutPinned != null) {
            int headerHeight = headerView.getHeight();
            int pinnedHeight = layoutPinned.getHeight();
            // Example: header 600, bar 100, scrollY 0, pull 50 gives 550, the bar's resting spot
            // moved down by the pull.
            int pinnedY = headerHeight - pinnedHeight + Y - scrollY;
            // Once the header has scrolled fully away the bar rests at 0, so it just follows the
            // pull distance.
            if (scrollY >= headerHeight) {
                pinnedY = Y;
            }
            changePinnedPosition(pinnedY);
        }
    }
}
