// Stand-in for the Alibaba IM callback (not served by any registry).
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... objects);

    void onError(int code, String message);

    void onProgress(int progress);
}
