/*
 * Gives a PtrFrameLayout a classic header and fixed pull tuning, so every list that calls this
 * behaves the same.
 */
package com.syleza.car.android.base.tools;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * One look for every pull-to-refresh list.
 */
public class RefreshUtils {

    public static void initRefreshStyle(Context context, PtrFrameLayout ptrFrameLayout) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        ptrFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler, so it receives the layout's pull and
        // refresh state changes.
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setResistance(1.7f);
        // A refresh starts once the pull passes 1.2 times the header height. The header then stays
        // visible during the refresh and takes 500 ms to close.
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToCloseHeader(500);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
    }
}
