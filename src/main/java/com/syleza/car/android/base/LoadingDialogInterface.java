/*
 * ApiClient calls showLoadingDialog when a request starts and cancelLoadingDialog when it ends.
 */
package com.syleza.car.android.base;

public interface LoadingDialogInterface {
    void showLoadingDialog();
    void cancelLoadingDialog();
}
