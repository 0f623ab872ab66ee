/*
 * Detects repeated clicks by storing each accepted click time on the view itself, in a tag whose
 * key is the view's own id, so the view needs an id resource.
 */
package com.syleza.car.android.base.tools;

import android.view.View;

import java.util.Calendar;

/**
 * 防止连续重复点击工具类
 *
 */
public class ViewUtils {
    public static final int CHECK_DISTANCE = 500;

    /**
     * 当前控件点击时 和前次点击时间对比 如果时间间隔小于{@link #CHECK_DISTANCE}则视为快速点击（重复点击）
     * @param v
     * @return
     */
    public static boolean isQuickClick(View v) {
        if (v == null) {
            throw new IllegalStateException();
        }
        long now = Calendar.getInstance().getTimeInMillis();
        Object tag =  v.getTag(v.getId());
        if (tag == null) {
            v.setTag(v.getId(), now);
            return false;
		} else {
			long lastTime = (Long) tag;
			// A click counts as quick only within 500 ms of the last accepted click, and quick
			// clicks don't update the stored time. With a stored 1000, a click at 1300 is quick,
			// while one at 1600 is accepted and becomes the new reference.
			if (now - lastTime > CHECK_DISTANCE) {
                v.setTag(v.getId(), now);
                return false;
			} else {
				return true;
			}
        }
    }
}
