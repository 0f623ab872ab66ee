package com.syleza.car.android.base.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Root of every screen: a support FragmentActivity (the analytics hooks of the original are not part
 * of this build).
 */
public class UmengActivity extends FragmentActivity {

}
