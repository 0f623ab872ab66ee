// Stand-in for the old WeChat SDK (libammsdk): com.tencent.mm.sdk.modelbase.BaseResp.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer, handed to IWXAPIEventHandler.onResp by IWXAPI.handleIntent.
 */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String transaction;
}
