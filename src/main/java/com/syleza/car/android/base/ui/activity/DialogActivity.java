package com.syleza.car.android.base.ui.activity;

import android.app.Dialog;

import com.syleza.car.android.R;
import com.syleza.car.android.base.LoadingDialogInterface;

/**
 * Shows a loading dialog while a request runs: the request shows it when it starts and cancels it
 * when it finishes.
 */
public class DialogActivity extends UmengActivity implements LoadingDialogInterface {

    private Dialog loadingDialog;

    @Override
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.LoadingDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        cancelLoadingDialog();
        super.onDestroy();
    }
}
