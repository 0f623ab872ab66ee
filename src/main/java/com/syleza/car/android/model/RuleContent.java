/*
 * Numeric codes for rule and notice pages, with getType giving the Chinese title for codes 1 to 9.
 */
package com.syleza.car.android.model;

public class RuleContent {

    public static final int TYPE_NEW_CAR = 1;//新车推荐
    public static final int TYPE_GET_RED = 2;//获取红包说明
    public static final int TYPE_CHECK_IN = 3;//签到
    public static final int TYPE_CERTIFI = 4;//实名认证
    public static final int TYPE_INVITE = 5;//推广
    public static final int TYPE_AGENT = 6;//车辆代验
    public static final int TYPE_USER = 7;//用户协议
    public static final int TYPE_INSURANCE = 8;//保险责任免除条款
    public static final int TYPE_AUTO = 9;//上门取车规则

    /**
     * The extra codes jump to 12 and 13 and have no entry in getType.
     */
    public static final int TYPE_EXTRA_BANNER = 12;//banner规则
    public static final int TYPE_EXTRA_UNIVERSITY = 13;//大学生福利

    public String title;
    public String content;
    public String image;
    public String contentDes;

    /**
     * Only codes 1 to 9 have a title; 12, 13 and any other value return an empty string, so
     * callers showing a title must allow for it.
     */
    public static String getType(int type) {
        switch (type) {
            case TYPE_NEW_CAR:
                return "新车推荐";
            case TYPE_GET_RED:
                return "获取红包说明";
            case TYPE_CHECK_IN:
                return "签到";
            case TYPE_CERTIFI:
                return "实名认证";
            case TYPE_INVITE:
                return "推广";
            case TYPE_AGENT:
                return "车辆代验";
            case TYPE_USER:
                return "用户协议";
            case TYPE_INSURANCE:
                return "保险责任免除条款";
            case TYPE_AUTO:
                return "上门取车规则";
        }
        return "";
    }

}
