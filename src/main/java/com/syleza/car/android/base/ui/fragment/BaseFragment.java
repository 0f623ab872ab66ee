/*
 * Narrows the fragment lifecycle to three abstract hooks: onCreateView(inflater) supplies the
 * view, onViewCreate receives the fragment's arguments once the view exists, and whenDestroy runs
 * after super.onDestroy. The container and saved state are not passed on to subclasses.
 */
package com.syleza.car.android.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends DialogFragment {


	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return onCreateView(inflater);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewCreate(getArguments());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		whenDestroy();
	}

	public abstract View onCreateView(LayoutInflater inflater);

	public abstract void whenDestroy();

	public abstract void onViewCreate(Bundle arguments);

	public void onSelected(boolean selected) {

	}
}
