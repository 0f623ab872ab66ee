/*
 * A form for creating or editing one delivery address and saving it to the server. An address
 * passed under TAG_ADDRESS switches it to edit mode, which prefills the fields and sends that
 * address's id; without one, a new address is created. The region comes from an AddressPicker,
 * whose onAddressChosed callback stores the chosen province, city and district in fields that
 * onMenuClick reads when the save menu is tapped. Once the server accepts the save, the activity
 * returns RESULT_OK and closes, which makes the address list reload.
 */
package com.syleza.car.android.user.address;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.DeliveryAddressUpdateRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Address;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.user.widget.AddressPicker;

public class AddressProcessActivity extends BaseTitleActivity implements AddressPicker.OnAddressChosed {

    public static final String TAG_ADDRESS = "tagPreAddress";
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.rb_male)
    RadioButton rbMale;
    @Bind(R.id.rb_female)
    RadioButton rbFemale;
    @Bind(R.id.rg_gender)
    RadioGroup rgGender;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.layout_area)
    LinearLayout layoutArea;
    @Bind(R.id.et_detail)
    EditText etDetail;
    @Bind(R.id.layout_detail)
    LinearLayout layoutDetail;
    @Bind(R.id.et_mobile)
    EditText etMobile;

    /**
     * All three stay null until the picker reports a choice, and onMenuClick treats a null
     * province as no region picked.
     */
    private Address province;
    private Address city;
    private Address district;
    private AddressPicker addressPicker;
    private DeliveryAddress preAddress;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_address_process);
        ButterKnife.bind(this);


    }

    @Override
    public void onPostCreate() {

        AddressPicker.getProvince(this);
        setMenu("保存");
        preAddress = getIntent().getParcelableExtra(TAG_ADDRESS);
        if (preAddress == null) {
            setTitle("新增地址");
        } else {
            setTitle("修改地址");
        }
        // Male is the default for a new address. In edit mode the stored gender overrides it, with
        // 0 meaning male and any other value female.
        rbMale.setChecked(true);
        if (preAddress != null) {
            etName.setText(preAddress.name);
            if (preAddress.gender == 0) {
                rbMale.setChecked(true);
            } else {
                rbFemale.setChecked(true);
            }
            // Region names are joined without separators, the same way onAddressChosed fills this
            // text.
            tvArea.setText(preAddress.provinceName + preAddress.cityName + preAddress.districtName);
            etDetail.setText(preAddress.detailAddress);
            etMobile.setText(preAddress.mobile);
        }
        layoutArea.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // The picker is created on the first tap, and later taps show the same instance.
                if (addressPicker == null) {
                    addressPicker = new AddressPicker(AddressProcessActivity.this, AddressProcessActivity.this);
                }
                addressPicker.show();
            }
        });


    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        String name = etName.getText().toString().trim();
        int gender;
        // Gender is encoded as 0 for male and 1 otherwise, matching how onPostCreate reads
        // preAddress.gender.
        if (rbMale.isChecked()) {
            gender = 0;
        } else {
            gender = 1;
        }
        String detail = etDetail.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        // The checks run in order and only the first failure is shown: name, then region, then
        // detail, then mobile. The region check passes in edit mode even without a new pick,
        // because the stored region is reused below.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.makeToast("请输入姓名");
        } else if (province == null && preAddress == null) {
            ToastUtils.makeToast("请选择配送地址");
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtils.makeToast("请输入详细地址");
        } else if (mobile.length() != DefaultConfig.MOBILE_LENGTH) {
            ToastUtils.makeToast("请输入手机号");
        } else {
            DeliveryAddressUpdateRequest deliveryAddressUpdateRequest = new DeliveryAddressUpdateRequest(new DataCallback<Envelope>() {
                @Override
                public void onSuccess(Envelope data) {
                    if (data.isSuccess()) {
                        // RESULT_OK is set before finish so AddressListActivity reloads its list.
                        setResult(Activity.RESULT_OK);
                        ToastUtils.makeToast(preAddress != null ? "地址修改成功" : "地址添加成功");
                        finish();
                    } else {
                        ToastUtils.makeToast(data.getErrorMsg());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.makeToast(errorMsg);
                }
            });
            deliveryAddressUpdateRequest.setMobile(mobile);
            deliveryAddressUpdateRequest.setName(name);
            deliveryAddressUpdateRequest.setGender(gender);
            deliveryAddressUpdateRequest.setDetail(detail);
            if (preAddress != null) {
                deliveryAddressUpdateRequest.setAddressId(preAddress.addressId);
            }
            // Keep the saved region when editing without picking a new one
            if (province == null && preAddress != null) {
                deliveryAddressUpdateRequest.setProvince(preAddress.getProvince());
                deliveryAddressUpdateRequest.setCity(preAddress.getCIty());
                deliveryAddressUpdateRequest.setDistrict(preAddress.getDistrict());
            } else {
                deliveryAddressUpdateRequest.setProvince(province);
                deliveryAddressUpdateRequest.setCity(city);
                deliveryAddressUpdateRequest.setDistrict(district);
            }
            // isNew is true exactly when no address was passed in, which matches leaving out the
            // address id above.
            deliveryAddressUpdateRequest.setIsNew(preAddress == null);
            deliveryAddressUpdateRequest.doRequest(this, true);
        }

    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onAddressChosed(Address province, Address city, Address district) {
        this.province = province;
        this.city = city;
        this.district = district;
        // The chosen names replace the area text. When saving, these stored objects take
        // precedence over preAddress's region.
        tvArea.setText(province.getValue() + city.getValue() + district.getValue());
    }
}
