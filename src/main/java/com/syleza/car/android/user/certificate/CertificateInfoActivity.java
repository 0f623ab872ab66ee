/*
 * Shows the logged-in user's stored certificate details and offers a menu item to upload the
 * photos again. onPostCreate reads User.getLoginUser().certificate, filling identity fields from
 * idCard and vehicle fields from licence, and formats registrationDate. onMenuClick opens
 * CertificateActivity for a result; a RESULT_OK reply with the matching request code closes this
 * screen too.
 */
package com.syleza.car.android.user.certificate;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Certificate;
import com.syleza.car.android.model.User;

public class CertificateInfoActivity extends BaseTitleActivity{

	/**
	 * Request code for opening CertificateActivity; onActivityResult checks it so that other
	 * results do not close this screen.
	 */
	private static final int REQUET_CODE = 0x23;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_id_number)
	TextView tvIdNumber;
	@Bind(R.id.tv_car_number)
	TextView tvCarNumber;
	@Bind(R.id.tv_owner)
	TextView tvOwner;
	@Bind(R.id.tv_brand)
	TextView tvBrand;
	@Bind(R.id.tv_engine)
	TextView tvEngine;
	@Bind(R.id.tv_register_date)
	TextView tvRegisterDate;

	@Override
	public void onCreate() {
		setContentView(R.layout.activity_certificate_info);
		ButterKnife.bind(this);
	}

	@Override
	public void onPostCreate() {
		setTitle("实名认证");
		setMenu("修改证照");
		// Needs a logged-in user whose certificate has both idCard and licence set, since each one
		// is read directly.
		User user = User.getLoginUser();
		Certificate certificate = user.certificate;
		tvName.setText(certificate.idCard.name);
		tvIdNumber.setText(certificate.idCard.number);
		tvCarNumber.setText(certificate.licence.carNumber);
		tvOwner.setText(certificate.licence.carOwner);
		tvBrand.setText(certificate.licence.carBrand);
		tvEngine.setText(certificate.licence.engineNumber);
		tvRegisterDate.setText(DateFormatUtils.getFormatDate(user.registrationDate));
	}

	@Override
	public void onMenuClick() {
		super.onMenuClick();
		startActivityForResult(new Intent(this,CertificateActivity.class),REQUET_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK&&REQUET_CODE==requestCode){
			finish();
		}
	}

	@Override
	public void whenDestroy() {

	}
}
