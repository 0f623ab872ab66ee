/*
 * Shows the user's maintenance records in a single list with pull-to-refresh. onPostCreate
 * installs a refresh handler that calls getData and triggers one automatic refresh shortly after
 * startup. Tapping an item opens MaintainRecordInfoActivity in TYPE_RECORD mode with that record's
 * id. Every successful response replaces the list and its adapter and marks the list as having no
 * more pages.
 */
package com.syleza.car.android.service.maintain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.MaintainRecordsRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.MaintainRecord;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class MaintainRecordsActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener {

    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;
    @Bind(R.id.lv_record)
    LoadMoreListView lvRecord;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * Holds the list from the last successful response. Item-click positions index into it, and it
     * stays null until the first success.
     */
    private ArrayList<MaintainRecord> recordList;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_maintain_record);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle("记录查询");
        RefreshUtils.initRefreshStyle(this, pfRefresh);
        pfRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the content cannot scroll further up. A pull from
                // the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(true);
            }
        });
        // Calls autoRefresh 500 ms after this point. That shows the refresh header and fires
        // onRefreshBegin, so the first load goes through getData(true).
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 500);
        lvRecord.setLoadMoreListener(this);
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the current list, so a tap outside the loaded
                // records opens nothing.
                if (position >= 0 && position < recordList.size()) {
                    MaintainRecord record = recordList.get(position);
                    Intent intent = new Intent(MaintainRecordsActivity.this, MaintainRecordInfoActivity.class);
                    // TYPE_RECORD makes the detail screen load a record rather than an order and
                    // hide its cancel and pay buttons.
                    intent.putExtra(MaintainRecordInfoActivity.TAG_TYPE, MaintainRecordInfoActivity.TYPE_RECORD);
                    intent.putExtra(MaintainRecordInfoActivity.TAG_ID, String.valueOf(record.id));
                    startActivity(intent);
                }
            }
        });
    }

    private MaintainRecordsRequest recordsRequest;

    /**
     * Each call builds a new request and overwrites recordsRequest, so whenDestroy cancels only
     * the most recent one.
     */
    private void getData(boolean isRefresh) {
        recordsRequest = new MaintainRecordsRequest(new DataCallback<Envelope<ArrayList<MaintainRecord>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<MaintainRecord>> data) {
                // Both the refresh header and the load-more footer are finished on success and on
                // error, so neither indicator stays visible after a response.
                pfRefresh.refreshComplete();
                lvRecord.onLoadMoreFinish();
                // A new adapter is built over the returned list on each success. A failed envelope
                // leaves the previous list and adapter in place.
                if (data.isSuccess(true)) {
                    recordList = data.data;
                    MaintainRecordAdapter adapter = new MaintainRecordAdapter(MaintainRecordsActivity.this, recordList);
                    lvRecord.setAdapter(adapter);
                }
                // Runs whether or not the envelope succeeded, so load-more is switched off after
                // every response.
                lvRecord.setIsHasMore(false);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                pfRefresh.refreshComplete();
                lvRecord.onLoadMoreFinish();
            }
        });
        recordsRequest.doRequest(null);
    }


    @Override
    public void whenDestroy() {
        if (recordsRequest != null) {
            recordsRequest.cancelRequest();
        }
    }

    /**
     * Left empty. getData always clears the has-more flag.
     */
    @Override
    public void onLoadMore() {

    }
}
