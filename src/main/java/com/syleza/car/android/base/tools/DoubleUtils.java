/*
 * Adds, subtracts and multiplies doubles through BigDecimals built from each value's decimal
 * string, then converts the result back.
 */
package com.syleza.car.android.base.tools;

import java.math.BigDecimal;

/**
 * Money arithmetic in decimal, so that 0.3 - 0.1 gives 0.2 and not 0.19999999999999998.
 */
public class DoubleUtils {

    public static double add(double v1, double v2) {
        // NaN or an infinite argument makes Double.toString produce text that BigDecimal rejects,
        // so a NumberFormatException is thrown.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        // mul(1.1, 3) multiplies 1.1 by 3.0 exactly to get 3.30 and returns 3.3, where plain 1.1 *
        // 3 gives 3.3000000000000003.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
