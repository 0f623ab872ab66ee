/*
 * Title-bar activity whose creation, post-creation and destroy hooks all do nothing.
 */
package com.syleza.car.android.user;

import com.syleza.car.android.base.ui.activity.BaseTitleActivity;

public class CarUniversity extends BaseTitleActivity {
    @Override
    public void onCreate() {

    }

    @Override
    public void onPostCreate() {

    }

    @Override
    public void whenDestroy() {

    }
}
