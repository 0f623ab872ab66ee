/*
 * Shows the user's collected car brands as a paged list with pull-to-refresh and load-more. A
 * refresh starts on its own 500 ms after setup. Every fetch goes through getData, which asks for
 * page 1 on refresh or the next page on load-more. Results replace or extend brandList, the one
 * list shared with the adapter. The page counter moves only after a successful response, so a
 * failed load-more asks for the same page again. Tapping a row opens NewCarInfoActivity for that
 * brand.
 */
package com.syleza.car.android.user.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.MyCollectRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.CarBrand;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.newcar.NewCarInfoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class CollectListActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener {
    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;
    @Bind(R.id.lv_collect)
    LoadMoreListView lvCollect;
    @Bind(R.id.empty)
    TextView empty;
    private CollectAdapter collectAdapter;
    /**
     * Number of the last page loaded successfully; it starts at 1 and each successful refresh
     * resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Created once in onPostCreate and handed to collectAdapter by reference, so it is changed in
     * place and the adapter is notified after each change.
     */
    private ArrayList<CarBrand> brandList;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle("我的收藏");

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
        // autoRefresh goes through onRefreshBegin, so the first page loads by the same path as a
        // manual pull.
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 500);

        lvCollect.setLoadMoreListener(this);
        brandList = new ArrayList<>();
        collectAdapter = new CollectAdapter(this, brandList);
        lvCollect.setAdapter(collectAdapter);
        lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectListActivity.this, NewCarInfoActivity.class);
                // The row position indexes brandList directly, which lines up with the adapter
                // because both hold the same list; the brand id is sent under the "brandIdTag"
                // extra.
                intent.putExtra("brandIdTag", brandList.get(position).id);
                startActivity(intent);
            }
        });
    }


    @Override
    public void whenDestroy() {

    }

    private void getData(final boolean isRefresh) {
        MyCollectRequest collectRequest = new MyCollectRequest(new DataCallback<Envelope<ArrayList<CarBrand>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<CarBrand>> data) {
                // Both loading indicators are stopped on every response, whichever of refresh or
                // load-more started it.
                lvCollect.onLoadMoreFinish();
                pfRefresh.refreshComplete();
                if (data.isSuccess()) {
                    ArrayList<CarBrand> tempList = data.data;
                    if (isRefresh) {
                        brandList.clear();
                        pageNumber = 1;
                    } else {
                        pageNumber++;
                    }
                    if (tempList != null) {
                        brandList.addAll(tempList);
                    }
                    collectAdapter.notifyDataSetChanged();
                    // Example with totalPage 3: after a refresh pageNumber is 1, so more is
                    // flagged; after two load-mores it is 3, and 3 < 3 turns load-more off.
                    lvCollect.setIsHasMore(pageNumber < data.pagenation.totalPage);
                    checkEmpty();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                lvCollect.onLoadMoreFinish();
                pfRefresh.refreshComplete();
                ToastUtils.makeToast(errorMsg);
            }
        });
        // A refresh always asks for page 1, and a load-more asks for pageNumber + 1. For example,
        // after pages 1 and 2 it asks for page 3, and pageNumber only becomes 3 once that response
        // succeeds.
        collectRequest.setPageNumber(isRefresh ? 1 : pageNumber + 1);
        collectRequest.doRequest(null, true);
    }

    /**
     * Shows exactly one of the list or the empty text. It runs only after a successful response,
     * so an error leaves the previous state on screen.
     */
    private void checkEmpty() {
        if (brandList.size() == 0) {
            lvCollect.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            lvCollect.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }
}
