package com.syleza.car.android.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Root of every fragment: a support Fragment (the analytics hooks of the original are not part of
 * this build).
 */
public class UmengFragment extends Fragment {

}
