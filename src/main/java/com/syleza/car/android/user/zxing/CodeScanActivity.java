/*
 * Runs a QR scan screen and sends the first code read to WashPayMoneyRequest as its key. The
 * camera opens only once the preview surface exists: onResume opens it at once if the surface is
 * already there, and otherwise surfaceCreated does. Opening creates a CaptureActivityHandler,
 * which starts the preview and the decode thread. onPause stops that handler and closes the
 * camera, so the next onResume opens both afresh. A decoded code reaches handleDecode. A
 * successful payment shows a dialog that closes the screen, and a refusal or error restarts the
 * scan.
 */
package com.syleza.car.android.user.zxing;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.syleza.car.android.R;
import com.syleza.car.android.api.WashPayMoneyRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.WashpayModel;
import com.syleza.car.android.user.zxing.camera.CameraManager;
import com.syleza.car.android.user.zxing.camera.view.ViewfinderView;
import com.syleza.car.android.user.zxing.decoding.CaptureActivityHandler;
import com.syleza.car.android.user.zxing.tools.ScanHandler;

import java.io.IOException;

/**
 * Scan to receive money: reads the car-wash payment code that the customer shows and sends its
 * key, so the payment is settled to this merchant.
 */
public class CodeScanActivity extends BaseTitleActivity implements ScanHandler, SurfaceHolder.Callback {

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private WashPayMoneyRequest payMoneyRequest;

    @Override
    public void onCreate() {
        // The CameraManager singleton is created once with the application context, and later
        // calls keep that instance. CameraManager.get() in the other methods relies on this
        // running first.
        CameraManager.init(getApplication());
        setContentView(R.layout.activity_code_scan);
        viewfinderView = findViewById(R.id.viewfinder_view);
    }

    @Override
    public void onPostCreate() {
        setTitle("扫码收款");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // the camera opens once the preview surface exists
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            // Clearing the handler lets initCamera build a new one, with a new decode thread, on
            // the next resume.
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void whenDestroy() {
        if (payMoneyRequest != null) {
            payMoneyRequest.cancelRequest();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            ToastUtils.makeToast("无法打开相机");
            // When the camera cannot be opened, the screen closes before any handler exists, so no
            // scan runs.
            finish();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public CaptureActivityHandler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        viewfinderView.drawResultBitmap(barcode);
        // Each decoded code creates a new request that replaces the field, so whenDestroy cancels
        // only the latest one. Meanwhile no further frame is decoded: the handler stays in its
        // success state until restart_preview arrives.
        payMoneyRequest = new WashPayMoneyRequest(new DataCallback<Envelope<WashpayModel>>() {
            @Override
            public void onSuccess(Envelope<WashpayModel> data) {
                if (data.isSuccess(true)) {
                    DialogUtils.showDialog(CodeScanActivity.this, false, "收款成功", data.data.description, null, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    restartScan();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                restartScan();
            }
        });
        payMoneyRequest.setKey(rawResult.getText());
        payMoneyRequest.doRequest(this, true);
    }

    /**
     * Scans again after a refused or failed payment.
     */
    private void restartScan() {
        if (handler != null) {
            // CaptureActivityHandler restarts only from its SUCCESS state, which the decoded frame
            // set. It then asks for a new frame and a new focus and redraws the viewfinder. While
            // paused the handler is null and nothing happens.
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }
}
