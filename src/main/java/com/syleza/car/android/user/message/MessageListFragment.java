/*
 * Shows one category of messages as a paged, pull-to-refresh list whose rows can be swiped to
 * delete and tapped to open a screen chosen by message kind. The category comes from the argument
 * that newInstance stores; it is read in onViewCreate and sent with every MessageListRequest.
 * getData fetches page 1 on refresh or the next page on load-more. Its callback creates
 * messageList and the adapter on the first success, then replaces or appends rows and updates the
 * has-more flag. The adapter, the delete handler and the click handler all share messageList and
 * index it by row position. Deleting and opening a message also send requests whose results are
 * ignored.
 */
package com.syleza.car.android.user.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.AutoGetCarRequest;
import com.syleza.car.android.api.MessageListRequest;
import com.syleza.car.android.api.MsgDeleteRequest;
import com.syleza.car.android.api.ReadMsgRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.DeleteLoadMoreListView;
import com.syleza.car.android.base.ui.fragment.BaseFragment;
import com.syleza.car.android.insurance.InsuranceActionActivity;
import com.syleza.car.android.insurance.InsuranceCarCheckActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Message;
import com.syleza.car.android.service.check.ChcekLineOrderActivity;
import com.syleza.car.android.service.check.CheckAutoOrderActivity;
import com.syleza.car.android.service.check.CheckLineActivity;
import com.syleza.car.android.service.maintain.MaintainAutoActivity;
import com.syleza.car.android.service.maintain.MaintainRecordInfoActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;
import com.syleza.car.android.user.certificate.CertificateInfoActivity;
import com.syleza.car.android.user.wallet.WalletActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class MessageListFragment extends BaseFragment implements DeleteLoadMoreListView.LoadMoreListener {
    @Bind(R.id.lv_message)
    DeleteLoadMoreListView lvMessage;
    /**
     * Null until the first successful load; the adapter wraps this same list, so changes to it
     * appear after notifyDataSetChanged.
     */
    private ArrayList<Message> messageList;
    private MessageListAdaper listAdaper;
    /**
     * Number of the last page loaded; a refresh resets it to 1 and each successful load-more
     * increases it by one.
     */
    private int pageNumber = 1;
    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;
    private MessageListRequest listRequest;
    /**
     * Category sent to the server; onViewCreate sets it from the arguments bundle.
     */
    private int type;
    private static final String TAG_TYPE = "tagType";
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Puts type in the arguments bundle rather than in a field, so the value survives when the
     * system recreates the fragment.
     */
    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragemnt_message_list, null);
        // Fills the three @Bind fields from this view; onDestroyView clears them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreate(Bundle bundle) {
        type = getArguments().getInt(TAG_TYPE);
        RefreshUtils.initRefreshStyle(getActivity(), pfRefresh);
        // Pulling down, or the autoRefresh below, calls getData(true) to reload page 1.
        // PtrDefaultHandler allows the pull only when the list content is already at its top.
        pfRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout pfFrameLayout) {
                getData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout pfFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(pfFrameLayout, content, header);
            }

        });
        // Every row gets a single menu item, a red delete button, so that button is the only index
        // the click listener can receive.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(ResourceUtils.getColor(R.color.red)));
                deleteItem.setWidth(ResourceUtils.getDimen(R.dimen.delete_menu));
                deleteItem.setIcon(ResourceUtils.getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(deleteItem);
            }
        };

        lvMessage.setMenuCreator(creator);
        lvMessage.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
                MsgDeleteRequest request = new MsgDeleteRequest(new DataCallback<Envelope>() {
                    @Override
                    public void onSuccess(Envelope data) {

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
                // position indexes messageList, the same list the adapter shows. The row is
                // removed locally without waiting for the request. Both callbacks do nothing, so
                // the list matches the server only after the next refresh.
                request.setId(String.valueOf(messageList.get(position).id));
                request.doRequest(null, true);
                messageList.remove(position);
                listAdaper.notifyDataSetChanged();
                // Returning false lets the swipe list close the opened menu.
                return false;
            }
        });
        // Starts the first load 100 ms after setup by running the refresh header, which ends in
        // onRefreshBegin and getData(true).
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 100);
        // Reaching the end of the list calls onLoadMore, which asks for the next page.
        lvMessage.setLoadMoreListener(this);
        // A view made again for a kept fragment shows the list that the earlier loads built.
        if (listAdaper != null) {
            lvMessage.setAdapter(listAdaper);
        }
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after a successful load has created messageList, so the list is
                // non-null here.
                Message message = messageList.get(position);
                // The message is marked read locally at once; onResume's notifyDataSetChanged
                // redraws the row when the user comes back.
                message.isread = true;
                // Picks the target screen by message kind; kinds without their own branch fall to
                // default, which opens the same web detail as INFO.
                switch (message.getType()) {
                    case INFO:
                        //信息详情
                        DefaultWebActivity.toWeb(getActivity(), 0, message.id, true);
                        break;
                    case CERTIFI_PASS:
                        //车辆认证通过
                        startActivity(new Intent(getActivity(), CertificateInfoActivity.class));
                        break;
                    case CERTIFI_REJECT:
                        //车辆认证驳回
                        startActivity(new Intent(getActivity(), CertificateActivity.class));
                        break;
                    case RED_PACKET:
                        //红包发送
                        startActivity(new Intent(getActivity(), WalletActivity.class));
                        break;
                    case INSURANCE_IN_DATE:
                        //保险过期
                        startActivity(new Intent(getActivity(), CertificateActivity.class));
                        break;
                    case INSURANCE_PASS:
                        //保险订单通过
                        Intent intent = new Intent(getActivity(), InsuranceActionActivity.class);
                        intent.putExtra("tagType", 1);
                        intent.putExtra("tagOrderId", String.valueOf(message.id));
                        startActivity(intent);
                        break;
                    case INSURANCE_CAR_CHECK:
                    // Both kinds fall through to the same car-check screen, which gets the message
                    // id.
                    case INSURANCE_REJECT:
                        //车辆审核被驳回
                        Intent carCheckIntent = new Intent(getActivity(), InsuranceCarCheckActivity.class);
                        carCheckIntent.putExtra("tagNoticeId", String.valueOf(message.id));
                        startActivity(carCheckIntent);
                        break;
                    case INSURANCE_PRICE:
                        //保险报价
                        Intent priceIntent = new Intent(getActivity(), InsuranceActionActivity.class);
                        priceIntent.putExtra("tagOrderId", String.valueOf(message.id));
                        priceIntent.putExtra("tagType", 2);
                        startActivity(priceIntent);
                        break;

                    case MAITAIN_AUTO_PASS:
                        //自动维保成功
                        DefaultWebActivity.toWeb(getActivity(), 0,
                                message.id, true);
                        break;
                    case MAITAIN_AUTO_REJECT:
                        //自动维保失败
                        Intent maintainAutoIntent = new Intent(getActivity(), MaintainAutoActivity.class);
                        maintainAutoIntent.putExtra("tagTYpe", AutoGetCarRequest.TYPE_MAINTAIN);//从消息中心跳转
                        startActivity(maintainAutoIntent);
                        break;
                    case MAITAIN_PRICE:
                        //维修保养报价
                        Intent maintainPriceIntent = new Intent(getActivity(), MaintainRecordInfoActivity.class);
                        maintainPriceIntent.putExtra("tagId",
                                String.valueOf(message.id));
                        maintainPriceIntent.putExtra("tagType", MaintainRecordInfoActivity.TYPE_PAY);
                        startActivity(maintainPriceIntent);
                        break;
                    case CHECK_AUTO_PASS:
                        //车辆年检成功
                        Intent checkAutoIntent = new Intent(getActivity(), CheckAutoOrderActivity.class);
                        // Passed as a String, like the other cases: the receiving activity reads
                        // it with getStringExtra.
                        checkAutoIntent.putExtra("tagNoticeId", String.valueOf(message.id));
                        startActivity(checkAutoIntent);
                        break;

                    case CHECK_AUTO_REJECT:
                        //车辆年检失败
                        Intent checkRejectIntent = new Intent(getActivity(), MaintainAutoActivity.class);
                        checkRejectIntent.putExtra("tagTYpe", AutoGetCarRequest.TYPE_CHECK);//从消息中心跳转
                        startActivity(checkRejectIntent);
                        break;
                    case CHECK_LINE_PASS:
                        //路检成功
                        Intent intentLine = new Intent(getActivity(), ChcekLineOrderActivity.class);
                        intentLine.putExtra("tagNoticeId", String.valueOf(message.id));
                        startActivity(intentLine);
                        break;
                    case CHECK_LINE_REJECT:
                        //路检失败
                        startActivity(new Intent(getActivity(), CheckLineActivity.class));
                        break;
                    default:
                        //信息详情
                        DefaultWebActivity.toWeb(getActivity(), 0, message.id, true);
                        break;
                }
                // Runs after every branch, once the target screen has been started. Both callbacks
                // are empty, so nothing here confirms that the server recorded the read mark.
                ReadMsgRequest msgRequest = new ReadMsgRequest(new DataCallback<Envelope>() {
                    @Override
                    public void onSuccess(Envelope data) {

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
                msgRequest.setNoticeId(String.valueOf(message.id));
                msgRequest.doRequest(null, true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows so that read marks set by a click show when the user returns.
        if (listAdaper != null) {
            listAdaper.notifyDataSetChanged();
        }
    }

    /**
     * If isRefresh is true, it asks for page 1; otherwise it asks for pageNumber + 1, and
     * pageNumber moves only when that answer succeeds. For example, after pages 1 and 2 a
     * load-more requests 3, then sets pageNumber to 3. Each call makes a new request object, so
     * listRequest holds only the latest one.
     */
    private void getData(final boolean isRefresh) {
        listRequest = new MessageListRequest(new DataCallback<Envelope<ArrayList<Message>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<Message>> data) {
                // ButterKnife.unbind in onDestroyView nulls the views, so an answer that comes
                // after the view is gone leaves them untouched.
                if (lvMessage != null) {
                    // Both loading indicators stop before the success check, so a failed answer
                    // still ends the spinner and the load-more footer.
                    pfRefresh.refreshComplete();
                    lvMessage.onLoadMoreFinish();
                    if (data.isSuccess(true)) {
                        ArrayList<Message> tempList = data.data;
                        // On the first success, the list and adapter are created and attached
                        // here, which is why messageList can be null before this point.
                        if (messageList == null) {
                            messageList = new ArrayList<>();
                            listAdaper = new MessageListAdaper(getActivity(), messageList);
                            lvMessage.setAdapter(listAdaper);
                        }

                        // A refresh replaces the rows and a load-more appends them.
                        if (isRefresh) {
                            messageList.clear();
                            pageNumber = 1;
                        } else {
                            pageNumber++;
                        }

                        messageList.addAll(tempList);
                        listAdaper.notifyDataSetChanged();
                        // More pages remain while pageNumber is below totalPage; with totalPage 3,
                        // load-more stops once page 3 has loaded. Without pagination data, no more
                        // pages are offered.
                        if (data.pagenation != null) {
                            lvMessage.setIsHasMore(pageNumber >= data.pagenation.totalPage ? false : true);
                        } else {
                            lvMessage.setIsHasMore(false);
                        }
                    }
                    // Runs even when isSuccess is false, so the empty text shows if nothing has
                    // loaded yet.
                    checkEmpty();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (lvMessage != null) {
                    pfRefresh.refreshComplete();
                    lvMessage.onLoadMoreFinish();
                }
                // The toast is shown even if the view is already gone.
                ToastUtils.makeToast(errorMsg);
            }
        });
        listRequest.setType(type);
        // For a load-more the page number is one past the last page that succeeded, so a failed
        // request asks for the same page again next time.
        listRequest.setPageNumber(isRefresh ? 1 : pageNumber + 1);
        listRequest.doRequest(null, true);
    }

    /**
     * Shows the empty text in place of the list when messageList is null (nothing loaded) or has
     * no rows.
     */
    private void checkEmpty() {
        if (messageList == null || messageList.size() == 0) {
            lvMessage.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            lvMessage.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null. Callbacks that arrive later are guarded by the
        // lvMessage checks in onSuccess and onError.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }
}
