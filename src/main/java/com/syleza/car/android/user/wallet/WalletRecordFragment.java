/*
 * Lists one kind of wallet record, chosen by the type in its arguments, with pull-to-refresh and
 * paging. The refresh handler and the list's load-more callback both call getData: a refresh asks
 * for page 1 and replaces the list, and load-more asks for the next page and appends it.
 * recordList, the adapter and pageNumber live on the fragment, so a view made again can reuse
 * them. setFilterDate and onHiddenChanged start refreshes from outside.
 */
package com.syleza.car.android.user.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.WalletRecordRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.fragment.BaseFragment;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.WalletRecord;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class WalletRecordFragment extends BaseFragment implements LoadMoreListView.LoadMoreListener {

    /**
     * This argument key holds the record type set by newInstance.
     */
    private static final String TAG_TYPE = "tagType";
    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;
    @Bind(R.id.lv_record)
    LoadMoreListView lvRecord;
    @Bind(R.id.empty)
    TextView empty;

    private int type;
    /**
     * recordList stays null until the first successful load, which also creates the adapter around
     * it.
     */
    private ArrayList<WalletRecord> recordList;
    private WalletRecordAdapter walletRecordAdapter;
    /**
     * This is the last page loaded, counted from 1.
     */
    private int pageNumber = 1;

    /**
     * Both stay 0 until setFilterDate is called, and they are sent with every request as they are.
     */
    private long startAt, endAt;


    /**
     * The type goes in the arguments so it is still there when the framework makes the fragment
     * again.
     */
    public static WalletRecordFragment newInstance(int type) {
        WalletRecordFragment walletRecordFragment = new WalletRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_TYPE, type);
        walletRecordFragment.setArguments(bundle);
        return walletRecordFragment;
    }


    /**
     * The framework needs a public no-argument constructor to make the fragment again.
     */
    public WalletRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragemnt_wallet_record, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        // The type is read here rather than in newInstance, so a fragment the framework made again
        // also gets it.
        type = getArguments().getInt(TAG_TYPE);
        RefreshUtils.initRefreshStyle(getActivity(), pfRefresh);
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

        // The first load starts 100 ms later through autoRefresh, which calls onRefreshBegin and
        // so getData(true).
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 100);

        lvRecord.setLoadMoreListener(this);
        // A view made again for a kept fragment shows the list that the earlier loads built.
        if (walletRecordAdapter != null) {
            lvRecord.setAdapter(walletRecordAdapter);
        }

    }


    /**
     * The range is stored, then a refresh reloads from page 1 with it. pfRefresh is used directly,
     * so the view must exist when this is called.
     */
    public void setFilterDate(long startAt, long endAt) {
        this.startAt = startAt;
        this.endAt = endAt;
        pfRefresh.autoRefresh();
    }


    /**
     * When the tab comes into view with nothing loaded, a refresh is tried again after 500 ms.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && (recordList == null || recordList.size() == 0)) {
            pfRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by now, and unbind has nulled pfRefresh.
                    if (pfRefresh != null) {
                        pfRefresh.autoRefresh();
                    }
                }
            }, 500);
        }
    }

    /**
     * A refresh asks for page 1; otherwise the request asks for pageNumber + 1. After pages 1 and
     * 2, pageNumber is 2, so load-more asks for page 3, and a success sets pageNumber to 3.
     */
    private void getData(final boolean isRefresh) {
        WalletRecordRequest walletRecordRequest = new WalletRecordRequest(new DataCallback<Envelope<ArrayList<WalletRecord>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<WalletRecord>> data) {
                // The view may have been destroyed while the request ran. Then unbind has nulled
                // the fields, and the reply is dropped here.
                if (lvRecord != null) {
                    lvRecord.onLoadMoreFinish();
                    pfRefresh.refreshComplete();
                    if (data.isSuccess()) {
                        ArrayList<WalletRecord> tempList;
                        tempList = data.data;

                        if (recordList == null) {
                            recordList = new ArrayList<>();
                            walletRecordAdapter = new WalletRecordAdapter(getActivity(), recordList);
                            lvRecord.setAdapter(walletRecordAdapter);
                        }

                        // A refresh empties the list before adding the new page, so records from
                        // an older range do not stay.
                        if (isRefresh) {
                            recordList.clear();
                            pageNumber = 1;
                        } else {
                            pageNumber++;
                        }

                        if (tempList != null) {
                            recordList.addAll(tempList);
                        }

                        walletRecordAdapter.notifyDataSetChanged();
                        // With pageNumber 3 and totalPage 3, no more loads are offered; with
                        // totalPage 4, they still are.
                        lvRecord.setIsHasMore(pageNumber < data.pagenation.totalPage);
                        checkEmpty();
                    } else {
                        ToastUtils.makeToast(data.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                if (lvRecord != null) {
                    lvRecord.onLoadMoreFinish();
                    pfRefresh.refreshComplete();
                }
            }
        });
        walletRecordRequest.setType(type);
        walletRecordRequest.setPageNumber(isRefresh? 1 : pageNumber + 1);
        walletRecordRequest.setStartAt(startAt);
        walletRecordRequest.setEndAt(endAt);
        walletRecordRequest.doRequest(null, true);
    }


    /**
     * recordList must be non-null here; getData calls this only after creating it.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the null checks in getData's callbacks rely on.
        ButterKnife.unbind(this);
    }

    /**
     * LoadMoreListView calls this when the user reaches the end of the list while more pages are
     * offered.
     */
    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void whenDestroy() {

    }
}
