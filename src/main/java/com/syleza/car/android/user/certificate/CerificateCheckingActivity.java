/*
 * Shows a fixed certificate-review screen: onCreate sets the layout, onPostCreate sets the title
 * and a menu label, and onMenuClick does no more than the base class.
 */
package com.syleza.car.android.user.certificate;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;

/**
 * 实名审核
 */
public class CerificateCheckingActivity extends BaseTitleActivity{
    @Override
    public void onCreate() {
        setContentView(R.layout.activity_certificate_checking);
    }

    @Override
    public void onPostCreate() {
        setTitle("实名认证");
        setMenu("规则说明");
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
    }

    @Override
    public void whenDestroy() {

    }
}
