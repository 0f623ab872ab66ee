package com.syleza.car.android.wxapi;

public interface WeChatCallBack {
    /**
     * Receives the auth code on success, or null when the user cancelled or it failed.
     */
    void onWeChatCallback(String code);
}
