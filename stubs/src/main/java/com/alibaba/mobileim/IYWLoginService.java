// Stand-in for the Alibaba IM login service (a chat service, not served by any registry): an account
// with a name and a password signs in.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    public void login(YWLoginParam param, IWxCallback callback) {
        if (param.userId == null || param.userId.isEmpty() || param.password == null) {
            callback.onError(-1, "no IM account");
        } else {
            callback.onSuccess();
        }
    }
}
