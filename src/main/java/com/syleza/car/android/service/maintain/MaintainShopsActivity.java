/*
 * Shows a paged, pull-to-refresh list of maintenance merchants and opens a merchant's detail
 * screen when a row is tapped. onCreate inflates the layout and binds the views, and onPostCreate
 * wires the refresh handler, load-more and row clicks, then starts a refresh 500 ms later. Refresh
 * and load-more both go through getData, which builds a new request whose callback updates the
 * merchant list, the page counter and the has-more flag. The merchant list and its adapter are
 * created on the first successful response and shared, so clearing or appending to the list is
 * what the adapter shows.
 */
package com.syleza.car.android.service.maintain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.MaitainShopsRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Merchant;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class MaintainShopsActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener{

    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.lv_shops)
    LoadMoreListView lvShops;
    private MaintainMerchantAdapter merchantAdapter;
    private ArrayList<Merchant> merchants;
    /**
     * Number of the last page loaded; it is reset to 1 on refresh and raised by one only when a
     * load-more succeeds.
     */
    private int pageNumber = 1;
    private MaitainShopsRequest shopsRequest;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_maintain_shop_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle("保养");

        RefreshUtils.initRefreshStyle(this, pfRefresh);
        pfRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(true);
            }
        });
        // The automatic refresh calls onRefreshBegin, which fetches page 1 through getData(true).
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 500);

        lvShops.setLoadMoreListener(this);
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions inside the loaded merchant list open a detail screen; any other
                // position is ignored.
                if(position>=0&&position<merchants.size()){
                    Merchant merchant = merchants.get(position);
                  Intent intent = new Intent(MaintainShopsActivity.this, MaintainMerchantInfoActivity.class);
                    // The detail screen receives the shop id under the key "tagShopId".
                    intent.putExtra("tagShopId", merchant.shopId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void whenDestroy() {
        // Only the most recent request is kept, so this cancels the last one started.
        if (shopsRequest != null) {
            shopsRequest.cancelRequest();
        }
    }

    private void getData(boolean isRefresh) {
        shopsRequest = new MaitainShopsRequest(new DataCallback<Envelope<ArrayList<Merchant>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<Merchant>> data) {
                // Both loading indicators stop and has-more is switched off before the result is
                // checked, so a failed response leaves load-more disabled.
                pfRefresh.refreshComplete();
                lvShops.onLoadMoreFinish();
                lvShops.setIsHasMore(false);
                if (!data.isSuccess(true)) {
                    return;
                }
                // Created once, on the first successful response; later responses reuse the same
                // list and adapter.
                if (merchants == null) {
                    merchants = new ArrayList<>();
                    merchantAdapter = new MaintainMerchantAdapter(MaintainShopsActivity.this, merchants);
                    lvShops.setAdapter(merchantAdapter);
                }
                // Example: after page 1, a load-more asks for page 2 and on success pageNumber
                // becomes 2; a refresh sets it back to 1 and empties the list first.
                if (isRefresh) {
                    pageNumber = 1;
                    merchants.clear();
                } else {
                    pageNumber++;
                }
                ArrayList<Merchant> tempList = data.data;
                if (tempList != null) {
                    merchants.addAll(tempList);
                    merchantAdapter.notifyDataSetChanged();
                }

                // Example with totalPage 3: after page 2, 2 >= 3 is false so more can load; after
                // page 3, load-more is turned off.
                if(data.pagenation!=null){
                    //是否有更多数据
                    lvShops.setIsHasMore(pageNumber >= data.pagenation.totalPage ? false : true);
                }else{
                    lvShops.setIsHasMore(false);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error pageNumber stays the same, so the next load-more asks for the same page
                // again.
                pfRefresh.refreshComplete();
                lvShops.onLoadMoreFinish();
            }
        });

        // Refresh always requests page 1; load-more asks for the page after pageNumber, which only
        // advances once that page arrives.
        shopsRequest.setPageNumber(isRefresh ? 1 : pageNumber + 1);
        shopsRequest.doRequest(null);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }
}
