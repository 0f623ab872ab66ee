/*
 * A user message whose integer type code is decoded into the Type enum on demand; the block
 * comment lists what each code 1 to 16 means.
 */
package com.syleza.car.android.model;

public class Message {

    /*
    1	实名认证通过
    2	实名认证拒绝通过
    3	红包状态
    4	系统消息
    5	保险到期提醒
    6	车检信息待处理
    7	审核通过
    8	审核拒绝通过
    9	自动保养审核通过
    10	自动保养审核拒绝
    11	保养报价
    12	自动车检审核通过
    13	自动车检审核拒绝通过
    14	上门车检审核通过
    15	上门车检审核拒绝通过
    16	收到报价提醒
     */

    public static enum Type {
        CERTIFI_PASS,
        CERTIFI_REJECT,
        RED_PACKET,
        INFO,
        INSURANCE_IN_DATE,
        INSURANCE_CAR_CHECK,
        INSURANCE_PASS,
        INSURANCE_REJECT,
        MAITAIN_AUTO_PASS,
        MAITAIN_AUTO_REJECT,
        MAITAIN_PRICE,
        CHECK_AUTO_PASS,
        CHECK_AUTO_REJECT,
        CHECK_LINE_PASS,
        CHECK_LINE_REJECT,
        INSURANCE_PRICE
    }

    /**
     * Maps codes 1 to 16 one-to-one onto the enum in declaration order, e.g. 11 gives
     * MAITAIN_PRICE. Unknown codes, including the default 0, fall back to INFO rather than null,
     * so an unrecognised message is handled like a system message. The mapping is explicit, so
     * reordering enum constants does not change it, but a new code needs its own case.
     */
    public Type getType() {
        switch (type) {
            case 1:
                return Type.CERTIFI_PASS;
            case 2:
                return Type.CERTIFI_REJECT;
            case 3:
                return Type.RED_PACKET;
            case 4:
                return Type.INFO;
            case 5:
                return Type.INSURANCE_IN_DATE;
            case 6:
                return Type.INSURANCE_CAR_CHECK;
            case 7:
                return Type.INSURANCE_PASS;
            case 8:
                return Type.INSURANCE_REJECT;
            case 9:
                return Type.MAITAIN_AUTO_PASS;
            case 10:
                return Type.MAITAIN_AUTO_REJECT;
            case 11:
                return Type.MAITAIN_PRICE;
            case 12:
                return Type.CHECK_AUTO_PASS;
            case 13:
                return Type.CHECK_AUTO_REJECT;
            case 14:
                return Type.CHECK_LINE_PASS;
            case 15:
                return Type.CHECK_LINE_REJECT;
            case 16:
                return Type.INSURANCE_PRICE;
        }
        return Type.INFO;
    }

    public long createdAt;
    public String title;
    public String content;
    public int type;
    public boolean isread;
    public int id;
}
