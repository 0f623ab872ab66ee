/*
 * Shared integer constants: -1 for no value, 1000 milliseconds per second, 1 for true, and an
 * 11-digit mobile number length.
 */
package com.syleza.car.android.base;

public class DefaultConfig {

    /**
     * 无变量
     */
    public static final int NO_VALUE = -1;

    /**
     * 一秒的长度
     */
    public static final int SECONED = 1000;

    /**
     * 布尔值，true
     */
    public static final int BOOLEAN_TRUE = 1;

    /**
     * 手机号的长度
     */
    public static final int MOBILE_LENGTH = 11;
}
