package com.syleza.car.android.user.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.syleza.car.android.user.zxing.tools.ScanHandler;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so the main thread stays free while a frame is read.
 */
final class DecodeThread extends Thread {

    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final ScanHandler activity;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(ScanHandler activity) {
        this.activity = activity;
    }

    /**
     * Waits until the thread's looper and handler are ready.
     */
    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // continue with what is there
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
