/*
 * List view that shrinks and re-expands a header view, given through setHeaderLayout, as the user
 * drags while the list sits at its top. After the header's first layout its full height is
 * recorded and the snap threshold is set to half of it, and onScroll tracks whether item 0 is
 * showing. Move events resize the header through hideHeaderLayout. On release, a header resized
 * during that gesture snaps to full or zero height. While the header is below full height, an
 * attached PtrFrameLayout is disabled so the drag does not start a refresh.
 */
package com.syleza.car.android.base.ui.view.pinneheader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PinnedListView extends LoadMoreListView implements AbsListView.OnScrollListener {

	private int mThreshold;

	/**
	 * Y of the previous touch event, updated on every down and move, so each move yields only the
	 * step since the last event.
	 */
	private int mStartY;

	private int mHeaderHeight;

	private ViewGroup container;

	private View mHeaderLayout;

	private boolean mFirstItemIsVisible;

	/**
	 * Set when a move resized the header during the current gesture and cleared on ACTION_DOWN; it
	 * decides whether ACTION_UP snaps the header.
	 */
	private boolean mShouldInterruptEvent = false;

	public PinnedListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnScrollListener(this);
	}

	public PinnedListView(Context context) {
		this(context, null);
	}

	public PinnedListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	private PtrFrameLayout ptrFrameLayout;

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result;
		// With a frame attached and the header below full height, the frame is disabled and events
		// skip child dispatch, going straight to this view's onTouchEvent.
		if (ptrFrameLayout != null && mHeaderLayout.getHeight() < mHeaderHeight) {
			ptrFrameLayout.setEnabled(false);
			result = onTouchEvent(ev);
		} else {
			if (ptrFrameLayout != null) {
				ptrFrameLayout.setEnabled(true);
			}
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
			case MotionEvent.ACTION_UP:
				if(mShouldInterruptEvent) {
					int currentHeight = mHeaderLayout.getLayoutParams().height;
					// Example: full height 200 gives a threshold of 100; released at 150
					// (collapsed by 50) the header returns to 200, released at 80 (collapsed by
					// 120) it goes to 0.
					if(mHeaderHeight - currentHeight < mThreshold) {
						mHeaderLayout.getLayoutParams().height = mHeaderHeight;
					} else {
						mHeaderLayout.getLayoutParams().height = 0;
					}
					mHeaderLayout.requestLayout();
					clearFocus();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e("ACTION_MOVE","move");
				// Positive when the finger moves up, which shrinks the header.
				int offsetY = (int) (mStartY - ev.getY());
				if(!isFirstItemIsVisible() || !hideHeaderLayout(offsetY)) {
					mStartY = (int) ev.getY();
					break;
				}
				mShouldInterruptEvent = true;
				mStartY = (int) ev.getY();
				return true;
			case MotionEvent.ACTION_DOWN:
				mShouldInterruptEvent = false;
				mStartY = (int) ev.getY();
				break;
		}
		return super.onTouchEvent(ev);
	}

	public void setPtrFrameLayout(PtrFrameLayout ptrFrameLayout){
		this.ptrFrameLayout = ptrFrameLayout;
	}

	private boolean isFirstItemIsVisible() {
		// Item 0 must be both visible and flush with the top, so the header only moves once the
		// list is scrolled fully up.
		return mFirstItemIsVisible && getChildAt(0).getTop() == 0;
	}

	// Resizes the header by the drag offset; returns whether its height changed.
	private boolean hideHeaderLayout(float offsetY) {
		int max = mHeaderHeight;

		int min = 0;
		int current = mHeaderLayout.getLayoutParams().height;
		// A negative height is a MATCH_PARENT or WRAP_CONTENT constant, read here as fully
		// expanded.
		if (current < 0) {
			current = max;
		}
		float height = current;

		if(offsetY > 0 && current > min) {
			// Example with full height 200: current 200 and offset 50 give 150, offset 250 clamps
			// to 0; current 150 and offset -80 clamp to 200.
			height = offsetY > (current - min) ? min : current - offsetY;
		} else if(offsetY < 0 && current < max) {
			offsetY = Math.abs(offsetY);
			height = current + offsetY > max ? max : current + offsetY;
		}

		mHeaderLayout.getLayoutParams().height = (int) height;
		mHeaderLayout.requestLayout();
		return height != current;
	}

	public void setHeaderLayout(View view) {
		this.mHeaderLayout = view;
		mHeaderLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mHeaderHeight = mHeaderLayout.getHeight();
				// Removing the listener after the first pass keeps later collapsed heights from
				// overwriting the recorded full height.
				mThreshold = mHeaderHeight >> 1;
				mHeaderLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	public void v(String content){
		if (!TextUtils.isEmpty(content)){
			Log.v(getClass().getCanonicalName(), content);
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		mFirstItemIsVisible = firstVisibleItem == 0 && visibleItemCount > 0;
	}

}
