/*
 * Formats money amounts as strings with fixed decimal places, with or without a "¥" prefix. The
 * int overloads take cents and divide by 100 first, while the double overloads take an amount
 * already in yuan.
 */
package com.syleza.car.android.base.tools;

import java.text.DecimalFormat;

/**
 * 人民币相关工具类
 *
 */
public class MoneyUtils {

    public static final double YUAN = 100.0d;
    public static final int YUAN_INT = 100;
    /**
     * "##0.00" always keeps at least one integer digit and exactly two decimals, so 5 cents prints
     * "0.05".
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("##0.00");
    private static final DecimalFormat MONEY_FORMAT_WHOLE = new DecimalFormat("##0");
    private static final DecimalFormat MONEY_COUNTDOWN_FORMAT = new DecimalFormat("##0.000000");

    /**
     * 将金额转换为字符串型的格式化人民币
     *
     * @param moneyInCents
     *            以分为单位的金额
     * @return 带"¥"的保留两位小数的金额
     */
    public static String format(int moneyInCents) {
        // For example, 12345 cents becomes 123.45 and prints "¥123.45".
        return "¥" + MONEY_FORMAT.format(((double) moneyInCents / YUAN));
    }

    public static String format(double realPrice) {
        return "¥" + MONEY_FORMAT.format(realPrice);
    }


    /**
     * 将金额转换为字符串型的格式化人民币
     *
     * @param moneyInCents
     *            以分为单位的金额
     * @return 保留两位小数的金额
     */
    public static String formatWithoutSymbol(int moneyInCents) {
        return MONEY_FORMAT.format(((double) moneyInCents / YUAN));
    }

    public static String formatWithoutSymbol(double realPrice) {
        return MONEY_FORMAT.format(realPrice);
    }

    /**
     * 带"¥"的保留六位小数的金额
     *
     * @param realPrice
     * @return
     */
    public static String fomatCountdown(double realPrice) {
        // Six decimals are always shown, so 1.5 prints "¥1.500000".
        return "¥" + MONEY_COUNTDOWN_FORMAT.format(realPrice);
    }
}
