package com.syleza.car.android.user.zxing.tools;

import android.content.Intent;
import android.graphics.Bitmap;

import com.syleza.car.android.user.zxing.camera.view.ViewfinderView;
import com.syleza.car.android.user.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.Result;

/**
 * startActivity, finish and setResult have the same signatures as Activity methods, so an Activity
 * can implement this directly.
 */
public interface ScanHandler {

    CaptureActivityHandler getHandler();

    void drawViewfinder();

    ViewfinderView getViewfinderView();

    void startActivity(Intent data);

    void finish();

    void setResult(int resultCode, Intent data);

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult   The contents of the barcode.
     * @param barcode     A greyscale bitmap of the camera data which was decoded.
     */
    void handleDecode(Result rawResult, Bitmap barcode);
}
