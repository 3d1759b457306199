/*
 * Does money arithmetic on doubles by converting each operand with BigDecimal.valueOf, which uses
 * the double's decimal string. So add(0.1, 0.2) gives 0.3 instead of 0.30000000000000004, and the
 * result goes back to double.
 */
package com.dorsalix.gel.Tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal money arithmetic (BigDecimal through the decimal string of each double).
 */
public class PriceCalculator {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b at the given scale, e.g. divide(85, 100, 2, FLOOR) = 0.85. */
    public static double divide(double a, double b, int scale, RoundingMode mode) {
        // Throws ArithmeticException when b is zero; divide(1, 3, 2, HALF_UP) gives 0.33.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, mode).doubleValue();
    }
}
