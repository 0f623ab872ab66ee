/*
 * Forwards showLoadingDialog and cancelLoadingDialog to the hosting activity when it implements
 * LoadingDialogInterface. When the fragment is detached and getActivity returns null, or the host
 * lacks that interface, both calls do nothing. hasBeenLoaded is set by onDataSetFinished and never
 * cleared here.
 */
package com.syleza.car.android.base.ui.fragment;

import android.app.Activity;

import com.syleza.car.android.base.LoadingDialogInterface;

public class DialogFragment extends UmengFragment implements LoadingDialogInterface {
	private boolean hasBeenLoaded;

	protected void onDataSetFinished() {
		if (!hasBeenLoaded) {
			hasBeenLoaded = true;
		}
	}

	@Override
	public void showLoadingDialog() {
		Activity activity = getActivity();
		if (activity != null && activity instanceof LoadingDialogInterface) {
			((LoadingDialogInterface) activity).showLoadingDialog();
		}
	}

	@Override
	public void cancelLoadingDialog() {
		Activity activity = getActivity();
		if (activity != null && activity instanceof LoadingDialogInterface) {
			((LoadingDialogInterface) activity).cancelLoadingDialog();
		}
	}
}
