/*
 * A swipe-menu list that asks for the next page when the user settles at the bottom. A footer view
 * shows while loading, and the listener is called 500 ms later. The caller must then call
 * onLoadMoreFinish to clear isLoading and remove the footer, or setIsHasMore(false) to stop
 * further requests. It also reports how far the header has scrolled. Once a gesture turns mostly
 * vertical, the list takes it away from its children.
 */
package com.syleza.car.android.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syleza.car.android.R;

public class DeleteLoadMoreListView extends SwipeMenuListView implements AbsListView.OnScrollListener {
    private int lastItem;
    private boolean isHasMore = true;
    private LoadMoreListener loadMoreListener;
    private OnScrollDistanceChanged onScrollDistanceChanged;
    private View footView;
    private boolean isLoading;
    private View headerView;

    private float interceptX;
    private float interceptY;

    private boolean needIntercept;

    public DeleteLoadMoreListView(Context context) {
        super(context);
        initLoadMore();
    }

    public DeleteLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        initLoadMore();
    }

    public DeleteLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadMore();
    }

    private void initLoadMore() {
        setOnScrollListener(this);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // DOWN records the start point and resets the flag. The first MOVE where vertical travel
        // exceeds horizontal sets needIntercept, for example dx 10 and dy 25, and it stays set
        // until the next DOWN.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptX = ev.getX();
                interceptY = ev.getY();

                needIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(ev.getX() - interceptX);
                float distanceY = Math.abs(ev.getY() - interceptY);

                if (distanceY > distanceX) {
                    needIntercept = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headerView = v;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here takes the rest of the gesture from child views. Mostly-horizontal
        // drags stay with the children and the swipe menu.
        return super.onInterceptTouchEvent(ev) || needIntercept;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // getAdapter wraps the adapter once a footer or header is added, so the count includes
        // them. Example: 10 rows plus the footer give 11, and with first visible 5 and 6 visible,
        // lastItem is 11, which matches.
        if (lastItem == getAdapter().getCount()
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && loadMoreListener != null && isHasMore && !isLoading) {
            isLoading = true;
            addFootView();
            // The footer is attached first, so it shows during the 500 ms before onLoadMore runs
            // on the UI thread.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            }, 500);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter so the adapter gets wrapped and the footer
        // counts toward getAdapter().getCount().
        addFootView();
        super.setAdapter(adapter);
    }

    private void addFootView() {
        // The check is for any footer, not just footView. If another footer is already present,
        // footView is not added.
        if (getFooterViewsCount() == 0) {
            addFooterView(footView);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the header is still the first child, -getTop() gives how far it has scrolled off.
        // For example, a header with top -120 reports 120. Once it is gone, its full height is
        // reported as the cap.
        lastItem = firstVisibleItem + visibleItemCount;
        if (onScrollDistanceChanged != null && headerView != null) {
            if (headerView.equals(getChildAt(0))) {
                onScrollDistanceChanged.onYDistanceChanged(-headerView.getTop());
            } else {
                onScrollDistanceChanged.onYDistanceChanged(headerView.getHeight());
            }
        }
    }

    public void setIsHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
        // Any footer present causes footView to be removed, so the loading row disappears when
        // paging ends.
        if (!isHasMore && getFooterViewsCount() > 0) {
            removeFooterView(footView);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnScrollDistanceChanged(OnScrollDistanceChanged onScrollDistanceChanged) {
        this.onScrollDistanceChanged = onScrollDistanceChanged;
    }

    /**
     * Must be called after each load, since isLoading otherwise stays true and blocks every later
     * request.
     */
    public void onLoadMoreFinish() {
        isLoading = false;
        removeFooterView(footView);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface OnScrollDistanceChanged {
        void onYDistanceChanged(int yDistance);
    }
}
