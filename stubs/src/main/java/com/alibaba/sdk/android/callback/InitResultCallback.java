// Stand-in for the Alibaba SDK's init callback (not served by any registry).
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
