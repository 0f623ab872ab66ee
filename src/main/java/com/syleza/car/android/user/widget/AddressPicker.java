/*
 * Shows a three-level province, city and district picker whose wheels cascade, so that choosing an
 * entry on one wheel reloads the wheel below it. Each list is first read from a JSON copy kept in
 * preferences and drawn at once, and a server request is then made for the same list, whose answer
 * refreshes that copy. The selection listeners set in doInit drive the whole chain: a province
 * choice resets the city and district wheels, then loads cities, and the first city is chosen
 * automatically once they arrive. The OK button hands the three current choices to OnAddressChosed
 * only when all of them are set. The static getProvince fills the province copy in advance,
 * because the constructor reads provinces only from that copy.
 */
package com.syleza.car.android.user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.syleza.car.android.R;
import com.syleza.car.android.api.AddressListRequest;
import com.syleza.car.android.base.LoadingDialogInterface;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.model.Address;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * @Description:地址 弹出选择器
 */
public class AddressPicker extends BasePickerView {
    /**
     * Preference keys: provinces share one key, while city and district lists have their parent's
     * id appended, so the cities of province id 11 are stored under "localCity11".
     */
    private static final String TAG_PROVINCE = "localProvince";
    private static final String TAG_CITY = "localCity";
    private static final String TAG_DISTRICT = "localDistrict";

    /**
     * A null list means nothing has been loaded for the current parent; the selection listeners
     * test these lists before reading from them.
     */
    private ArrayList<Address> provinceList;
    private ArrayWheelAdapter<Address> provinceAdapter;//选项1
    private ArrayList<Address> cityList;
    private ArrayWheelAdapter<Address> cityAdapter;//选项2
    private ArrayList<Address> districtList;
    private ArrayWheelAdapter<Address> districtAdapter;//选项3

    private Button btnCancel;
    private Button btnOk;
    private TextView tvTitle;
    private WheelView viewProvince;
    private WheelView viewCity;
    private WheelView viewDistrict;

    /**
     * The current choices; each is set back to null whenever the wheel above it changes.
     */
    private Address procince;
    private Address city;
    private Address district;

    private OnAddressChosed onAddressChosed;

    /**
     * The layout is inflated into contentContainer, which comes from BasePickerView. The city and
     * district wheels start on a one-blank-entry placeholder until their data is loaded.
     */
    public AddressPicker(Context context, OnAddressChosed onAddressChosed) {
        super(context);
        this.onAddressChosed = onAddressChosed;
        LayoutInflater.from(context).inflate(R.layout.layout_address_picker, contentContainer);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnOk = (Button) findViewById(R.id.btnSubmit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewProvince = (WheelView) findViewById(R.id.options1);
        viewCity = (WheelView) findViewById(R.id.options2);
        viewDistrict = (WheelView) findViewById(R.id.options3);

        viewCity.setAdapter(new ArrayWheelAdapter<>(getDefaultList()));
        viewDistrict.setAdapter(new ArrayWheelAdapter<>(getDefaultList()));

        viewProvince.setCyclic(false);
        viewCity.setCyclic(false);
        viewDistrict.setCyclic(false);
        // This must run before the listener call below, because that call uses the province
        // listener that doInit installs.
        doInit();
        // Provinces come only from the local copy here. If it is empty, the wheel keeps its
        // placeholder, procince stays null and OK does nothing.
        provinceList = getLocalAddress(AddressListRequest.TYPE_PROVINCE, 0);
        if (provinceList.size() > 0) {
            viewProvince.setAdapter(new ArrayWheelAdapter<>(provinceList));
            // Selects the first province by hand, which sets procince and starts loading its
            // cities.
            viewProvince.getOnItemSelectedListener().onItemSelected(0);
        } else {
            viewProvince.setAdapter(new ArrayWheelAdapter<>(getDefaultList()));
        }
    }


    /**
     * A single blank entry gives a wheel something to draw. Its index 0 maps to no data, because
     * the matching list is null while the placeholder is shown.
     */
    private ArrayList<String> getDefaultList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        return list;
    }

    private void doInit() {
        btnCancel.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        btnOk.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // While any level is still unchosen, the click is ignored and the picker stays
                // open.
                if (procince != null && city != null && district != null) {
                    onAddressChosed.onAddressChosed(procince, city, district);
                    dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                dismiss();
            }
        });
        viewProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // The bounds check keeps a wheel that still shows the placeholder from indexing an
                // outdated list.
                if (provinceList != null && index < provinceList.size()) {
                    procince = provinceList.get(index);
                    // The lower wheels and choices are reset before loading, so a city from the
                    // previous province cannot be paired with the new one.
                    viewCity.setAdapter(new ArrayWheelAdapter<>(getDefaultList()));
                    viewDistrict.setAdapter(new ArrayWheelAdapter<>(getDefaultList()));
                    city = null;
                    district = null;
                    // Cleared with their wheels, so a wheel still on its placeholder cannot pick
                    // from the last province's lists.
                    cityList = null;
                    districtList = null;
                    doGetData(procince, AddressListRequest.TYPE_CITY, procince.id);
                }
            }
        });
        viewCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Works the same way as the province listener, one level down: the district wheel
                // and choice are cleared, then the districts of this city are loaded.
                if (cityList != null && index < cityList.size()) {
                    city = cityList.get(index);
                    viewDistrict.setAdapter(new ArrayWheelAdapter<>(getDefaultList()));
                    district = null;
                    districtList = null;
                    doGetData(city, AddressListRequest.TYPE_DISTRICT, city.id);
                }
            }
        });
        viewDistrict.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (districtList != null && index < districtList.size()) {
                    district = districtList.get(index);
                }
            }
        });
    }

    /**
     * Fetches the province list and stores it when the list is not empty; errors are ignored, so
     * any earlier copy stays. The loading dialog is passed only when no copy exists yet, so the
     * first run shows it and later runs refresh in the background.
     */
    public static void getProvince(LoadingDialogInterface loadingDialogInterface) {
        AddressListRequest addressListRequest = new AddressListRequest(new DataCallback<Envelope<ArrayList<Address>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<Address>> data) {
                ArrayList<Address> addresses = data.data;
                if (addresses != null && addresses.size() > 0) {
                    PreferenceUtils.setPrefString(TAG_PROVINCE, new Gson().toJson(addresses));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        addressListRequest.setType(AddressListRequest.TYPE_PROVINCE);
        addressListRequest.setId(0);
        ArrayList<Address> provinceList = getLocalAddress(AddressListRequest.TYPE_PROVINCE, 0);
        // This uses a local list that is distinct from the instance field of the same name.
        addressListRequest.doRequest(provinceList.size() > 0 ? null : loadingDialogInterface);
    }


    /**
     * Cache first, then network. A stored list is drawn at once, and the request is still sent
     * every time so that the stored copy stays current.
     */
    private void doGetData(Address parentAddress, int type, int id) {
        ArrayList<Address> tempList = getLocalAddress(type, id);
        final boolean drawnFromCache;
        if (tempList.size() > 0) {
            setData(parentAddress, type, tempList);
            drawnFromCache = true;
        } else {
            drawnFromCache = false;
        }
        AddressListRequest addressListRequest = new AddressListRequest(new DataCallback<Envelope<ArrayList<Address>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<Address>> data) {
                // The key comes from the type and id captured when the request was made, not from
                // the current choice.
                String tag = getKeyByType(type, id);
                ArrayList<Address> addresses = data.data;
                if (addresses != null && addresses.size() > 0) {
                    PreferenceUtils.setPrefString(tag, new Gson().toJson(addresses));
                    // When the wheel was already drawn from the stored copy, fresh data only
                    // updates the store and is seen next time; the wheel the user may be scrolling
                    // is not replaced.
                    if (!drawnFromCache) {
                        setData(parentAddress, type, addresses);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        addressListRequest.setType(type);
        addressListRequest.setId(id);
        // No loading dialog is passed, so this request runs without blocking the picker.
        addressListRequest.doRequest(null);
    }

    /**
     * Always returns a new list, which is empty when nothing is stored; callers test its size,
     * never null.
     */
    private static ArrayList<Address> getLocalAddress(int type, int id) {
        ArrayList<Address> tempList = new ArrayList<>();
        String localData = PreferenceUtils.getPrefString(getKeyByType(type, id), null);
        if (!TextUtils.isEmpty(localData)) {
            ArrayList<Address> addresses = new Gson().fromJson(localData, new TypeToken<ArrayList<Address>>() {
            }.getType());
            tempList.addAll(addresses);
        }
        return tempList;
    }

    /**
     * The parentAddress check drops replies for a parent that is no longer chosen. For example, if
     * the user moves from province A to B before A's cities arrive, A's list is discarded. The
     * province case fills the wheel only when no province list exists yet.
     */
    private void setData(Address parentAddress, int type, ArrayList<Address> addresses) {
        switch (type) {
            case AddressListRequest.TYPE_PROVINCE:
                if (provinceList == null) {
                    provinceList = new ArrayList<>();
                    provinceList.addAll(addresses);
                    provinceAdapter = new ArrayWheelAdapter<>(provinceList);
                    viewProvince.setAdapter(provinceAdapter);
                    viewProvince.getOnItemSelectedListener().onItemSelected(0);
                }
                break;
            case AddressListRequest.TYPE_CITY:
                if (parentAddress.equals(procince)) {
                    if (cityList == null) {
                        cityList = new ArrayList<>();
                    } else {
                        cityList.clear();
                    }
                    cityList.addAll(addresses);
                    cityAdapter = new ArrayWheelAdapter<>(cityList);
                    viewCity.setAdapter(cityAdapter);
                    // The province listener sets city to null before it requests cities, so the
                    // first list drawn for a province always selects its first city and cascades
                    // to the districts.
                    if (city == null) {
                        viewCity.getOnItemSelectedListener().onItemSelected(0);
                    }
                }
                break;
            case AddressListRequest.TYPE_DISTRICT:
                if (parentAddress.equals(city)) {
                    if (districtList == null) {
                        districtList = new ArrayList<>();
                    } else {
                        districtList.clear();
                    }
                    districtList.addAll(addresses);
                    districtAdapter = new ArrayWheelAdapter<>(addresses);
                    viewDistrict.setAdapter(districtAdapter);
                    if (district == null) {
                        viewDistrict.getOnItemSelectedListener().onItemSelected(0);
                    }
                }
                break;
        }
    }

    /**
     * Builds the preference key used both to read and to write each list.
     */
    private static String getKeyByType(int type, int id) {
        String tag = "";
        switch (type) {
            case AddressListRequest.TYPE_PROVINCE:
                tag = TAG_PROVINCE;
                break;
            case AddressListRequest.TYPE_CITY:
                tag = TAG_CITY + id;
                break;
            case AddressListRequest.TYPE_DISTRICT:
                tag = TAG_DISTRICT + id;
                break;
        }
        return tag;
    }

    /**
     * Receives the three chosen entries when OK is pressed with every level set.
     */
    public interface OnAddressChosed {
        void onAddressChosed(Address procince, Address city, Address district);
    }
}
