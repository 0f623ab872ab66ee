/*
 * Parses strings into boxed numbers, returning null instead of throwing when the text is not a
 * valid number, and pads integers below ten to two digits.
 */
package com.syleza.car.android.base.tools;

/**
 * 数字相关处理工具类
 *
 */
public class NumberUtils {

    /**
     * 将输入的字符转为int值
     *
     * @param integerString
     * @return
     */
    public static Integer parseInteger(String integerString) {
        Integer result = null;
        try {
            // Text such as "12a" or "" throws NumberFormatException, which is swallowed so the
            // method returns null; callers must check for null before unboxing.
            result = Integer.valueOf(integerString);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 将输入的字符转为double值
     *
     * @param doubleString
     * @return
     */
    public static Double parseDouble(String doubleString) {
        Double result = null;
        try {
            result = Double.valueOf(doubleString);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 将输入的字符转为Long值
     *
     * @param longString
     * @return
     */
    public static Long parseLong(String longString) {
        Long result = null;
        try {
            result = Long.valueOf(longString);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 将输入的int转成两位 String
     *
     * @param i
     * @return
     */
    public static String intToTwoDigitsString(Integer i) {
        // For example, 7 becomes "07" and 12 stays "12"; the argument must be non-null because the
        // comparison unboxes it.
        if (i < 10) { // 十以下补零
            return "0" + i;
        } else {
            return i.toString();
        }
    }


}
