/*
 * Shows the user's delivery addresses, loaded from the server through a pull-to-refresh frame, and
 * lets the user add, edit or delete them. With the TAG_FOR_SELECTED extra set, tapping a row also
 * returns that address to the caller under TAG_ADDRESS and closes the screen. The list view, the
 * adapter and checkEmpty all read the addressList field. A load replaces the list and builds a new
 * adapter, and a delete removes one entry in place. Adding and editing run in
 * AddressProcessActivity under one request code, and an OK result from it reloads the list.
 */
package com.syleza.car.android.user.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.DeliveryAddressDeleteRequest;
import com.syleza.car.android.api.DeliveryAddressRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Envelope;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class AddressListActivity extends BaseTitleActivity implements AddressAdapter.OnAddressAction {

    public static final String TAG_FOR_SELECTED = "tagForSelected";
    public static final String TAG_ADDRESS = "tagAddress";
    /**
     * Both add and edit launches use this code, so onActivityResult reloads after either one.
     */
    private static final int REQUEST_CODE = 0x12;
    @Bind(R.id.pf_refresh)
    PtrFrameLayout pfRefresh;
    @Bind(R.id.lv_address)
    ListView lvAddress;

    private boolean isForSelected;

    private ArrayList<DeliveryAddress> addressList;
    private AddressAdapter addressAdapter;
    @Bind(R.id.empty)
    TextView empty;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {

        setMenu("新增地址");
        // Defaults to false, so without the extra the rows are not selectable and the screen only
        // manages addresses.
        isForSelected = getIntent().getBooleanExtra(TAG_FOR_SELECTED, false);
        if (isForSelected) {
            lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes addressList directly, which works because the adapter
                    // shows that same list in the same order.
                    DeliveryAddress deliveryAddress = addressList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra(TAG_ADDRESS, deliveryAddress);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            });
            setTitle("选择地址");
        } else {
            setTitle("地址管理");
        }
        RefreshUtils.initRefreshStyle(this, pfRefresh);
        pfRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getAddress();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load goes through autoRefresh 100 ms after setup. The refresh header shows and
        // onRefreshBegin calls getAddress, the same path a manual pull takes.
        pfRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pfRefresh.autoRefresh();
            }
        }, 100);

    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        // A null list, before the first load returns, never blocks adding. With 10 entries loaded
        // the limit toast shows; with 9 the form opens.
        if (addressList != null && addressList.size() >= 10) {
            ToastUtils.makeToast("最多只能添加10条地址");
        } else {
            Intent intent = new Intent(this, AddressProcessActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }

    }

    private void getAddress() {
        DeliveryAddressRequest deliveryAddressRequest = new DeliveryAddressRequest(new DataCallback<Envelope<ArrayList<DeliveryAddress>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<DeliveryAddress>> data) {
                // The indicator is stopped first so the refresh ends whether or not the server
                // reports success.
                pfRefresh.refreshComplete();
                if (data.isSuccess()) {
                    addressList = data.data;
                    // If the data list is null, the old adapter stays, but addressList is already
                    // null, so checkEmpty shows the empty text.
                    if (addressList != null) {
                        addressAdapter = new AddressAdapter(AddressListActivity.this, addressList, AddressListActivity.this);
                        lvAddress.setAdapter(addressAdapter);
                    }
                    checkEmpty();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                pfRefresh.refreshComplete();
                ToastUtils.makeToast(errorMsg);
                // A failed load shows the error toast and then closes the screen.
                finish();
            }
        });
        deliveryAddressRequest.doRequest(null);
    }

    private void checkEmpty() {
        if (addressList == null || addressList.size() == 0) {
            lvAddress.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            lvAddress.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A cancelled form leaves the list unchanged; only an OK result for this request code
            // reloads it.
            if (requestCode== REQUEST_CODE){
                pfRefresh.autoRefresh();
            }

        }
    }

    @Override
    public void onDelete(final DeliveryAddress deliveryAddress) {

        DialogUtils.showDialog(this, "删除提醒", "确定删除此配送地址么?", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent only from this dialog listener, and it passes the
                // address id rather than the object.
                doDelete(deliveryAddress.addressId);
            }
        });
    }

    private void doDelete(final int id) {
        DeliveryAddressDeleteRequest deliveryAddressDeleteRequest = new DeliveryAddressDeleteRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    // After the server accepts the delete, the entry with the matching id is
                    // removed from the local list instead of reloading. The break stops the loop
                    // right after the removal, because continuing a for-each over a list it has
                    // just changed throws ConcurrentModificationException.
                    for (DeliveryAddress deliveryAddress : addressList) {
                        if (deliveryAddress.addressId == id) {
                            addressList.remove(deliveryAddress);
                            break;
                        }
                    }
                    // The adapter holds this same list, so redrawing shows the removal.
                    addressAdapter.notifyDataSetChanged();
                    checkEmpty();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        deliveryAddressDeleteRequest.setAddressId(id);
        deliveryAddressDeleteRequest.doRequest(this, true);
    }

    @Override
    public void onEdit(DeliveryAddress deliveryAddress) {
        // Passing the address under AddressProcessActivity.TAG_ADDRESS puts the form in edit mode;
        // onMenuClick leaves it out to create a new address.
        Intent intent = new Intent(this, AddressProcessActivity.class);
        intent.putExtra(AddressProcessActivity.TAG_ADDRESS, deliveryAddress);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onDefault(DeliveryAddress deliveryAddress) {

    }
}
