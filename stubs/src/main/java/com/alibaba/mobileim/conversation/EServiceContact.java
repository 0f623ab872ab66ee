// Stand-in for the Alibaba IM customer-service contact (not served by any registry).
package com.alibaba.mobileim.conversation;

public class EServiceContact {
    public final String serviceId;
    public final int groupId;
    private boolean needByPass;

    public EServiceContact(String serviceId, int groupId) {
        this.serviceId = serviceId;
        this.groupId = groupId;
    }

    public void setNeedByPass(boolean needByPass) {
        this.needByPass = needByPass;
    }
}
