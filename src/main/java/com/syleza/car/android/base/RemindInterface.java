/*
 * One-method interface through which callers pass a message string to be shown as a toast.
 */
package com.syleza.car.android.base;

/**
 * 弹出提示
 */
public interface RemindInterface {
    void makeToast(String toast);
}
