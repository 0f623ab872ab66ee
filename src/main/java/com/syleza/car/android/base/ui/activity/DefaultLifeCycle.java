/*
 * Hooks a subclass supplies; BaseActivity calls them in the declared order.
 */
package com.syleza.car.android.base.ui.activity;

public interface DefaultLifeCycle {

	void onCreate();

	void onPostCreate();

	void whenDestroy();

}
