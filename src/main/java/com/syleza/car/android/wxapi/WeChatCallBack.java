package com.syleza.car.android.wxapi;

public interface WeChatCallBack {
    /**
     * Receives the auth code on success, or null when the user cancelled.
     */
    void onWeChatCallback(String code);
}
