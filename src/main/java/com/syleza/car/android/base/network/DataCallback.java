/*
 * Receives a request's outcome: the data through onSuccess, or an error code and message through
 * onError.
 */
package com.syleza.car.android.base.network;

public interface DataCallback<T> {
    void onSuccess(T data);
    void onError(int errorCode, String errorMsg);
}
