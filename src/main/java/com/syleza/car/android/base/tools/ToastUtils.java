/*
 * Shows a SuperToast built on the application context with a duration of 2000, after first
 * cancelling every SuperToast still showing, so only the newest message is visible.
 */
package com.syleza.car.android.base.tools;

import com.syleza.car.android.AppApplication;
import com.syleza.car.android.base.ui.view.toast.SuperToast;

/**
 * toast工具类
 *
 */
public class ToastUtils {

    public static void makeToast(String toastMsg) {
        SuperToast.cancelAllSuperToasts();
        SuperToast.create(AppApplication.getInstance(),
                toastMsg,
                2000).show();
    }

    public static void makeToast(int strId) {
        SuperToast.cancelAllSuperToasts();
        SuperToast.create(AppApplication.getInstance(),
                AppApplication.getInstance().getText(strId),
                2000).show();
    }

}
