/*
 * Adds, subtracts, multiplies and divides doubles through BigDecimal, then rounds each result to a
 * set number of decimals before turning it back into a double. Each operation has a two-decimal,
 * half-up form and a form that takes the scale and a BigDecimal.ROUND_* mode.
 */
package com.gardatro.comm_lib.utils

import java.math.BigDecimal

object BigDecimalUtils {

    /**
     * Scale used by every two-argument form, e.g. mul(1.234, 1.0) gives 1.23.
     */
    const val DECIMAL_POINT_NUMBER = 2

    /**
     * 提供精确的加法运算。
     *
     * @param d1 被加数
     * @param d2 加数
     * @return 两个参数的和
     */
    @JvmStatic
    fun add(d1: Double, d2: Double): Double {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 1.005 stays 1.005 and
        // add(1.005, 0.0) gives 1.01; rounding happens only at setScale.
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        return b1.add(b2)
                .setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_HALF_UP)
                .toDouble()
    }

    /**
     * roundingMode is one of the BigDecimal.ROUND_* ints; an invalid value throws
     * IllegalArgumentException. NaN or infinite inputs throw NumberFormatException in
     * valueOf.
     */
    @JvmStatic
    fun add(d1: Double, d2: Double, decimalSize: Int, roundingMode: Int): Double {
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        return b1.add(b2)
                .setScale(decimalSize, roundingMode)
                .toDouble()
    }

    /**
     * e.g. sub(0.3, 0.1) gives 0.2, where plain double subtraction gives 0.19999999999999998.
     */
    @JvmStatic
    fun sub(d1: Double, d2: Double): Double {
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        return b1.subtract(b2)
                .setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_HALF_UP)
                .toDouble()
    }

    /**
     * Same as the short sub, but with a caller-chosen scale and rounding mode.
     */
    @JvmStatic
    fun sub(d1: Double, d2: Double, decimalSize: Int, roundingMode: Int): Double {
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        return b1.subtract(b2)
                .setScale(decimalSize, roundingMode)
                .toDouble()
    }

    /**
     * Before setScale the product's scale is the sum of the input scales, e.g. 1.25 × 1.1 = 1.375,
     * which rounds half-up to 1.38.
     */
    @JvmStatic
    fun mul(d1: Double, d2: Double): Double {
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        return b1.multiply(b2)
                .setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_HALF_UP)
                .toDouble()
    }

    @JvmStatic
    fun mul(d1: Double, d2: Double, decimalSize: Int, roundingMode: Int): Double {
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        return b1.multiply(b2)
                .setScale(decimalSize, roundingMode)
                .toDouble()
    }

    /**
     * A zero divisor throws ArithmeticException; div(1.0, 3.0) gives 0.33 and div(2.0, 3.0) gives
     * 0.67.
     */
    @JvmStatic
    fun div(d1: Double, d2: Double): Double {
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        // 避免直接用divide查过两位小数的数以出现无限循环问题导致报错
        return b1.divide(b2, DECIMAL_POINT_NUMBER, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * Same as the short div, but with a caller-chosen scale and rounding; a zero divisor still
     * throws ArithmeticException.
     */
    @JvmStatic
    fun div(d1: Double, d2: Double, decimalSize: Int, roundingMode: Int): Double {
        val b1 = BigDecimal.valueOf(d1)
        val b2 = BigDecimal.valueOf(d2)
        // 避免直接用divide查过两位小数的数以出现无限循环问题导致报错
        return b1.divide(b2, decimalSize, roundingMode).toDouble()
    }
}
