package com.syleza.car.android.user.zxing.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syleza.car.android.R;
import com.syleza.car.android.user.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder corners and partial
 * transparency outside it, as well as the scan line animation.
 * 通用取景器类
 *
 */
@SuppressLint("DrawAllocation")
public final class ViewfinderView extends View {

    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 10L;
    private static final int OPAQUE = 0xFF;

    /**
     * 线条滚动
     */
    private int lineY;

    /**
     * 画笔对象的引用
     */
    private final Paint paint;

    /**
     * 将扫描的二维码拍下来，这里是小图片的背景
     */
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int themeColor;
    private volatile Collection<ResultPoint> possibleResultPoints;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        paint.setAlpha(140);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        themeColor = resources.getColor(R.color.orange_theme);
        possibleResultPoints = new HashSet<ResultPoint>(5);

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Reset to a hairline each draw, because the corner strokes below leave the paint at
        // cornerStroke.
        paint.setStrokeWidth(0);

        // Without a framing rect nothing is drawn and no further redraw is scheduled, so the
        // animation stays stopped until something else invalidates.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

       //边框的长度
        int cornerLength = getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
        //线条粗细
        int cornerStroke = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);

        if(resultBitmap != null) {
            paint.setColor(resultColor);
        } else {
            paint.setColor(maskColor);
        }
        // Four bands cover everything outside the frame. The frame's interior stays unmasked, and
        // so do the column at frame.right and the row at frame.bottom.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // The animation runs only while no result bitmap is set. drawViewfinder clears the bitmap
        // to restart it.
        if(resultBitmap == null) {
            //画扫描线
            paint.setColor(themeColor);
            // setColor also replaces the alpha, so the alpha must be set after it.
            paint.setAlpha(125);
            int maxY = frame.height() + frame.top;
            // A lineY of 0 means not started, so the line restarts at frame.top + 1.
            if (lineY == 0) {
                lineY = frame.top + 1;
            }
            // The line moves 5 px per frame. With frame.top 100 and height 300, maxY is 400, and
            // after about 60 frames lineY goes back to 0.
            lineY += 5;
            if (lineY >= maxY) {
                lineY = 0;
            }

            // An oval 6 px tall, inset 10 px from each side, with a 3 px bar drawn over its
            // middle.
            RectF rectF = new RectF(frame.left + 10, lineY - 3, frame.right - 10, lineY + 3);
            canvas.drawArc(rectF, 0.0f, 360.0f, true, paint);
            canvas.drawRect(frame.left + 2, lineY - 1, frame.right - 1, lineY + 2, paint);

            //定点的形状
            paint.setColor(themeColor);
            // Back to full opacity after the translucent scan line.
            paint.setAlpha(OPAQUE);
            paint.setStrokeWidth(cornerStroke);
            //以下是四个角丁字形左位置和上下宽度
            //左上↓
            canvas.drawLine(frame.left + cornerStroke/2, frame.top, frame.left + cornerStroke/2, frame.top + cornerLength, paint);
            // Strokes are centred on their line, so offsetting by half the width keeps each corner
            // stroke inside the frame edge. For example, cornerStroke 2 gives an offset of 1.
            canvas.drawLine(frame.left, frame.top + cornerStroke/2, frame.left + cornerLength, frame.top + cornerStroke/2, paint);
            //右上↓
            canvas.drawLine(frame.right - cornerStroke/2, frame.top, frame.right - cornerStroke/2, frame.top + cornerLength, paint);
            canvas.drawLine(frame.right, frame.top + cornerStroke/2, frame.right - cornerLength,  frame.top + cornerStroke/2, paint);
            //左下↓
            canvas.drawLine(frame.left + cornerStroke/2, frame.bottom, frame.left + cornerStroke/2, frame.bottom - cornerLength, paint);
            canvas.drawLine(frame.left, frame.bottom - cornerStroke/2, frame.left + cornerLength, frame.bottom - cornerStroke/2, paint);
            //右下↓
            canvas.drawLine(frame.right - cornerStroke/2, frame.bottom, frame.right - cornerStroke/2, frame.bottom - cornerLength, paint);
            canvas.drawLine(frame.right, frame.bottom - cornerStroke/2, frame.right - cornerLength, frame.bottom - cornerStroke/2, paint);

            // Request another update at the animation interval.
            postInvalidateDelayed(ANIMATION_DELAY);
        }
    }

    /**
     * Clears the result, so the next draw uses the mask color and resumes the scan line.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Stores the result bitmap; while it is set, the scan animation stops and the mask uses the result color.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * Locks on the set itself, since HashSet is not thread-safe; any reader must lock the same
     * object.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
    }

}
