// Stand-in for com.bigkoo.pickerview.lib.WheelView (Android-PickerView library).
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * A wheel of items: the middle row is the selected one. Dragging turns it (it settles on the
 * nearest row), a tap on a row above or below turns to that row; when the row settles on another
 * item the listener hears its index. A cyclic wheel goes round, otherwise it stops at the ends.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter adapter;
    private boolean cyclic = true;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintCenter;
    private final Paint paintOuter;
    private final Paint paintLine;
    private final int itemHeight;
    private final int touchSlop;

    private float downY;
    private float offsetY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setColor(0xFF333333);
        paintCenter.setTextSize(17 * density);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter = new Paint(paintCenter);
        paintOuter.setColor(0xFFAAAAAA);
        paintOuter.setTextSize(15 * density);
        paintLine = new Paint();
        paintLine.setColor(0xFFD5D5D5);
        itemHeight = (int) (36 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offsetY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth() + (int) paintCenter.getTextSize() * 4, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintLine);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Rows are drawn flat and evenly spaced. The library's wheel draws them curved, like the
        // face of a drum, so they shrink toward the top and bottom.
        float position = currentItem - offsetY / itemHeight;
        int base = (int) Math.floor(position);
        float fraction = position - base;
        int rows = VISIBLE_ITEMS / 2 + 1;
        for (int k = -rows; k <= rows; k++) {
            int index = base + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + (k - fraction) * itemHeight;
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = event.getY();
                offsetY = 0;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY = event.getY() - downY;
                if (Math.abs(offsetY) > touchSlop) {
                    dragged = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                // The release settles at once on the nearest row. There is no fling here, while
                // the library's wheel keeps turning after a fast swipe and slows to a stop.
                if (dragged) {
                    target = Math.round(currentItem - offsetY / itemHeight);
                } else {
                    target = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                offsetY = 0;
                select(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offsetY = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int target) {
        int count = getCount();
        if (count > 0) {
            if (cyclic) {
                target = ((target % count) + count) % count;
            } else {
                target = Math.max(0, Math.min(count - 1, target));
            }
            if (target != currentItem) {
                currentItem = target;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
            }
        }
        invalidate();
    }
}
