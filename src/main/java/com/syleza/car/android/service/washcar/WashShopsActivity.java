/*
 * Lists wash shops in a pull-to-refresh list that loads more on demand, and opens
 * WashShopInfoActivity with the tapped shop's id. A refresh, whether pulled or triggered
 * automatically, and each load-more both call getData. getData requests one page, then replaces or
 * extends the merchants list that the adapter shares. pageNumber records the last page that
 * loaded, which decides both the next page requested and whether more pages remain.
 */
package com.syleza.car.android.service.washcar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.WashShopsRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Merchant;
import com.syleza.car.android.service.maintain.MaintainMerchantAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class WashShopsActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener {

    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.lv_shops)
    LoadMoreListView lvShops;
    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;

    /**
     * Last page that loaded successfully. A refresh resets it to 1, and only a successful
     * load-more increments it, so a failed load-more asks for the same page again.
     */
    private int pageNumber;
    private WashShopsRequest shopsRequest;
    /**
     * Created on the first response of any outcome, together with an adapter wrapping this same
     * list object. Clearing or adding here therefore changes what the adapter shows.
     */
    private ArrayList<Merchant> merchants;
    private MaintainMerchantAdapter merchantAdapter;

    @Override
    public void onCreate() {
        setTitle("洗车装饰");
        setContentView(R.layout.activity_maintain_shop_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        RefreshUtils.initRefreshStyle(this, pfRefresh);
        // A pull starts a refresh only when checkContentCanBePulledDown allows it. Each refresh
        // calls getData(true).
        pfRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs the refresh handler above, so the first page loads through the same
                // getData(true) path as a manual pull.
                pfRefresh.autoRefresh();
            }
        }, 500);

        lvShops.setLoadMoreListener(this);

        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the loaded merchants, so only real entries open the
                // details screen.
                if (position >= 0 && position < merchants.size()) {
                    Merchant merchant = merchants.get(position);

                    Intent intent = new Intent(WashShopsActivity.this, WashShopInfoActivity.class);
                    intent.putExtra(WashShopInfoActivity.TAG_ID, merchant.shopId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a new request on every call. isRefresh selects both the requested page and whether
     * results replace or append to the list.
     */
    private void getData(final boolean isRefresh) {
        shopsRequest = new WashShopsRequest(new DataCallback<Envelope<ArrayList<Merchant>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<Merchant>> data) {
                // Both loading indicators are stopped before the result is checked, so they end on
                // success, on a failure envelope and on a network error.
                pfRefresh.refreshComplete();
                lvShops.onLoadMoreFinish();

                if (merchants == null) {
                    merchants = new ArrayList<>();
                    merchantAdapter = new MaintainMerchantAdapter(WashShopsActivity.this, merchants);
                    lvShops.setAdapter(merchantAdapter);
                }

                if (data.isSuccess(true)) {
                    if (isRefresh) {
                        merchants.clear();
                        pageNumber = 1;
                    } else {
                        pageNumber++;
                    }

                    ArrayList<Merchant> tempList = data.data;
                    if (tempList != null) {
                        merchants.addAll(tempList);
                        merchantAdapter.notifyDataSetChanged();
                    }

                    // Sets whether more pages remain. For example, with totalPage 3, pages 1 and 2
                    // leave more to load, and reaching page 3 stops load-more. A missing
                    // pagination block also stops it.
                    if (data.pagenation != null)
                        lvShops.setIsHasMore(pageNumber >= data.pagenation.totalPage ? false : true);
                    else
                        lvShops.setIsHasMore(false);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                pfRefresh.refreshComplete();
                lvShops.onLoadMoreFinish();
            }
        });
        // A refresh always asks for page 1. A load-more asks for the page after the last one that
        // loaded, for example page 3 when pageNumber is 2.
        shopsRequest.setPageNumber(isRefresh ? 1 : pageNumber + 1);
        shopsRequest.doRequest(null);
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void whenDestroy() {

    }


    @Override
    public void onLoadMore() {
        getData(false);
    }
}
