// Stand-in for the Alibaba IM kit (a chat service, not served by any registry): the chat screen is
// an Intent that names the contact; no chat server is reached.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {

    public static final String ACTION_CHATTING = "com.alibaba.mobileim.CHATTING";

    private final String userId;
    private final String appKey;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService();
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return new Intent(ACTION_CHATTING)
                .putExtra("userId", userId)
                .putExtra("appKey", appKey)
                .putExtra("serviceId", contact.serviceId)
                .putExtra("groupId", contact.groupId);
    }
}
