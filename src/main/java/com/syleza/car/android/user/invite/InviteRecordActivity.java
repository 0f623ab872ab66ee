/*
 * Lists the people the user has invited, paged, with pull-to-refresh and load-more, in the same
 * way as the collection list. The difference is that the latest request is kept in a field: each
 * new fetch cancels the previous one, and whenDestroy cancels whatever is pending. The list and
 * adapter are created on the first successful response, not during setup. The page counter moves
 * only on success, so a failed load-more asks for the same page again.
 */
package com.syleza.car.android.user.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.InvideRecordRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InviteRecord;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class InviteRecordActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener {
    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;
    @Bind(R.id.lv_record)
    LoadMoreListView lvRecord;
    @Bind(R.id.empty)
    TextView empty;
    private InviteRecordAdapter inviteRecordAdapter;
    private ArrayList<InviteRecord> recordList;
    /**
     * Last page loaded successfully; each successful refresh resets it to 1.
     */
    private int currentPage = 1;

    /**
     * The latest request, kept so getData and whenDestroy can cancel it. A new one replaces it on
     * every fetch, and it stays set after it completes.
     */
    private InvideRecordRequest invideRecordRequest;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_invite_record);
        ButterKnife.bind(this);
        setTitle(R.string.my_invite_recode);
    }

    @Override
    public void onPostCreate() {
        RefreshUtils.initRefreshStyle(this, pfRefresh);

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
        // autoRefresh fires after 100 ms and goes through onRefreshBegin, so the first page comes
        // from getData(true).
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 100);
        lvRecord.setLoadMoreListener(this);
    }

    @Override
    public void whenDestroy() {
        // Null means no fetch was ever started, so there is nothing to cancel.
        if (invideRecordRequest != null) {
            invideRecordRequest.cancelRequest();
        }
    }

    private void getData(final boolean isRefresh) {
        // The previous request, if there is one, is cancelled before the new one replaces it in
        // the field.
        if (invideRecordRequest != null) {
            invideRecordRequest.cancelRequest();
        }
        invideRecordRequest = new InvideRecordRequest(new DataCallback<Envelope<ArrayList<InviteRecord>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<InviteRecord>> data) {
                pfRefresh.refreshComplete();
                lvRecord.onLoadMoreFinish();
                if (data.isSuccess()) {
                    ArrayList<InviteRecord> inviteRecords = data.data;
                    // recordList stays null until the first successful response, and the adapter
                    // is attached to lvRecord only then. checkEmpty is reached only after this
                    // point, so it never sees a null list.
                    if (recordList == null) {
                        recordList = new ArrayList<>();
                        inviteRecordAdapter = new InviteRecordAdapter(InviteRecordActivity.this, recordList);
                        lvRecord.setAdapter(inviteRecordAdapter);
                    }
                    if (isRefresh) {
                        recordList.clear();
                        currentPage = 1;
                    } else {
                        currentPage++;
                    }
                    if (inviteRecords != null) {
                        recordList.addAll(inviteRecords);
                    }

                    inviteRecordAdapter.notifyDataSetChanged();
                    // Example with totalPage 2: a refresh sets currentPage to 1, so more is
                    // flagged; one load-more makes it 2, and 2 < 2 turns load-more off. A
                    // totalPage of 0 or 1 flags no more pages after a refresh.
                    lvRecord.setIsHasMore(currentPage < data.pagenation.totalPage);

                    checkEmpty();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                pfRefresh.refreshComplete();
                lvRecord.onLoadMoreFinish();
            }
        });
        // A refresh asks for page 1, and a load-more asks for currentPage + 1; currentPage itself
        // changes only in onSuccess.
        invideRecordRequest.setPageNumer(isRefresh ? 1 : currentPage + 1);
        invideRecordRequest.doRequest(null);
    }

    /**
     * Shows exactly one of the list or the empty text, depending on whether recordList holds any
     * records.
     */
    private void checkEmpty() {
        if (recordList.size() == 0) {
            lvRecord.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            lvRecord.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }
}
