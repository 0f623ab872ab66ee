/*
 * Maps Android lifecycle callbacks onto the DefaultLifeCycle hooks: onCreate, then onPostCreate,
 * run after super.onCreate, and whenDestroy runs after super.onDestroy.
 */
package com.syleza.car.android.base.ui.activity;

import android.os.Bundle;

public abstract class BaseActivity extends DialogActivity implements DefaultLifeCycle {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		onCreate();
		onPostCreate();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		whenDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


}
