// Stand-in for the Alibaba IM SDK's entry point (a chat service, not served by any registry).
package com.alibaba.mobileim;

public class YWAPI {
    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(userId, appKey);
    }
}
